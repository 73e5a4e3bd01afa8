/*
 * Shows a role list in a ListView with pull-to-refresh and load-more, and opens a star-space page
 * for the tapped entry. setupList connects a RoleListModel to a PagedListViewDataAdapter through
 * shared page info. The refresh handler asks for the first page and the load-more handler asks for
 * the next one. PageSlice and FailInfo events from the bus end both loading states, and the list
 * redraws on success. The first load runs 150 ms after setup through the refresh frame. The spacer
 * header shifts every list position by one, which the click handler undoes.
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

public class DanceTeamListFragment extends BaseFragment implements IComponentContainer {

    private static final String TAG = "DanceTeamListFragment";

    public static DanceTeamListFragment newInstance() {
        return new DanceTeamListFragment();
    }

    @BindView(R.id.listview)
    ListView mListView;

    @BindView(R.id.listview_ptrframe)
    PtrFrameLayout mPtrFrameLayout;

    @BindView(R.id.listview_container)
    LoadMoreListViewContainer mLoadMoreContainer;

    private RoleListModel listDataSource;
    private PagedListViewDataAdapter<RoleListItem> adapter;
    private LifeCycleComponentManager componentManager;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_dance_team_list;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this, getRootView());
        componentManager = new LifeCycleComponentManager();
        setupList();
    }

    @Override
    protected void afterViewInflated() {
    }

    private void setupList() {
        // The model is built with the fixed argument 3, and its rows use SchoolListItemViewHolder.
        listDataSource = new RoleListModel(3);
        adapter = new PagedListViewDataAdapter<>();
        adapter.setViewHolderClass(this, SchoolListItemViewHolder.class);
        adapter.setListPageInfo(listDataSource.getListPageInfo());

        // Sets a minimum loading time of 100 ms on the refresh header.
        mPtrFrameLayout.setLoadingMinTime(100);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks mListView itself rather than the content view passed in, so a refresh can
                // start only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                listDataSource.queryFirstPage();
            }
        });

        // A 20 dp blank header adds top spacing, and it takes list position 0.
        View headerMarginView = new View(getActivity());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                LocalDisplay.dp2px(20)));
        mListView.addHeaderView(headerMarginView);
        mLoadMoreContainer.useDefaultFooter();

        mListView.setAdapter(adapter);
        mLoadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                listDataSource.queryNextPage();
            }
        });

        // The listener is attached with this fragment as its owner. A PageSlice finishes a load,
        // passing whether the list is empty and whether more pages remain to the footer. A
        // FailInfo ends the refresh and shows the message with code 0.
        EventBusProvider.attachHandler(this, new EventListener() {
            public void onEvent(PageSlice<RoleListItem> event) {
                mPtrFrameLayout.refreshComplete();
                mLoadMoreContainer.loadMoreFinish(listDataSource.getListPageInfo().isEmpty(), listDataSource.getListPageInfo().hasMore());
                adapter.notifyDataSetChanged();
            }

            public void onEvent(FailInfo event) {
                mPtrFrameLayout.refreshComplete();
                mLoadMoreContainer.loadMoreError(0, event.message);
            }
        }).register();

        // Starts the first load 150 ms later through autoRefresh, which reaches onRefreshBegin and
        // queryFirstPage.
        mPtrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrameLayout.autoRefresh(false);
            }
        }, 150);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header margin view
                if (position < 1 || position > adapter.getCount()) {
                    return;
                }
                // Position 1 maps to item 0, and position count maps to the last item, count minus
                // 1. The header at position 0 and anything past count were rejected above.
                RoleListItem item = adapter.getItem(position - 1);
                // Opens the star-space page using the tapped role's user id.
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
        if (componentManager != null) {
            // The null check covers a fragment destroyed before initViews ran.
            componentManager.onDestroy();
        }
    }

    @Override
    public void addComponent(LifeCycleComponent component) {
        // Relies on initViews having created componentManager before any component is added.
        componentManager.addComponent(component);
    }
}
