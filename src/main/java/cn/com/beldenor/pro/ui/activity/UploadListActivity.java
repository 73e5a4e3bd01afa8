/*
 * Shows the videos that VideoListModel2 lists for the current user token in a pull-to-refresh list
 * that loads more pages on scroll, and lets a tapped item be played, edited or deleted through an
 * action sheet. A pull or auto refresh calls queryFirstPage and reaching the footer calls
 * queryNextPage. Results come back as PageSlice or FailInfo events on the event bus; the handler
 * stops the spinners and redraws the adapter from the model's page info. A delete goes through
 * ApiClient and, on a Boolean result, starts a fresh refresh, as does an OK return from the edit
 * screen.
 */
package cn.com.beldenor.pro.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.SimpleVideoListItem;
import cn.com.beldenor.pro.data.VideoListItem;
import cn.com.beldenor.pro.feed.VideoListModel2;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.util.Logger;
import cn.com.beldenor.pro.ui.viewholders.VideoListItemViewHolder;

import com.baoyz.actionsheet.ActionSheet;
import com.brivatec.annotation.ResourceId;
import com.brivatec.bus.EventBusProvider;
import com.brivatec.bus.EventListener;
import com.brivatec.bus.FailInfo;
import com.brivatec.inject.ViewInjector;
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

/**
 * 说明：上传列表
 */
public class UploadListActivity extends BaseActivity implements ActionSheet.ActionSheetListener, IComponentContainer {

    /**
     * Also serves as the analytics page name, since getPageName returns it.
     */
    private static final String TAG = "UploadListActivity";

    @ResourceId(value = R.id.titlebar_btn_back)
    private ImageButton btnBack;
    @ResourceId(value = R.id.titlebar_title)
    private TextView    titleView;

    private static final int PAGE_SIZE = 20;

    @ResourceId(value = R.id.listview)
    private ListView             listView;
    @ResourceId(value = R.id.listview_ptrframe)
    private PtrFrameLayout       ptrFrame;
    @ResourceId(value = R.id.listview_container)
    private LoadMoreListViewContainer loadMoreContainer;

    /**
     * Holds the paging state; initContent gives the adapter this model's list page info, and the
     * event handler reads the same info for its empty and has-more flags.
     */
    private VideoListModel2                 listPresenter;
    private PagedListViewDataAdapter<VideoListItem> adapter;

    private ImageLoader            imageLoader;
    /**
     * Collects whatever is handed to addComponent and passes on the destroy call in onDestroy.
     */
    private LifeCycleComponentManager lifeCycleManager;

    /**
     * Handler for the delete request, built with this activity, whose onRequestSuccess and
     * onRequestFailure check the request code; it is cancelled in onDestroy.
     */
    private DelegatingResultHandler videoDeleteTask;

    /**
     * 启动Activity
     *
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UploadListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_list;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void init() {
        // 绑定视图
        ViewInjector.inject(this, this);
        // Must exist before initContent runs, because the image loader is attached to this
        // activity as a container there and addComponent forwards into this manager.
        lifeCycleManager = new LifeCycleComponentManager();
        videoDeleteTask = new DelegatingResultHandler(this);

        // Both steps read injected views, so they run only after ViewInjector.inject.
        initTitleBar();
        initContent();
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);

        titleView.setText(R.string.title_upload_list);
    }

    private void initContent() {
        // For loading image
        DefaultImageLoadHandler imageLoadHandler = new DefaultImageLoadHandler(this);
        imageLoadHandler.setLoadingResources(R.drawable.default_video_pic_small);
        imageLoadHandler.setErrorResources(R.drawable.default_video_pic_small);
        imageLoader = ImageLoaderFactory.create(this, imageLoadHandler).tryToAttachToContainer(this);

        // Built with the user's token; one model serves refresh, paging and the page flags read by
        // the event handler.
        listPresenter = new VideoListModel2(getUserToken(), true);

        adapter = new PagedListViewDataAdapter<>();
        adapter.setViewHolderClass(this, VideoListItemViewHolder.class, imageLoader);
        adapter.setListPageInfo(listPresenter.getListPageInfo());

        // 下拉刷新控件
        ptrFrame.setLoadingMinTime(100);
        // A pull is allowed only when the list can scroll no further up. Starting one reloads page
        // one, and the spinner is stopped by the PageSlice or FailInfo handler below.
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                listPresenter.queryFirstPage();
            }
        });

        // 列表的顶部留出一定大小的空白
        View headerMarginView = new View(this);
        // A width of -1 is MATCH_PARENT and the height is 20dp in pixels. Because this header sits
        // at list position 0, item click positions are shifted by one.
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(-1, LocalDisplay.dp2px(20)));
        listView.addHeaderView(headerMarginView);

        // ListView 滑动加载默认样式
        loadMoreContainer.useDefaultFooter();

        // 空视图
        loadMoreContainer.setEmptyView(getString(R.string.text_empty_video),
                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_video, null));

        // The header is added before the adapter is set, which older Android versions require.
        listView.setAdapter(adapter);

        // 上拉加载更多
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                listPresenter.queryNextPage();
            }
        });

        // 加载成功、加载失败处理
        EventBusProvider.attachHandler(this, new EventListener() {
            // Runs for a loaded page: stops the pull spinner, tells the footer whether the list is
            // empty and whether more pages remain, then redraws from the updated page info.
            public void onEvent(PageSlice<SimpleVideoListItem> event) {
                ptrFrame.refreshComplete();
                loadMoreContainer.loadMoreFinish(listPresenter.getListPageInfo().isEmpty(), listPresenter.getListPageInfo().hasMore());
                adapter.notifyDataSetChanged();
            }

            public void onEvent(FailInfo event) {
                // A failure ends the refresh and marks the load-more footer, and its error code is always 0.
                ptrFrame.refreshComplete();
                loadMoreContainer.loadMoreError(0, event.message);
            }
        }).register();

        // Starts the first load 150 ms after setup; autoRefresh leads to onRefreshBegin and so to
        // queryFirstPage.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh(false);
            }
        }, 150);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position counts the header, so the adapter index is position - 1. A tap at
                // position 3 opens item 2, while position 0 (the header) and any position past the
                // adapter's count do nothing.
                if (position >= 1 && position - 1 <  adapter.getCount()) {
                    VideoListItem item = adapter.getItem(position - 1);

                    Bundle extras = new Bundle();
                    // The item goes with the sheet under key "item", and onOtherButtonClick looks
                    // that key up in the bundle returned by actionSheet.c().
                    extras.putParcelable("item", item);

                    // This button order fixes the indexes used in onOtherButtonClick: 0 play, 1
                    // modify, 2 delete.
                    ActionSheet.createBuilder(UploadListActivity.this, getSupportFragmentManager())
                            .setCancelButtonTitle(getString(R.string.btn_cancel))
                            .setOtherButtonTitles(getString(R.string.btn_play), getString(R.string.btn_modify),getString(R.string.btn_delete))
                            .setCancelableOnTouchOutside(true)
                            .a(extras)
                            .setListener(UploadListActivity.this)
                            .show();

                }
            }
        });

    }

    /**
     * Acts on the button index; if the bundle holds no item, nothing happens.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        VideoListItem itemInTag = actionSheet.c().getParcelable("item");
        if (itemInTag == null) return;

        switch (index) {
            case 0://播放
                // Status 4 blocks play and shows a toast instead. Edit below uses the same check,
                // while delete goes ahead for any status.
                if (itemInTag.getVideoStatus() != 4) {
                    VideoDetailsActivity.launch(UploadListActivity.this, itemInTag);
                } else {
                    showToast(R.string.toast_video_invalid_1);
                }
                break;
            case 1://修改
                if (itemInTag.getVideoStatus() != 4) {
                    // Started for a result, so a save comes back through onActivityResult and
                    // reloads the list.
                    VideoEdit2Activity.startForResult(UploadListActivity.this, itemInTag.getId());
                } else {
                    showToast(R.string.toast_video_invalid_2);
                }
                break;
            case 2://删除
                deleteVideo(itemInTag.getId());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    /**
     * Reloads through the pull-to-refresh path, so the spinner shows and queryFirstPage runs via
     * onRefreshBegin; the null check skips the call when the view was never bound.
     */
    private void refreshList() {
        if (ptrFrame != null) ptrFrame.autoRefresh();
    }

    /**
     * 删除视频
     * @param videoId
     */
    private void deleteVideo(long videoId) {
        // An id of 0 sends no request, and the list stays as it is.
        if (videoId != 0) {
            ApiClient.getInstance(this).deleteVideo(getUserToken(), videoId, videoDeleteTask);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, int statusCode, Header[] headers, RequestResult result) {
        switch (requestCode) {
            // Only a Boolean result refreshes; any other result type leaves the list untouched,
            // even on success.
            case 87: // 删除视频
                if (result.getResult() instanceof Boolean) {
                    refreshList();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestCode, int statusCode, Header[] headers, RequestResult result, Throwable error) {
        switch (requestCode) {
            case 87: // 删除视频
                // A failed delete is only logged, and the list does not change.
                Logger.debug(TAG, "onRequestFailure:" + error.toString());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart(getPageName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd(getPageName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover a screen destroyed before init ran; videoDeleteTask is cancelled
        // so a pending delete stops with the screen.
        if (lifeCycleManager != null) lifeCycleManager.onDestroy();
        // 取消请求
        if (videoDeleteTask != null) videoDeleteTask.cancel();
    }

    @Override
    public void addComponent(LifeCycleComponent component) {
        // Forwards to the manager made in init, so it must not be called before init.
        lifeCycleManager.addComponent(component);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 编辑页返回后刷新列表
        if ((resultCode == RESULT_OK) && (requestCode == VideoEdit2Activity.REQUEST_EDIT)) {
            // Only REQUEST_EDIT with RESULT_OK reloads the list; other results are ignored.
            refreshList();
        }
    }
}
