/*
 * Shows a pull-to-refresh grid of star roles and opens a star's space when a cell is tapped.
 * initViews binds the views, creates the lifecycle manager and then sets up the grid. A delayed
 * auto refresh runs the pull-to-refresh handler, which loads the first page, and the load-more
 * footer loads later pages. Page and failure events from the event bus end the refresh spinner and
 * set the footer state together. The fragment also acts as a lifecycle container, and on resume
 * and pause it reports page start and end to analytics.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.RoleListItem;
import cn.com.beldenor.pro.feed.RoleListModel;
import cn.com.beldenor.pro.ui.activity.StarSpaceActivity;
import cn.com.beldenor.pro.ui.viewholders.StarListItemViewHolder;

import com.brivatec.bus.EventBusProvider;
import com.brivatec.bus.EventListener;
import com.brivatec.bus.FailInfo;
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

public class StarListFragment extends BaseFragment implements IComponentContainer {

    private static final String TAG = "StarListFragment";

    /**
     * This value is the first argument passed to RoleListModel.
     */
    private static final int PAGE_SIZE = 18;

    @BindView(R.id.gridview)
    GridViewWithHeaderAndFooter mGridView;
    @BindView(R.id.gridview_ptrframe)
    PtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.gridview_container)
    LoadMoreGridViewContainer mLoadMoreContainer;

    private RoleListModel listQuery;
    private PagedListViewDataAdapter<RoleListItem> adapter;

    /**
     * The manager is created in initViews, so addComponent must not be called before that.
     */
    private LifeCycleComponentManager lifeCycleManager;

    public static StarListFragment newInstance() {
        return new StarListFragment();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_star_list;
    }

    @Override
    protected void afterViewInflated() {
    }

    @Override
    protected void initViews() {
        // Binding must come first, because initGridView uses all three bound views.
        ButterKnife.bind(this, getRootView());

        lifeCycleManager = new LifeCycleComponentManager();
        initGridView();
    }

    private void initGridView() {
        listQuery = new RoleListModel(PAGE_SIZE, 0);

        adapter = new PagedListViewDataAdapter<>();
        adapter.setViewHolderClass(this, StarListItemViewHolder.class);
        adapter.setListPageInfo(listQuery.getListPageInfo());

        // The refresh header stays visible for at least 100 ms, even when data returns sooner.
        mPtrFrameLayout.setLoadingMinTime(100);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts a refresh when the grid can be pulled down, that is, when it
                // is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mGridView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh reuses the same model and restarts it from the first page.
                listQuery.queryFirstPage();
            }
        });

        // The header is an empty view 20 dp tall, full width.
        View headerMarginView = new View(getActivity());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(-1, LocalDisplay.dp2px(20)));

        // 让 GridViewWithHeaderAndFooter 添加 header
        mGridView.addHeaderView(headerMarginView);

        mLoadMoreContainer.useDefaultFooter();
        mGridView.setAdapter(adapter);

        mLoadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                listQuery.queryNextPage();
            }
        });

        EventBusProvider.attachHandler(this, new EventListener() {
            public void onEvent(PageSlice<RoleListItem> pageInfo) {
                // Both event paths call refreshComplete, so the spinner stops whether the load
                // succeeds or fails.
                mPtrFrameLayout.refreshComplete();
                mLoadMoreContainer.loadMoreFinish(listQuery.getListPageInfo().isEmpty(), listQuery.getListPageInfo().hasMore());
                adapter.notifyDataSetChanged();
            }

            public void onEvent(FailInfo failInfo) {
                mPtrFrameLayout.refreshComplete();
                mLoadMoreContainer.loadMoreError(0, failInfo.message);
            }
        }).register();

        // After 150 ms, autoRefresh(false) starts a refresh that runs onRefreshBegin. The initial
        // first-page load happens this way, not through a direct query.
        mPtrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrameLayout.autoRefresh(false);
            }
        }, 150);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position goes to adapter.getItem unchanged, and that role's user id
                // opens the star space.
                RoleListItem roleListItem = adapter.getItem(position);
                StarSpaceActivity.start(getActivity(), roleListItem.getUserId());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The start here and the end in onPause use the same TAG, so the analytics page events
        // match.
        MobclickAgent.onPageStart(TAG); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initViews has run.
        if (null != lifeCycleManager) {
            lifeCycleManager.onDestroy();
        }
    }

    @Override
    public void addComponent(LifeCycleComponent lifeCycleComponent) {
        // Components are only collected here, and onDestroy later tells the manager to destroy
        // them.
        lifeCycleManager.addComponent(lifeCycleComponent);
    }
}
