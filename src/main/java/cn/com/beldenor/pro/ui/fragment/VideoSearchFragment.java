/*
 * Shows paged video search results for one keyword in a grid with pull-to-refresh and load-more.
 * newInstance puts the keywords into the arguments. initViews injects the views, creates the
 * component manager and then calls setupViews, which builds a VideoSearchModel for those keywords
 * and gives its page info to the adapter. Pull and scroll gestures call the model's queryFirstPage
 * or queryNextPage, and the results come back as event-bus events: a loaded PageSlice or a
 * FailInfo ends the refresh, updates the load-more footer and redraws the grid. A delayed
 * autoRefresh starts the first query without a user pull.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.VideoListItem;
import cn.com.beldenor.pro.feed.VideoSearchModel;
import cn.com.beldenor.pro.ui.activity.VideoDetailsActivity;
import cn.com.beldenor.pro.ui.viewholders.RecommendVideoListItemViewHolder;

import com.brivatec.bus.EventBusProvider;
import com.brivatec.bus.EventListener;
import com.brivatec.bus.FailInfo;
import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.app.lifecycle.IComponentContainer;
import in.srain.cube.app.lifecycle.LifeCycleComponent;
import in.srain.cube.app.lifecycle.LifeCycleComponentManager;
import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.list.PagedListViewDataAdapter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class VideoSearchFragment extends BaseFragment implements IComponentContainer {

    /**
     * Used both as getPageName's result and as the analytics page name in onResume and onPause, so
     * both report the same name.
     */
    private static final String pageName = "VideoSearchFragment";
    private static final int PAGE_SIZE = 20;

    @ResourceId(value = R.id.gridview)
    private GridViewWithHeaderAndFooter gridView;
    @ResourceId(value = R.id.gridview_ptrframe)
    private PtrFrameLayout ptrFrame;
    @ResourceId(value = R.id.gridview_container)
    private LoadMoreGridViewContainer loadMoreContainer;

    /**
     * Holds the query state for the keyword. Its list page info is also given to videoAdapter, so
     * the adapter reads the same item list that the model fills.
     */
    private VideoSearchModel searchLoader;
    private PagedListViewDataAdapter<VideoListItem> videoAdapter;
    /**
     * Created in initViews, so components can only be registered through addComponent after that.
     * onDestroy checks it for null in case the view was never set up.
     */
    private LifeCycleComponentManager componentManager;

    /**
     * The keywords are stored under the "keywords" key, which setupViews reads back; a null
     * keyword is stored as is.
     */
    public static VideoSearchFragment newInstance(String keywords) {
        VideoSearchFragment fragment = new VideoSearchFragment();
        Bundle arguments = new Bundle();
        arguments.putString("keywords", keywords);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_video_search;
    }

    @Override
    protected String getPageName() {
        return pageName;
    }

    @Override
    protected void initViews() {
        // Must run first: the @ResourceId fields stay null until injection, and setupViews uses
        // every one of them.
        ViewInjector.inject(getRootView(), this);
        // Created before setupViews runs, because setupViews passes this fragment, a component
        // container whose addComponent uses this manager, to the event bus.
        componentManager = new LifeCycleComponentManager();
        setupViews();
    }

    @Override
    protected void afterViewInflated() {
    }

    private void setupViews() {
        // Relies on the fragment having been built through newInstance; without arguments
        // getArguments returns null and this line throws.
        String keywords = getArguments().getString("keywords");
        searchLoader = new VideoSearchModel(keywords);
        videoAdapter = new PagedListViewDataAdapter<>();
        videoAdapter.setViewHolderClass(this, RecommendVideoListItemViewHolder.class);
        // Shares the model's page info, so items the model loads show up in the adapter once
        // notifyDataSetChanged runs.
        videoAdapter.setListPageInfo(searchLoader.getListPageInfo());

        // The refresh header stays visible for at least 100 ms, even when results arrive sooner.
        ptrFrame.setLoadingMinTime(100);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks gridView rather than the content view passed in, so a pull only starts a
                // refresh when the grid is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, gridView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts from the first page. Results arrive through the event
                // handler below, not as a return value.
                searchLoader.queryFirstPage();
            }
        });

        //add header view to margin
        View headerMarginView = new View(getActivity());
        // A blank full-width row 20 dp high, added as a grid header so the top spacing scrolls
        // with the content.
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
        gridView.addHeaderView(headerMarginView);

        loadMoreContainer.useDefaultFooter();
        // Shown when loadMoreFinish reports an empty result, for example a search that matches
        // nothing.
        loadMoreContainer.setEmptyView(getString(R.string.text_empty_search), ResourcesCompat.getDrawable(getResources(), R.drawable.ic_empty_search, null));
        gridView.setAdapter(videoAdapter);

        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                searchLoader.queryNextPage();
            }
        });

        // Events are routed by parameter type to a PageSlice handler or a FailInfo handler. The
        // page that was passed in is not read; list state comes from the model's page info.
        EventBusProvider.attachHandler(this, new EventListener() {
            public void onEvent(PageSlice<VideoListItem> loadedPage) {
                ptrFrame.refreshComplete();
                // The arguments come from the model: a first page with no items gives empty = true
                // and shows the empty view, while hasMore decides whether scrolling can trigger
                // another queryNextPage.
                loadMoreContainer.loadMoreFinish(searchLoader.getListPageInfo().isEmpty(),
                        searchLoader.getListPageInfo().hasMore());
                videoAdapter.notifyDataSetChanged();
            }

            public void onEvent(FailInfo failInfo) {
                // Called on failure as well as on success, so the refresh header always closes.
                ptrFrame.refreshComplete();
                // Shows the failure's message in the footer with error code 0.
                loadMoreContainer.loadMoreError(0, failInfo.message);
            }
        }).register();

        // Posted with a 150 ms delay rather than called directly, so it runs after setupViews
        // returns. It triggers onRefreshBegin and thus the first query.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh(false);
            }
        }, 150);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Positions at or beyond the adapter's item count are ignored, so only real items
                // open the details screen.
                if (position < videoAdapter.getCount()) {
                    VideoListItem itemData = videoAdapter.getItem(position);
                    VideoDetailsActivity.launch(getActivity(), itemData);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so each visible period is reported under pageName.
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because onDestroy can run without initViews having created the manager.
        if (componentManager != null) {
            componentManager.onDestroy();
        }
    }

    @Override
    public void addComponent(LifeCycleComponent lifeCycleComponent) {
        componentManager.addComponent(lifeCycleComponent);
    }
}
