/*
 * Shows a paged event list with pull-to-refresh and load-more, topped by a spacer and, when global
 * config reports a live status of 0, a tappable live header. setupList connects EventListModel
 * paging to the adapter through shared page info. Page results and failures arrive on an event-bus
 * handler that ends the refresh and footer states. Shortly after setup, an auto-refresh loads the
 * first page and global config is requested. Request results come back through onRequestSuccess
 * and onRequestFailure, switched on request code, and onDestroy cancels requests and destroys
 * registered lifecycle components.
 */
package cn.com.beldenor.pro.ui.fragment;

import cz.msebera.android.httpclient.Header;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.EventListItem;
import cn.com.beldenor.pro.data.GlobalConfig;
import cn.com.beldenor.pro.data.VideoListItem;
import cn.com.beldenor.pro.feed.EventListModel;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.Logger;
import cn.com.beldenor.pro.util.ScreenUtils;
import cn.com.beldenor.pro.ui.activity.CommonWebActivity;
import cn.com.beldenor.pro.ui.activity.EventDetailsActivity;
import cn.com.beldenor.pro.ui.activity.VideoDetailsActivity;
import cn.com.beldenor.pro.ui.viewholders.EventListItemViewHolder;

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

public class EventFragment extends BaseFragment implements IComponentContainer {

    private final static String TAG = "EventFragment";
    private final static int PAGE_SIZE = 20;

    @ResourceId(value = R.id.listview)
    private ListView listView;
    @ResourceId(value = R.id.listview_ptrframe)
    private PtrFrameLayout refreshLayout;
    @ResourceId(value = R.id.listview_container)
    private LoadMoreListViewContainer loadMoreContainer;

    private EventListModel dataLoader;
    private PagedListViewDataAdapter<EventListItem> adapter;
    private ImageLoader imageLoader;

    /**
     * Built with this fragment, so responses come back to the onRequestSuccess and
     * onRequestFailure overrides below.
     */
    private DelegatingResultHandler request;

    private LifeCycleComponentManager lifeCycleManager;

    /**
     * Becomes true once the live header is added. The click handler uses it to know whether one or
     * two headers come before the items.
     */
    private boolean hasHeader = false;

    public EventFragment() {

    }

    public static EventFragment newInstance() {
        return new EventFragment();
    }

    @Override
    protected void afterViewInflated() {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_event;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void initViews() {
        ViewInjector.inject(getRootView(), this);

        // lifeCycleManager must be created before setupList, because addComponent forwards to it.
        request = new DelegatingResultHandler(this);
        lifeCycleManager = new LifeCycleComponentManager();
        setupList();
    }

    private void addLiveHeader(final GlobalConfig config) {
        final View header = LayoutInflater.from(getActivity()).inflate(R.layout.view_live, null);
        final ImageView image = (ImageView) header.findViewById(R.id.image);
        final TextView title = (TextView) header.findViewById(R.id.title);
        // The image is 43% of the screen height. Multiplying before dividing keeps integer
        // precision; for example, a height of 1920 gives 1920 * 43 / 100 = 825.
        int width = ScreenUtils.getScreenWidth(), height = ScreenUtils.getScreenHeight();
        image.getLayoutParams().height = height * 43 / 100;
        // A thumbnail suffix chosen by screen width is appended to the live image URL. The default
        // picture is shown while it loads or if it fails.
        ImageLoader2.display(getActivity(), config.getLiveImage() + CommonUtils.getThumbnailSuffix(width),
                R.drawable.default_video_pic_big, image);
        title.setText(config.getLiveTitle());
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonWebActivity.start(getActivity(), config.getLiveUrl(), getString(R.string.title_live));
            }
        });
        // This header is added after the spacer, so it sits second in the list, which is why
        // clicks subtract 2 when hasHeader is set.
        listView.addHeaderView(header);
        hasHeader = true;
    }

    private void setupList() {
        DefaultImageLoadHandler handler = new DefaultImageLoadHandler(getActivity());
        handler.setLoadingResources(R.drawable.default_video_pic_big);
        handler.setErrorResources(R.drawable.default_video_pic_big);
        imageLoader = ImageLoaderFactory.create(getActivity(), handler).tryToAttachToContainer(this);

        dataLoader = new EventListModel(0);
        adapter = new PagedListViewDataAdapter<EventListItem>();
        // Each row's view holder receives the image loader that was attached to this fragment as a
        // lifecycle container.
        adapter.setViewHolderClass(this, EventListItemViewHolder.class, imageLoader);
        // The adapter reads items from the model's page info, so the data only needs
        // notifyDataSetChanged once the model has filled it.
        adapter.setListPageInfo(dataLoader.getListPageInfo());

        refreshLayout.setLoadingMinTime(100);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull check uses the list view itself, so a pull is allowed only when the
                // list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads from the first page. The result arrives as a PageSlice event
                // below.
                dataLoader.queryFirstPage();
            }
        });

        // A 20dp spacer header is added first, so it is always list position 0.
        View headerMarginView = new View(getActivity());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                LocalDisplay.dp2px(20)));
        listView.addHeaderView(headerMarginView);
        loadMoreContainer.useDefaultFooter();
        listView.setAdapter(adapter);

        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Reaching the footer asks the model for the following page. The result arrives
                // through the same event handler as a refresh.
                dataLoader.queryNextPage();
            }
        });

        EventBusProvider.attachHandler(this, new EventListener() {

            public void onEvent(PageSlice<EventListItem> event) {
                refreshLayout.refreshComplete();
                // The empty and hasMore flags from the shared page info decide what the footer
                // shows next.
                loadMoreContainer.loadMoreFinish(dataLoader.getListPageInfo().isEmpty(),
                        dataLoader.getListPageInfo().hasMore());
                adapter.notifyDataSetChanged();
            }

            public void onEvent(FailInfo event) {
                // Failures mark the load-more footer as errored and end the pull-to-refresh state.
                refreshLayout.refreshComplete();
                loadMoreContainer.loadMoreError(0, event.message);
            }

        }).register();

        // Runs 150 ms after setup. autoRefresh starts the refresh, which calls onRefreshBegin and
        // so queries the first page, and then the live config is requested.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(false);
                requestLiveConfig();
            }
        }, 150);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skip the margin header and, when shown, the live header
                position = hasHeader ? position - 2 : position - 1;
                // A tap on the margin header gives a negative position and is ignored. Only a
                // non-null item opens the details screen.
                if (position < 0) {
                    return;
                }
                // For example, with the live header shown, a tap at list position 3 becomes
                // adapter index 1.
                EventListItem item = adapter.getItem(position);
                if (item != null) EventDetailsActivity.start(getActivity(), item);
            }
        });
    }

    private void requestLiveConfig() {
        // The GlobalConfig result is handled in onRequestSuccess, where it may add the live
        // header.
        ApiClient.getInstance(getActivity()).fetchGlobalConfig(request);
    }

    @Deprecated
    private void fetchVideo(long id) {
        ApiClient.getInstance(getActivity()).fetchVideo(id, request);
    }

    @Override
    public void onRequestSuccess(int requestCode, int statusCode, Header[] headers, RequestResult requestResult) {
        // A VideoListItem result opens the video details screen. A GlobalConfig result adds the
        // live header only when its status is non-null and parses to 0. A non-numeric status makes
        // Integer.parseInt throw NumberFormatException.
        switch (requestCode) {
            case 4:
                if (requestResult.getResult() instanceof VideoListItem) {
                    VideoListItem item = (VideoListItem) requestResult.getResult();
                    VideoDetailsActivity.launch(getActivity(), item);
                }
                break;
            case 23:
                if (requestResult.getResult() instanceof GlobalConfig) {
                    GlobalConfig config = (GlobalConfig) requestResult.getResult();
                    if (config.getLiveStatus() != null && Integer.parseInt(config.getLiveStatus()) == 0)
                        addLiveHeader(config);
                }
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestCode, int statusCode, Header[] headers, RequestResult requestResult, Throwable throwable) {
        // Failures for both request codes are only logged; other codes are ignored.
        switch (requestCode) {
            case 4:
            case 23:
                Logger.debug(throwable.toString());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels outstanding API requests before the lifecycle components are destroyed.
        if (request != null) {
            request.cancel();
        }
        if (lifeCycleManager != null) {
            lifeCycleManager.onDestroy();
        }
    }

    @Override
    public void addComponent(LifeCycleComponent lifeCycleComponent) {
        // lifeCycleManager is created in initViews, so a component added before then would hit a
        // null manager.
        lifeCycleManager.addComponent(lifeCycleComponent);
    }
}
