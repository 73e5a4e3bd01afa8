/*
 * Shows a paged role list in a ListView with pull-to-refresh and load-more, using RoleListModel
 * with argument 1 and SchoolListItemViewHolder rows. initViews binds the views with ButterKnife
 * and calls initList, which wires the model to an adapter that shares its page info. A pull-down
 * queries the first page, and scrolling to the end queries the next. Bus events for a loaded page
 * or a failure stop the spinners and redraw. A refresh starts on its own 150 ms after setup, and a
 * tap opens StarSpaceActivity for the row's user.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.RoleListItem;
import cn.com.beldenor.pro.feed.RoleListModel;
import cn.com.beldenor.pro.ui.activity.StarSpaceActivity;
import cn.com.beldenor.pro.ui.viewholders.SchoolListItemViewHolder;

import com.brivatec.bus.EventBusProvider;
import com.brivatec.bus.EventListener;
import com.brivatec.bus.FailInfo;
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
 * Implements IComponentContainer so that components added to this fragment are destroyed with it
 * through lifeCycleManager.
 */
public class TrainingListFragment extends BaseFragment implements IComponentContainer {

    /**
     * Serves as the page name returned to the base class and as the analytics page key.
     */
    private static final String TAG = "TrainingListFragment";

    public static TrainingListFragment newInstance() {
        return new TrainingListFragment();
    }

    /**
     * These three package-visible fields are filled by ButterKnife.bind in initViews and cleared
     * by the view binding's unbind.
     */
    @BindView(R.id.listview)
    ListView mListView;

    @BindView(R.id.listview_container)
    LoadMoreListViewContainer mLoadMoreContainer;

    @BindView(R.id.listview_ptrframe)
    PtrFrameLayout mPtrFrameLayout;


    /**
     * Supplies pages; its ListPageInfo object is the one given to the adapter.
     */
    private RoleListModel loader;
    private PagedListViewDataAdapter<RoleListItem> adapter;
    private LifeCycleComponentManager lifeCycleManager;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_training_list;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void initViews() {
        // The binding must come before initList, which uses all three bound views.
        ButterKnife.bind(this, getRootView());
        // Created here, so addComponent only works after initViews; onDestroy checks for null in
        // case this never ran.
        lifeCycleManager = new LifeCycleComponentManager();
        initList();
    }

    @Override
    protected void afterViewInflated() {

    }

    private void initList() {
        loader = new RoleListModel(1);
        adapter = new PagedListViewDataAdapter<RoleListItem>();

        adapter.setViewHolderClass(this, SchoolListItemViewHolder.class);
        // The adapter reads the loader's page info, so notifyDataSetChanged in the bus handler is
        // enough to show newly loaded rows.
        adapter.setListPageInfo(loader.getListPageInfo());

        // 设置下拉刷新view
        mPtrFrameLayout.setLoadingMinTime(100);
        // Whether a pull may start is judged on the list itself. Any refresh, manual or automatic,
        // reloads from the first page.
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loader.queryFirstPage();
            }
        });

        View headerMarginView = new View(getActivity());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
        // A blank header 20 dp high, which is 40 px at density 2, adds top spacing. Passing false
        // makes it unselectable, but it still takes position 0.
        mListView.addHeaderView(headerMarginView, null, false);

        mLoadMoreContainer.useDefaultFooter();

        mListView.setAdapter(adapter);

        // Reaching the end of the list requests the next page, and the result arrives through the
        // same bus handler as a refresh.
        mLoadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loader.queryNextPage();
            }
        });

        // The two onEvent methods are chosen by event type. The PageSlice payload is not read: the
        // footer state is taken from the loader's page info. Both paths end the refresh spinner,
        // so a failed load does not leave it running.
        EventBusProvider.attachHandler(this, new EventListener() {
            public void onEvent(PageSlice<RoleListItem> event) {
                mPtrFrameLayout.refreshComplete();
                mLoadMoreContainer.loadMoreFinish(loader.getListPageInfo().isEmpty(), loader.getListPageInfo().hasMore());
                adapter.notifyDataSetChanged();
            }

            public void onEvent(FailInfo event) {
                mPtrFrameLayout.refreshComplete();
                // Shows the failure in the load-more footer with code 0 and the event's message.
                mLoadMoreContainer.loadMoreError(0, event.message);
            }
        }).register();

        // The first load runs through the refresh path: autoRefresh triggers onRefreshBegin and so
        // queryFirstPage, posted 150 ms later so that initList finishes first.
        mPtrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrameLayout.autoRefresh(false);
            }
        }, 150);

        // Positions count the header row, so a tap at position 3 maps to adapter item 2.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 减去header
                RoleListItem item = adapter.getItem(position - 1);
                StarSpaceActivity.start(getActivity(), item.getUserId());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired across onResume and onPause under TAG for analytics
        // timing.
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
        // Null if initViews never ran; otherwise passes destruction on to the added components.
        if (lifeCycleManager != null) {
            lifeCycleManager.onDestroy();
        }
    }

    @Override
    public void addComponent(LifeCycleComponent component) {
        // Valid only after initViews has created the manager.
        lifeCycleManager.addComponent(component);
    }
}
