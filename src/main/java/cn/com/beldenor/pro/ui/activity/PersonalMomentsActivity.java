/*
 * Shows the current user's moments as a paged list with pull-to-refresh, and provides public
 * methods to delete a moment or preview its photos. TalkInfoListModel, built with the user token,
 * fetches the pages. The refresh header asks it for the first page and the load-more footer asks
 * for the next one. Results arrive as event bus events, which end both loading states and refresh
 * the adapter, and the adapter was given the model's page info. A delete goes through ApiClient
 * with requestCallback, guarded by the requesting flag, and the stored position is removed when a
 * Boolean reply comes back. An automatic refresh posted 150 ms after setup loads the first page.
 */
package cn.com.beldenor.pro.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.TalkInfo;
import cn.com.beldenor.pro.feed.TalkInfoListModel;
import cn.com.beldenor.pro.ui.viewholders.PersonalMomentsViewHolder;
import cn.com.beldenor.pro.util.Logger;

import com.brivatec.bus.EventBusProvider;
import com.brivatec.bus.EventListener;
import com.brivatec.bus.FailInfo;
import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.app.lifecycle.IComponentContainer;
import in.srain.cube.app.lifecycle.LifeCycleComponent;
import in.srain.cube.app.lifecycle.LifeCycleComponentManager;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.impl.DefaultImageLoadHandler;
import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.list.PagedListViewDataAdapter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPagerActivity;

/**
 * 个人动态
 */
public class PersonalMomentsActivity extends BaseActivity implements IComponentContainer {
    private static final String TAG = "PersonalMomentsActivity";

    private final static int PAGE_SIZE = 20;

    /**
     * Request code used when previewPhotos starts PhotoPagerActivity.
     */
    public static final int REQUEST_CODE_PREVIEW = 0X72;

    @ResourceId(value = R.id.titlebar_btn_back)
    private ImageButton backButton;

    @ResourceId(value = R.id.titlebar_title)
    private TextView titleView;

    @ResourceId(value = R.id.listview)
    private ListView listView;

    @ResourceId(value = R.id.listview_ptrframe)
    private PtrFrameLayout refreshLayout;

    @ResourceId(value = R.id.listview_container)
    private LoadMoreListViewContainer loadMoreContainer;

    /**
     * The adapter is handed this model's list page info in initList, so the event handlers only
     * need to call notifyDataSetChanged.
     */
    private TalkInfoListModel momentsProvider;
    private PagedListViewDataAdapter<TalkInfo> adapter;

    /**
     * Attached to this activity as a lifecycle container, which hands the loader to addComponent
     * and so to lifeCycleManager.
     */
    private ImageLoader imageLoader;

    public static void start(Context context) {
        Intent intent = new Intent(context,PersonalMomentsActivity.class);
        context.startActivity(intent);
    }

    private DelegatingResultHandler requestCallback;
    /**
     * Collects components through addComponent and forwards onDestroy to them.
     */
    private LifeCycleComponentManager lifeCycleManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_moments;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void init() {
        // Injection must run first, because every @ResourceId field is null until it does.
        ViewInjector.inject(this,this);

        requestCallback = new DelegatingResultHandler(this);
        // Must exist before initList runs, because tryToAttachToContainer calls addComponent, and
        // addComponent uses this manager.
        lifeCycleManager = new LifeCycleComponentManager();

        initTitleBar();
        initList();
    }



    private void initTitleBar() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        titleView.setText(R.string.title_personal_moments);
    }

    private void initList() {
        // The same default picture serves as both the loading image and the error image for list
        // items.
        DefaultImageLoadHandler imageLoadHandler = new DefaultImageLoadHandler(this);
        imageLoadHandler.setLoadingResources(R.drawable.default_category_pic);
        imageLoadHandler.setErrorResources(R.drawable.default_category_pic);
        imageLoader = ImageLoaderFactory.create(this, imageLoadHandler)
                .tryToAttachToContainer(this);

        momentsProvider = new TalkInfoListModel(getUserToken());
        adapter = new PagedListViewDataAdapter<>();
        adapter.setViewHolderClass(this, PersonalMomentsViewHolder.class, imageLoader,this);
        adapter.setListPageInfo(momentsProvider.getListPageInfo());
        // The refresh header stays visible for at least 100 ms, even when a page arrives sooner.
        refreshLayout.setLoadingMinTime(100);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                // A pull starts a refresh only when listView itself can no longer scroll up, and
                // listView is checked instead of the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                momentsProvider.queryFirstPage();
            }
        });

        // add a header view to apply margin top
        View headerMarginView = new View(this);
        // The header view occupies the first ListView row, so ListView positions are one higher
        // than the matching adapter data indexes.
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
        listView.addHeaderView(headerMarginView);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setEmptyView(getString(R.string.text_empty_moments), ResourcesCompat.getDrawable(getResources(),R.drawable.ic_comment,null));
        listView.setAdapter(adapter);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(final LoadMoreContainer loadMoreContainer) {
                momentsProvider.queryNextPage();
            }
        });

        // Handlers are chosen by event type: a PageSlice after a page has loaded, and a FailInfo
        // after a load has failed. register() is needed before any event is delivered.
        EventBusProvider.attachHandler(this,new EventListener(){
            public void onEvent(PageSlice<TalkInfo> pageSlice) {
                refreshLayout.refreshComplete();
                // Emptiness lets the footer switch to the empty view set above, and hasMore lets
                // it stop offering further pages at the end.
                loadMoreContainer.loadMoreFinish(momentsProvider.getListPageInfo().isEmpty(),momentsProvider.getListPageInfo().hasMore());
                adapter.notifyDataSetChanged();
            }

            public void onEvent(FailInfo failInfo) {
                // On failure the footer reports the error and the refresh header is completed.
                refreshLayout.refreshComplete();
                loadMoreContainer.loadMoreError(0, failInfo.message);
            }
        }).register();

        // Posted to run 150 ms after init, and autoRefresh starts the header's refresh, which goes
        // through onRefreshBegin to query the first page.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // First Auto Refresh
                refreshLayout.autoRefresh(false);
            }
        }, 150);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // DO NOTHING

            }
        });

    }

    /**
     * True while a delete is in flight. Both request handlers clear it, and deleteMoment ignores
     * calls while it is set, so only one delete runs at a time.
     */
    private boolean requesting;

    /**
     * Index into the adapter's page info that is removed once the delete reply arrives. While
     * requesting is set, no new call can overwrite it.
     */
    private int pendingPosition;

    /**
     * With an empty token the call only logs and sends nothing. A call made while another delete
     * is in flight is dropped without any message.
     */
    public void deleteMoment(String token, long talkId,int position){
        if (! requesting) {
            if ( ! TextUtils.isEmpty(token)) {
                pendingPosition = position;
                requesting =true;
                ApiClient.getInstance(this).deleteTalk(token,talkId,requestCallback);
            }
            else{
                Logger.debug("user token is empty!");
            }
        }
    }

    @Override
    public void onRequestSuccess(int requestId, int statusCode, Header[] headers, RequestResult data) {
        // Cleared before the id is checked, so any response releases the delete guard.
        requesting =false;
        switch (requestId){
            case 33:{
                // A Boolean result removes the entry at pendingPosition from the adapter's list,
                // while a BaseResponse result is shown as an error.
                if (data.getResult() instanceof Boolean) {
                    adapter.getListPageInfo().remove(pendingPosition);
                    adapter.notifyDataSetChanged();
                }
                else if (data.getResult() instanceof BaseResponse) {
                    BaseResponse response = ((BaseResponse)data.getResult());
                    showResponseError(response);
                }
            }break;

            default:{

            }break;
        }
    }

    @Override
    public void onRequestFailure(int requestId, int statusCode, Header[] headers, RequestResult data, Throwable throwable) {
        // Cleared on failure too, so the user can try the delete again.
        requesting =false;
        switch (requestId){
            case 33:{
                Logger.debug(throwable.toString());
            }break;

            default:{

            }break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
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
    protected void onDestroy() {
        super.onDestroy();

        if ( requestCallback != null) {
            requestCallback.cancel();
        }
        // Forwards destruction to the attached components, including the image loader.
        if (lifeCycleManager != null) {
            lifeCycleManager.onDestroy();
        }
    }

    @Override
    public void addComponent(LifeCycleComponent component) {
        // Called by components that attach themselves to this container, as the image loader does
        // in initList.
        lifeCycleManager.addComponent(component);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.titlebar_btn_back:{
                finish();
            }break;
            default:{

            }
        }
    }

    /**
     * Opens PhotoPagerActivity on the given photo list with position as the starting page and
     * deletion hidden. The result returns under REQUEST_CODE_PREVIEW.
     */
    public void previewPhotos(ArrayList<String> photos,int position){
        Intent intent =new Intent(this,PhotoPagerActivity.class);
        intent.putExtra("current_item",position);
        intent.putExtra("photos",photos);
        intent.putExtra("show_delete",false);
        startActivityForResult(intent,REQUEST_CODE_PREVIEW);
    }
}
