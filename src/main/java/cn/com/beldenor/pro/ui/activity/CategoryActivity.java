/*
 * Screen that shows categories in a grid and opens a video grid for the tapped one. init fills the
 * annotated views, starts a cached request for the category list and sets up the title bar. The
 * request handler parses the JSON into a PageSlice, and when the request finishes it builds the
 * grid adapter and its click listener. The back button is the only click the activity handles.
 */
package cn.com.beldenor.pro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.adapter.CategoryListAdapter;
import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.api.ResponseUtils;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.CategoryListItem;
import cn.com.beldenor.pro.util.Logger;

import com.brivatec.json.JsonUtils;
import com.brivatec.request.CacheableDataRequest;
import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.CacheAbleRequestDefaultHandler;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;

import java.util.List;

public class CategoryActivity extends BaseActivity {

    private static final String TAG = "CategoryActivity";

    /**
     * Fixed key under which the request library caches the category list response.
     */
    private static final String CATEGORY_CACHE_KEY = "api/category-list";

    @ResourceId(value = R.id.titlebar_btn_back) private ImageButton backButton;
    @ResourceId(value = R.id.titlebar_title) private TextView titleText;
    @ResourceId(value = R.id.gridview) private GridView gridView;

    private BaseAdapter adapter;

    /**
     * Launcher that needs only a context; no extras are passed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CategoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void init() {
        // Fills the @ResourceId fields; it must run before any view below is used.
        ViewInjector.inject(this, this);
        // The request starts before the title bar is set up; its result arrives later through the
        // handler callback.
        loadCategories();
        initTitleBar();
    }

    private void initTitleBar() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleText.setText(R.string.title_category);
    }

    private void showCategories(List<CategoryListItem> list) {
        // Each finished result builds a fresh adapter and click listener for the grid.
        adapter = new CategoryListAdapter(this, list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the adapter count are ignored.
                if (position < adapter.getCount()) {
                    CategoryListItem categoryListItem = (CategoryListItem) adapter.getItem(position);
                    VideoGridListActivity.start(CategoryActivity.this, categoryListItem);

                }
            }
        });
    }

    private void loadCategories() {
        CacheableDataRequest<PageSlice<CategoryListItem>> request = new CacheableDataRequest<>(
                new CacheAbleRequestDefaultHandler() {
                    @Override
                    public void onCacheAbleRequestFinish(Object o, CacheAbleRequest.ResultType type, boolean isOutOfDate) {
                        // The object is whatever processOriginData returned, so the cast to
                        // PageSlice holds.
                        handleResult((PageSlice<CategoryListItem>) o, type, isOutOfDate);
                    }

                    @Override
                    public Object processOriginData(JsonData jsonData) {
                        return parseData(jsonData);
                    }

                    public PageSlice<CategoryListItem> parseData(JsonData jsonData) {
                        Logger.info("HttpResponse", "request finished , response --" + jsonData.toString());
                        // The envelope is parsed first, and only a successful response has its
                        // data parsed into items; otherwise the slice carries null items.
                        BaseResponse response = JsonUtils.fromJson(jsonData.toString(), BaseResponse.class);
                        List<CategoryListItem> items = null;
                        if (ResponseUtils.isSuccessful(response)) {
                            items = JsonUtils.fromJsonList(response.getData(), CategoryListItem.class);
                        }
                        PageSlice<CategoryListItem> pageSlice = new PageSlice<>();
                        pageSlice.setItems(items);
                        return pageSlice;
                    }

                    public void handleResult(PageSlice<CategoryListItem> data, CacheAbleRequest.ResultType type, boolean isOutOfDate) {
                        // Result type and staleness are ignored, so cached and fresh data are
                        // shown the same way.
                        showCategories(data.getItems());
                    }


                    @Override
                    public void onRequestFail(FailData failData) {
                        // A failure is only logged and leaves the grid without an adapter.
                        Logger.debug(TAG, "onRequestFail:" + failData.toString());
                    }
                });
        // Turns caching on with a cache time of 3 under the fixed key.
        request.setCacheTime(3).setCacheKey(CATEGORY_CACHE_KEY).setDisableCache(false);

        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl("http://base.appsite.example/category/getAppCate");
        request.send();
        // The request parameters are logged after the send call.
        Logger.info("HttpRequestParams", requestData.toString());
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking here uses TAG, the same name getPageName returns.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        // Only the title bar back button is registered with this listener, and it closes the
        // screen.
        switch (v.getId()) {
            case R.id.titlebar_btn_back:
                finish();
                break;
        }
    }
}
