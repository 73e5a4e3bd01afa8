/*
 * Shows the paged list of online live sessions, with pull-to-refresh and load-more.
 * OnlineLiveListModel issues the page queries, and the adapter reads the page info object that the
 * model owns. A pull gesture and the delayed auto refresh both query the first page, while
 * load-more queries the next one. A listener on the event bus takes PageSlice and FailInfo events,
 * ends the refresh and footer states, and redraws the list. Tapping a row opens LivePlayerActivity
 * with the item's id, and components passed to addComponent are collected by a manager that is
 * notified on destroy.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.OnlineLiveListItem;
import cn.com.beldenor.pro.feed.OnlineLiveListModel;
import cn.com.beldenor.pro.ui.activity.LivePlayerActivity;
import cn.com.beldenor.pro.ui.viewholders.OnlineLiveListItemViewHolder;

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

/**
 * 直播列表界面（分页加载）
 */
public class OnlineLiveListFragment extends BaseFragment implements IComponentContainer {
    private static final String TAG = "OnlineLiveListFragment";
    private static final String PAGE_NAME = "OnlineLiveListFragment";

    @ResourceId(id = R.id.listview) private ListView listView;
    @ResourceId(id = R.id.listview_ptrframe) private PtrFrameLayout ptrFrame;
    @ResourceId(id = R.id.listview_container) private LoadMoreListViewContainer loadMoreContainer;

    private OnlineLiveListModel listLoader;
    private PagedListViewDataAdapter<OnlineLiveListItem> adapter;
    private LifeCycleComponentManager lifeCycleManager;

    /**
     * No arguments are set, so the fragment needs nothing from its caller.
     */
    public static OnlineLiveListFragment newInstance() {
        return new OnlineLiveListFragment();
    }

    @Override
    protected void afterViewInflated() {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_online_live_list;
    }

    @Override
    protected String getPageName() {
        return PAGE_NAME;
    }

    @Override
    protected void initViews() {
        ViewInjector.inject(getRootView(), this);

        // addComponent forwards to this manager, so the manager is created before initList
        // registers anything with the fragment.
        lifeCycleManager = new LifeCycleComponentManager();

        initList();
    }

    private void initList() {
        listLoader = new OnlineLiveListModel();
        adapter = new PagedListViewDataAdapter<>();
        adapter.setViewHolderClass(this, OnlineLiveListItemViewHolder.class);
        // The adapter shares the model's page info, so pages that the model adds show up as soon
        // as notifyDataSetChanged runs.
        adapter.setListPageInfo(listLoader.getListPageInfo());

        ptrFrame.setLoadingMinTime(100);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when the list cannot scroll any further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts from the first page.
                listLoader.queryFirstPage();
            }
        });

        // 顶部空余20dp
        View headerMarginView = new View(getActivity());
        // This spacer is 20 dp tall and takes list position 0, which the click handler below has
        // to skip.
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams
                .MATCH_PARENT, LocalDisplay.dp2px(20)));
        // The header and footer are added before setAdapter, which Android before API 19 requires
        // for list header and footer views.
        listView.addHeaderView(headerMarginView);

        loadMoreContainer.useDefaultFooter(); // 设置加载更多样式
        listView.setAdapter(adapter);

        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                listLoader.queryNextPage();
            }
        });

        EventBusProvider.attachHandler(this, new EventListener() {
            public void onEvent(PageSlice<OnlineLiveListItem> pageSlice) {
                ptrFrame.refreshComplete();
                // The footer is told whether the list is empty and whether more pages remain,
                // which decides whether another load-more can start.
                loadMoreContainer.loadMoreFinish(listLoader.getListPageInfo().isEmpty(), listLoader.getListPageInfo().hasMore());

                adapter.notifyDataSetChanged();
            }

            public void onEvent(FailInfo failInfo) {
                // A failed load ends the pull spinner and marks the footer with the error message.
                // The list data is left as it was.
                ptrFrame.refreshComplete();
                loadMoreContainer.loadMoreError(0, failInfo.message);
            }
        }).register();

        // The first load starts by itself, through a delayed auto refresh that goes through
        // onRefreshBegin like a pull does.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh(false);
            }
        }, 150);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 减去顶部留白的 header
                if (position < 1) {
                    return;
                }
                OnlineLiveListItem item = adapter.getItem(position - 1);
                // A null item is ignored, so no player opens for that row.
                if (item != null) {
                    LivePlayerActivity.start(getActivity(), item.getId());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager is null if initViews never ran, so the null check protects onDestroy in that
        // case.
        if (lifeCycleManager != null) {
            lifeCycleManager.onDestroy();
        }
    }

    @Override
    public void addComponent(LifeCycleComponent component) {
        // This works only after initViews has created the manager.
        lifeCycleManager.addComponent(component);
    }

}
