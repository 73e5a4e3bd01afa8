/*
 * Shows one paged event list whose type comes from the fragment arguments, with pull-to-refresh
 * and load-more. newInstance stores the type; setupList reads it and builds a model with 10 items
 * per page whose page info the adapter shares. Page results and failures arrive on an event-bus
 * handler that ends the refresh animation and updates the footer. The first page is loaded by an
 * auto-refresh 150 ms after setup, and taps skip the single spacer header.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.EventListItem;
import cn.com.beldenor.pro.feed.EventListModel;
import cn.com.beldenor.pro.ui.activity.EventDetailsActivity;
import cn.com.beldenor.pro.ui.viewholders.EventListItemViewHolder2;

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
import in.srain.cube.views.list.PagedListViewDataAdapter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class EventListFragment extends BaseFragment implements IComponentContainer {

    private final static String TAG = "EventListFragment";
    private final static int PAGE_SIZE = 10;

    private final static String ARG_TYPE = "type";

    @ResourceId(value = R.id.listview)
    private ListView listView;
    @ResourceId(value = R.id.listview_ptrframe)
    private PtrFrameLayout refreshLayout;
    @ResourceId(value = R.id.listview_container)
    private LoadMoreListViewContainer loadMoreContainer;

    private EventListModel dataLoader;
    private PagedListViewDataAdapter<EventListItem> adapter;

    private LifeCycleComponentManager lifeCycleManager;

    /**
     * The type is carried in the arguments bundle, which the system keeps when it recreates the
     * fragment. setupList reads it without a null check.
     */
    public static EventListFragment newInstance(int type) {
        EventListFragment fragment = new EventListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fragments need a public no-argument constructor for the system to recreate them. Instances
     * built with it directly have no arguments, and setupList would fail on getArguments().
     */
    public EventListFragment() {

    }

    @Override
    protected void afterViewInflated() {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_event_list;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void initViews() {
        ViewInjector.inject(getRootView(), this);

        // Created before setupList so that addComponent has a manager to forward to.
        lifeCycleManager = new LifeCycleComponentManager();
        setupList();
    }

    private void setupList() {
        int type = getArguments().getInt(ARG_TYPE);
        // The page size of 10 and the argument type are passed to the model that drives both
        // refresh and load-more.
        dataLoader = new EventListModel(PAGE_SIZE, type);
        adapter = new PagedListViewDataAdapter<EventListItem>();
        adapter.setViewHolderClass(this, EventListItemViewHolder2.class);
        // The adapter reads items straight from the model's page info, so new pages only need
        // notifyDataSetChanged.
        adapter.setListPageInfo(dataLoader.getListPageInfo());

        refreshLayout.setLoadingMinTime(100);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The list view is checked directly, so a pull only starts when the list is at its
                // top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull restarts paging from the first page. The result arrives as a PageSlice
                // event.
                dataLoader.queryFirstPage();
            }
        });

        // This 20dp spacer is the only header, so list position 1 maps to adapter index 0.
        View headerMarginView = new View(getActivity());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                LocalDisplay.dp2px(20)));
        listView.addHeaderView(headerMarginView);
        loadMoreContainer.useDefaultFooter();
        listView.setAdapter(adapter);

        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Each load-more asks the model for the page after the last one loaded.
                dataLoader.queryNextPage();
            }
        });

        EventBusProvider.attachHandler(this, new EventListener() {

            public void onEvent(PageSlice<EventListItem> event) {
                refreshLayout.refreshComplete();
                // The empty and hasMore flags from the model decide whether the footer shows an
                // empty or no-more state.
                loadMoreContainer.loadMoreFinish(dataLoader.getListPageInfo().isEmpty(),
                        dataLoader.getListPageInfo().hasMore());
                adapter.notifyDataSetChanged();
            }

            public void onEvent(FailInfo event) {
                // Failures end the pull animation and mark the load-more footer as errored.
                refreshLayout.refreshComplete();
                loadMoreContainer.loadMoreError(0, event.message);
            }

        }).register();

        // After 150 ms, autoRefresh starts a refresh, which calls onRefreshBegin and loads the
        // first page.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(false);
            }
        }, 150);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the spacer and is ignored. For example, a tap at position 4 reads
                // adapter index 3.
                if (position < 1) {
                    return;
                }
                EventListItem item = adapter.getItem(position - 1);
                if (item != null) EventDetailsActivity.start(getActivity(), item);
            }
        });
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
        // Destroys every component registered through addComponent.
        if (lifeCycleManager != null) {
            lifeCycleManager.onDestroy();
        }
    }

    @Override
    public void addComponent(LifeCycleComponent lifeCycleComponent) {
        // Valid only after initViews has created lifeCycleManager.
        lifeCycleManager.addComponent(lifeCycleComponent);
    }
}
