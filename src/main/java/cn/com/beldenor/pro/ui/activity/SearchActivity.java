/*
 * Presents the search entry page. It has a search box in the title bar, a group of hot keyword
 * tags fetched over HTTP, and the locally stored search history. Searching with non-blank text
 * from the keyboard, tapping a tag, or tapping a history row each starts SearchResultActivity with
 * that text. History is read from SearchHistoryDao in init. It is read again whenever an
 * ErrorEvent arrives on the event bus, which this page subscribes to from init until onDestroy.
 * Clearing history updates the list only when the DAO reports success.
 */
package cn.com.beldenor.pro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.adapter.SearchHistoryAdapter;
import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.api.ResponseUtils;
import cn.com.beldenor.pro.common.ErrorEvent;
import cn.com.beldenor.pro.common.EventBusHelper;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.database.DatabaseManager;
import cn.com.beldenor.pro.database.SearchHistoryDao;
import cn.com.beldenor.pro.util.Logger;

import com.brivatec.request.QueryRequest;
import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.brivatec.json.JsonUtils;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;

import java.util.List;

import me.gujun.android.taggroup.TagGroup;

import org.greenrobot.eventbus.Subscribe;

/**
 * 搜索activity
 */
public class SearchActivity extends BaseActivity {

    private static final String TAG = "SearchActivity";

    /**
     * 启动页面
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @ResourceId(value = R.id.titlebar_btn_back)
    ImageButton backButton;
    @ResourceId(value = R.id.titlebar_layout_title)
    View titleLayout;
    @ResourceId(value = R.id.titlebar_layout_search)
    View searchLayout;
    @ResourceId(value = R.id.titlebar_text_search)
    EditText searchInput;

    @ResourceId(value = R.id.layout_search_history)
    View historyLayout;
    @ResourceId(value = R.id.btn_delete_all)
    ImageButton clearHistoryButton;
    @ResourceId(value = R.id.tag_group)
    TagGroup tagGroup;
    @ResourceId(value = R.id.listview)
    ListView historyList;

    private BaseAdapter historyAdapter;
    private SearchHistoryDao searchHistory;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void init() {
        ViewInjector.inject(this, this);
        // 删除搜索记录
        clearHistoryButton.setOnClickListener(this);
        searchHistory = new SearchHistoryDao(this);
        // 注册事件处理
        EventBusHelper.register(this);
        // The hot-tag request runs asynchronously, and its tags are applied in handleData whenever
        // the response arrives.
        requestHotKeys();
        initSearchInput();
        // Local history is shown right away, without waiting for the hot-tag request.
        showHistory(searchHistory.getSearchHistory());
        // title
        initTitleBar();
    }

    private void initTitleBar() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化搜索部分
     */
    private void initSearchInput() {
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is trimmed first, so input of only spaces counts as empty and
                    // starts no search.
                    String keywords = searchInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(keywords)) {
                        // 搜索
                        SearchResultActivity.start(SearchActivity.this, keywords);
                    }
                    // Returns true for the search action even when nothing was searched; any other
                    // action returns false and keeps its default handling.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 显示hot tags
     *
     * @param tags tag数据
     */
    private void showHotTags(List<String> tags) {
        tagGroup.setTags(tags);
        tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                SearchResultActivity.start(SearchActivity.this, tag);
            }
        });
    }

    /**
     * 显示搜索历史
     *
     * @param tags 历史数据
     */
    private void showHistory(List<String> tags) {
        // Null or empty history hides the whole history section, but a new adapter is still built
        // and set.
        historyLayout.setVisibility(tags == null || tags.size() == 0 ? View.GONE : View.VISIBLE);
        historyAdapter = new SearchHistoryAdapter(this, tags);
        historyList.setAdapter(historyAdapter);
        // 点击,移动到下个页面
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past the adapter count are ignored, so only rows backed by
                // history text start a search.
                if (position < historyAdapter.getCount()) {
                    String searchText = (String) historyAdapter.getItem(position);
                    SearchResultActivity.start(SearchActivity.this, searchText);
                }
            }
        });
    }

    private void requestHotKeys() {
        // processOriginData turns the raw JSON into a PageSlice, and onRequestFinish then shows
        // that slice's items as tags.
        QueryRequest<PageSlice<String>> request = new QueryRequest<PageSlice<String>>(new RequestHandler<PageSlice<String>>() {
            @Override
            public void onRequestFinish(PageSlice<String> data) {
                handleData(data);
            }

            @Override
            public PageSlice<String> processOriginData(JsonData data) {
                return parseOriginData(data);
            }

            @SuppressWarnings("unchecked")
            public PageSlice<String> parseOriginData(JsonData jsonData) {
                BaseResponse response = JsonUtils.fromJson(jsonData.toString(), BaseResponse.class);
                List<String> tags = null;
                // Only a successful response fills the tags. Otherwise the slice is still
                // returned, with null items, and passed on to handleData.
                if (ResponseUtils.isSuccessful(response)) {
                    // The response data is parsed as a JSON list of strings.
                    tags = (List<String>) JsonUtils.fromJsonList(response.getData(), String.class);
                }
                PageSlice<String> tagData = new PageSlice<String>();
                tagData.setItems(tags);
                return tagData;
            }

            public void handleData(PageSlice<String> data) {
                showHotTags(data.getItems());
            }

            @Override
            public void onRequestFail(FailData failData) {
                Logger.debug(TAG, "onRequestFail:" + failData.toString());
            }
        });

        // The query parameter and URL must be set on the request data before send.
        RequestData requestData = request.getRequestData();
        requestData.addQueryData("appversion", "beldenor.p");
        requestData.setRequestUrl("http://base.service.example/config/hotkeys");
        request.send();
    }

    /**
     * 页面显示时回调
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    /**
     * 页面离开时回调
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * 视图销毁时回调
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops receiving ErrorEvent posts once the page is gone, then releases the database
        // manager.
        EventBusHelper.unregister(this);
        DatabaseManager.release();
    }

    @Subscribe
    public void onEvent(ErrorEvent event) {
        // SearchResultActivity posts this event in onPause, so re-reading here shows the newly
        // recorded keyword when the user comes back.
        showHistory(searchHistory.getSearchHistory());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_btn_back:
                finish();
                break;
            case R.id.btn_delete_all:
                // 删历史记录
                if (searchHistory.clearSearchHistory()) {
                    // Passing null hides the history section and gives the list an adapter with no
                    // data.
                    showHistory(null);
                }
                break;
            default:
                break;
        }
    }
}
