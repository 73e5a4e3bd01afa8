/*
 * Shows a paged grid of dance-say items with pull-to-refresh and load-more, plus a header block
 * that features the first loaded item. setupList connects a DanceSayListModel to a
 * PagedListViewDataAdapter through the model's page info. Pull-to-refresh asks the model for the
 * first page and the load-more container asks for the next one. Results come back as bus events
 * that stop both loading indicators, redraw the grid and rebind the header from item 0. A touch
 * listener on the ScrollView starts load-more by hand when a drag ends at its bottom, and taps on
 * the header or a cell open the player for that item.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.common.PageResult;
import cn.com.beldenor.pro.data.DanceSayListItem;
import cn.com.beldenor.pro.feed.DanceSayListModel;
import cn.com.beldenor.pro.ui.activity.DanceSayPlayerActivity;
import cn.com.beldenor.pro.ui.viewholders.DanceSayListItemViewHolder;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.UiHelper;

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

/**
 * Implements IComponentContainer so that lifecycle components passed to addComponent are kept in
 * componentManager and torn down in onDestroy.
 */
public class DanceSayFragment extends BaseFragment implements IComponentContainer {

    private static final String TAG = "DanceSayFragment";

    public static DanceSayFragment newInstance() {
        return new DanceSayFragment();
    }

    @ResourceId(value = R.id.dance_say_ptrframe)
    private PtrFrameLayout ptrFrame;
    @ResourceId(value = R.id.scrollView)
    private ScrollView scrollView;
    @ResourceId(value = R.id.layout_latest)
    private View latestLayout;
    @ResourceId(value = R.id.dance_say_title)
    private TextView titleView;
    @ResourceId(value = R.id.dance_say_date)
    private TextView dateView;
    @ResourceId(value = R.id.text_play_count)
    private TextView playCountView;

    @ResourceId(value = R.id.gridview)
    private GridViewWithHeaderAndFooter gridView;
    @ResourceId(value = R.id.gridview_container)
    private LoadMoreGridViewContainer loadMoreContainer;

    /**
     * The model and the adapter share one page-info object, set in setupList, so a page loaded
     * into the model shows up in the adapter after notifyDataSetChanged.
     */
    private DanceSayListModel listDataSource;
    private PagedListViewDataAdapter<DanceSayListItem> adapter;
    private LifeCycleComponentManager componentManager;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_dance_say;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void initViews() {
        // Injection has to come first, because initScrollLoadMore and setupList both read the
        // injected view fields at once.
        ViewInjector.inject(getRootView(), this);
        componentManager = new LifeCycleComponentManager();
        initScrollLoadMore();
        setupList();
    }

    @Override
    protected void afterViewInflated() {
    }

    /**
     * Fills the header block from the given item, which the result handler always takes from
     * adapter position 0. It also registers this fragment as the header's click listener, which
     * onClick handles.
     */
    private void bindLatestItem(DanceSayListItem item) {
        Typeface myFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Georgia.ttf");
        playCountView.setTypeface(myFont);
        // The date string is parsed as seconds and scaled to milliseconds, so "1500000000" becomes
        // 1500000000000. A value that is not numeric throws NumberFormatException here.
        long time = Long.parseLong(item.getDate()) * 1000L;
        String date = String.format(getString(R.string.text_date), CommonUtils.formatDateDash(time));
        dateView.setText(date);
        titleView.setText(getString(R.string.title_dance_say) + item.getSeasonDesc());
        playCountView.setText(String.valueOf(item.getPlayCount()));
        latestLayout.setOnClickListener(this);
    }


    /**
     * Counts ACTION_MOVE events since the last ACTION_UP, so the touch listener can tell a drag
     * from a plain tap.
     */
    private int moveCount = 0;

    private void initScrollLoadMore() {
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        moveCount++;
                        break;
                }
                // after a drag ends at the bottom of the scroll view, load the next page
                if (event.getAction() == MotionEvent.ACTION_UP && moveCount > 0) {
                    moveCount = 0;
                    View view = ((ScrollView) v).getChildAt(0);
                    // The bottom is reached when the child's height is no more than the scroll
                    // offset plus the visible height. For example, a child 2000 px tall with
                    // scrollY 1200 and height 800 gives 2000 <= 2000, so the next page is
                    // requested.
                    if (view.getMeasuredHeight() <= v.getScrollY() + v.getHeight()) {
                        loadMoreContainer.loadMore();
                    }
                }
                // Returning false leaves the event unconsumed, so the ScrollView still scrolls
                // normally.
                return false;
            }
        });
    }

    private void setupList() {
        listDataSource = new DanceSayListModel();
        adapter = new PagedListViewDataAdapter<>();
        adapter.setViewHolderClass(this, DanceSayListItemViewHolder.class);
        adapter.setListPageInfo(listDataSource.getListPageInfo());

        // Sets a minimum loading time of 100 ms on the refresh header.
        ptrFrame.setLoadingMinTime(100);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the content cannot be pulled down any further.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                listDataSource.queryFirstPage();
            }
        });

        // A blank header 20 dp high adds top spacing inside the grid.
        View headerMarginView = new View(getActivity());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                LocalDisplay.dp2px(20)));
        gridView.addHeaderView(headerMarginView);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white_80ffffff, null));

        gridView.setAdapter(adapter);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                listDataSource.queryNextPage();
            }
        });

        // The listener is attached with this fragment as its owner and is picked by event type. A
        // PageResult finishes a load, and a FailInfo ends the refresh and shows the message in the
        // load-more footer with code 0.
        EventBusProvider.attachHandler(this, new EventListener() {
            public void onEvent(PageResult<DanceSayListItem> event) {
                ptrFrame.refreshComplete();
                // loadMoreFinish gets whether the list is empty and whether more pages remain,
                // which decides what the footer shows next.
                loadMoreContainer.loadMoreFinish(listDataSource.getListPageInfo().isEmpty(), listDataSource.getListPageInfo().hasMore());
                adapter.notifyDataSetChanged();
                // The header and grid height are updated only once at least one item exists. An
                // empty result leaves the header as it was.
                if (adapter.getCount() > 0) {
                    bindLatestItem(adapter.getItem(0));
                    UiHelper.setGridViewHeight(gridView, 9);
                }
            }

            public void onEvent(FailInfo event) {
                ptrFrame.refreshComplete();
                loadMoreContainer.loadMoreError(0, event.message);
            }
        }).register();

        // The first load is started 150 ms after setup through autoRefresh, so it goes through the
        // refresh handler's onRefreshBegin and queryFirstPage.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh(false);
            }
        }, 150);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or beyond the adapter's count are ignored, so only indexes the
                // adapter holds are read.
                if (position < adapter.getCount()) {
                    DanceSayListItem item = adapter.getItem(position);
                    DanceSayPlayerActivity.start(getActivity(), item);
                }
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
        // The null check covers a fragment destroyed before initViews ran, since that is where the
        // manager is created.
        if (componentManager != null) {
            componentManager.onDestroy();
        }
    }

    @Override
    public void addComponent(LifeCycleComponent component) {
        // Relies on initViews having created componentManager before any component is added.
        componentManager.addComponent(component);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_latest:
                if (adapter != null) {
                    // Opens the same item, index 0, that bindLatestItem showed in the header.
                    DanceSayListItem item = adapter.getItem(0);
                    DanceSayPlayerActivity.start(getActivity(), item);
                }
                break;
        }
    }
}
