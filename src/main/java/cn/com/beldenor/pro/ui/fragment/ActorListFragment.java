/*
 * Shows a pull-to-refresh grid of role list items loaded PAGE_SIZE at a time; tapping one opens
 * StarSpaceActivity for that item's user id. RoleListModel does the loading and shares its page
 * info with the adapter. Pulling down asks for the first page and the load-more footer asks for
 * the next. Results come back as bus events that end the refresh, update the footer and redraw the
 * grid. A first refresh starts by itself 150 ms after setup. As an IComponentContainer, the
 * fragment also destroys any lifecycle components added to it.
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

/**
 * 明星
 */
public class ActorListFragment extends BaseFragment implements IComponentContainer {

    private static final String TAG = "ActorListFragment";

    private static final int PAGE_SIZE = 18;

    @BindView(R.id.gridview)
    GridViewWithHeaderAndFooter mGridView;
    @BindView(R.id.gridview_container)
    LoadMoreGridViewContainer mLoadMoreContainer;
    @BindView(R.id.gridview_ptrframe)
    PtrFrameLayout mPtrFrameLayout;

    private PagedListViewDataAdapter<RoleListItem> adapter;
    private RoleListModel listLoader;
    /**
     * Created in initViews, so addComponent works only once that has run; onDestroy forwards to
     * it.
     */
    private LifeCycleComponentManager lifeCycleManager;

    public static ActorListFragment newInstance() {
        return new ActorListFragment();
    }

    @Override
    protected void afterViewInflated() {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_actor_list;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void initViews() {
        // Fills the @BindView fields from the root view; initGridView uses them, so it must come
        // after.
        ButterKnife.bind(this, getRootView());
        lifeCycleManager = new LifeCycleComponentManager();
        initGridView();
    }

    private void initGridView() {
        listLoader = new RoleListModel(PAGE_SIZE, 4);
        adapter = new PagedListViewDataAdapter<RoleListItem>();
        adapter.setViewHolderClass(this, StarListItemViewHolder.class);
        // The adapter and the loader share one page-info object. The adapter shows the items the
        // loader stores there, and the bus listener reads isEmpty and hasMore from the same
        // object.
        adapter.setListPageInfo(listLoader.getListPageInfo());

        // The refresh header stays at least 100 ms, even when the answer arrives sooner.
        mPtrFrameLayout.setLoadingMinTime(100);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the grid cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mGridView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                listLoader.queryFirstPage();
            }
        });

        View headerMarginView = new View(getActivity());
        // A blank 20 dp header row that spaces the first items from the top.
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20f)));

        mGridView.addHeaderView(headerMarginView);
        mLoadMoreContainer.useDefaultFooter();

        mGridView.setAdapter(adapter);

        mLoadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                listLoader.queryNextPage();
            }
        });

        // Both handlers end the refresh animation, so a pull finishes however the request ends.
        // Success also passes empty and has-more to the footer and redraws the grid; failure shows
        // the FailInfo message in the footer.
        EventBusProvider.attachHandler(this, new EventListener() {
            public void onEvent(PageSlice<RoleListItem> info) {
                mPtrFrameLayout.refreshComplete();
                mLoadMoreContainer.loadMoreFinish(listLoader.getListPageInfo().isEmpty(), listLoader.getListPageInfo().hasMore());
                adapter.notifyDataSetChanged();
            }

            public void onEvent(FailInfo info) {
                mPtrFrameLayout.refreshComplete();
                mLoadMoreContainer.loadMoreError(0, info.message);
            }
        }).register();

        // pull to refresh
        mPtrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrameLayout.autoRefresh(false);
            }
        }, 150);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item is read from the adapter, and its user id opens the star space
                // screen.
                RoleListItem item = adapter.getItem(position);
                StarSpaceActivity.start(getActivity(), item.getUserId());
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
        if (lifeCycleManager != null) {
            lifeCycleManager.onDestroy();
        }
    }

    @Override
    public void addComponent(LifeCycleComponent com) {
        lifeCycleManager.addComponent(com);
    }

}
