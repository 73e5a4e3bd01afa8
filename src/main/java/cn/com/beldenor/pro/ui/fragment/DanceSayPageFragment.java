/*
 * Shows one season's dance-say items in a paged grid that loads more pages on scroll, and is
 * driven by a DanceSayActivity host. The season comes from the fragment arguments set by
 * newInstance and selects what the DanceSayListModel fetches. The first page is requested directly
 * at setup. Later refreshes and load-more calls come from the host through refresh and loadMore.
 * Each page result tells the host to finish its refresh, and for season 0 it also passes the first
 * item to the host's showItem. Tapping a cell opens the player for that item.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.common.PageResult;
import cn.com.beldenor.pro.data.DanceSayListItem;
import cn.com.beldenor.pro.feed.DanceSayListModel;
import cn.com.beldenor.pro.ui.activity.DanceSayActivity;
import cn.com.beldenor.pro.ui.activity.DanceSayPlayerActivity;
import cn.com.beldenor.pro.ui.viewholders.DanceSayListItemViewHolder;
import cn.com.beldenor.pro.util.UiHelper;

import com.brivatec.bus.EventBusProvider;
import com.brivatec.bus.EventListener;
import com.brivatec.bus.FailInfo;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.app.lifecycle.IComponentContainer;
import in.srain.cube.app.lifecycle.LifeCycleComponent;
import in.srain.cube.app.lifecycle.LifeCycleComponentManager;
import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.list.PagedListViewDataAdapter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

public class DanceSayPageFragment extends BaseFragment implements IComponentContainer {

    private static final String TAG = "DanceSayPageFragment";
    private static final String SEASON_KEY = "season";

    /**
     * Stores the season in the arguments bundle under SEASON_KEY, where setupList reads it back.
     */
    public static DanceSayPageFragment newInstance(int season) {
        DanceSayPageFragment fragment = new DanceSayPageFragment();
        Bundle args = new Bundle();
        args.putInt(SEASON_KEY, season);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.gridview)
    GridViewWithHeaderAndFooter mGridView;

    @BindView(R.id.gridview_container)
    LoadMoreGridViewContainer mLoadMoreContainer;

    private DanceSayListModel listDataSource;
    private PagedListViewDataAdapter<DanceSayListItem> adapter;
    private LifeCycleComponentManager componentManager;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_dance_say_page;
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
        // Defaults to season 0 when no arguments were set, which is also the only season that
        // sends the first item to the host.
        int season = 0;
        if (getArguments() != null) {
            season = getArguments().getInt(SEASON_KEY);
        }
        listDataSource = new DanceSayListModel(season);
        adapter = new PagedListViewDataAdapter<>();
        adapter.setViewHolderClass(this, DanceSayListItemViewHolder.class);
        adapter.setListPageInfo(listDataSource.getListPageInfo());

        mLoadMoreContainer.useDefaultFooter();
        mLoadMoreContainer.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white_80ffffff, null));

        mGridView.setAdapter(adapter);
        mLoadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                listDataSource.queryNextPage();
            }
        });

        // A final copy is needed because the anonymous listener below captures it.
        final int finalSeason = season;
        EventBusProvider.attachHandler(this, new EventListener() {
            // Casts the host to DanceSayActivity, so the fragment must be attached to that
            // activity or this throws ClassCastException.
            public void onEvent(PageResult<DanceSayListItem> event) {
                ((DanceSayActivity) getActivity()).finishRefresh();
                mLoadMoreContainer.loadMoreFinish(listDataSource.getListPageInfo().isEmpty(), listDataSource.getListPageInfo().hasMore());
                adapter.notifyDataSetChanged();
                if (adapter.getCount() > 0) {
                    UiHelper.setGridViewHeight(mGridView, 9);
                    // Only season 0 sends adapter item 0 to the host's showItem. Other seasons
                    // only resize the grid.
                    if (finalSeason == 0) {
                        ((DanceSayActivity) getActivity()).showItem(adapter.getItem(0));
                    }
                }
            }

            // A failure is shown in the load-more footer with code 0.
            public void onEvent(FailInfo event) {
                mLoadMoreContainer.loadMoreError(0, event.message);
            }
        }).register();

        // Loads the first page right away. Unlike the list fragments with a pull-to-refresh frame,
        // no delayed auto-refresh is used.
        listDataSource.queryFirstPage();

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < adapter.getCount()) {
                    DanceSayListItem item = adapter.getItem(position);
                    DanceSayPlayerActivity.start(getActivity(), item);
                }
            }
        });
    }

    /**
     * Entry point for the host to reload from page one. It does nothing when called before
     * setupList has created the model.
     */
    public void refresh() {
        if (listDataSource != null) {
            listDataSource.queryFirstPage();
        }
    }

    /**
     * Entry point for the host to ask for the next page through the container. The null check
     * covers calls made before the views are bound.
     */
    public void loadMore() {
        if (mLoadMoreContainer != null) {
            mLoadMoreContainer.loadMore();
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
        if (componentManager != null) {
            componentManager.onDestroy();
        }
    }

    @Override
    public void addComponent(LifeCycleComponent component) {
        // Relies on initViews having created componentManager before any component is added.
        componentManager.addComponent(component);
    }
}
