/*
 * Shows all stars in a grid that supports pull to refresh and loads more pages as the user
 * scrolls. Refresh asks RoleListModel for its first page and scrolling asks for the next. The
 * model shares its list page info with the adapter, so results reach the screen through event bus
 * callbacks that end the refresh, update the load-more footer and redraw the grid. A delayed
 * auto-refresh loads the first page when the screen opens, and tapping an item opens that star's
 * space page.
 */
package cn.com.beldenor.pro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.feed.RoleListModel;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.RoleListItem;
import cn.com.beldenor.pro.ui.viewholders.StarListItemViewHolder;

import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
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
 * List page to show all stars.
 *
 */
public class StarListActivity extends BaseActivity implements IComponentContainer {

    private static final String PAGE_NAME = "StarListActivity";

    private static final int HEADER_MARGIN_DP = 20;

    /**
     * Number of stars asked for per page; it is passed to RoleListModel.
     */
    private static final int PAGE_SIZE = 18;

    @ResourceId(R.id.titlebar_btn_back)
    private ImageButton backButton;

    @ResourceId(R.id.titlebar_title)
    private TextView titleText;

    @ResourceId(R.id.gridview)
    private GridViewWithHeaderAndFooter gridView;

    @ResourceId(R.id.gridview_ptrframe)
    private PtrFrameLayout ptrFrame;

    @ResourceId(R.id.gridview_container)
    private LoadMoreGridViewContainer loadMoreContainer;

    private RoleListModel starQuery;

    /**
     * Gets its data through the same list page info object the model fills, so no items are copied
     * here; notifyDataSetChanged alone redraws the grid.
     */
    private PagedListViewDataAdapter<RoleListItem> listAdapter;

    /**
     * Holds the components added through addComponent and passes onDestroy to them when the
     * activity is destroyed.
     */
    private LifeCycleComponentManager lifeCycleManager;

    /**
     * static helper method to start the activity
     *
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, StarListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_star_list;
    }

    @Override
    protected String getPageName() {
        return PAGE_NAME;
    }

    @Override
    protected void init() {
        ViewInjector.inject(this, this);

        lifeCycleManager = new LifeCycleComponentManager();

        initTitleBar();
        initGridView();
    }

    /**
     * initialize titlebar
     */
    private void initTitleBar() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        titleText.setText(R.string.home_title_star);
    }

    /**
     * initialize pull refresh & grid view
     */
    private void initGridView() {
        starQuery = new RoleListModel(PAGE_SIZE, 0);

        listAdapter = new PagedListViewDataAdapter<RoleListItem>();
        listAdapter.setViewHolderClass(this, StarListItemViewHolder.class);
        // The adapter and the query share one page-info object, so this must be set before any
        // query result arrives.
        listAdapter.setListPageInfo(starQuery.getListPageInfo());

        // 允许的最小加载间隔为100ms
        ptrFrame.setLoadingMinTime(100);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull to refresh can start only when the grid itself can be pulled down, meaning
                // it is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, gridView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always starts again from the first page, replacing whatever paging
                // state came before.
                starQuery.queryFirstPage();
            }
        });

        // 添加Header至Top
        View headerMarginView = new View(this);
        // An empty view 20 dp high, added as a header, leaves a gap above the first row.
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(HEADER_MARGIN_DP)));
        gridView.addHeaderView(headerMarginView);

        // set footer view for loading more indication.
        loadMoreContainer.useDefaultFooter();

        // pass adapter to grid view
        gridView.setAdapter(listAdapter);

        // 监听加载更多请求
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Each load-more request fetches the page after the last one loaded; the end of
                // the data is reported through hasMore in the success handler.
                starQuery.queryNextPage();
            }
        });

        // on event for star list model.
        EventBusProvider.attachHandler(this, new EventListener() {
            public void onEvent(PageSlice<RoleListItem> event) {
                ptrFrame.refreshComplete();
                // The footer shows the empty state or the "no more" state from the shared page
                // info, which the model has already updated when this event arrives.
                loadMoreContainer.loadMoreFinish(starQuery.getListPageInfo().isEmpty(),
                        starQuery.getListPageInfo().hasMore());
                listAdapter.notifyDataSetChanged();
            }

            public void onEvent(FailInfo response) {
                // Failures end the refresh and show in the load-more footer, with the message from the bus.
                ptrFrame.refreshComplete();
                // The error code passed is always 0 here; only the message varies.
                loadMoreContainer.loadMoreError(0, response.message);
            }
        }).register();

        // wait some time for all stuff ready, and then perform auto-refresh.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 150 ms delay gives the layout time to settle before the first refresh
                // starts, and false is passed to autoRefresh.
                ptrFrame.autoRefresh(false);
            }
        }, 150);

        // handle star item clicking
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is looked up with the position given by the grid and opens that star's
                // space page by user id.
                RoleListItem item = listAdapter.getItem(position);
                StarSpaceActivity.start(StarListActivity.this, item.getUserId());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before init has created the manager.
        if (lifeCycleManager != null) {
            lifeCycleManager.onDestroy();
        }
    }

    @Override
    public void addComponent(LifeCycleComponent component) {
        // Part of IComponentContainer: components registered here are destroyed together with this
        // activity.
        lifeCycleManager.addComponent(component);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.titlebar_btn_back:
                finish();
                break;
        }
    }
}
