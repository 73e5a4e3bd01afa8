/*
 * Shows the home video list in a paged grid that supports pull to refresh and load more. initList
 * wires a HomeVideoListModel, an adapter that shares its page info, the refresh and load-more
 * views and the event handlers. A delayed auto refresh loads the first page, and every page comes
 * back as a PageSlice event that ends both the refresh and load-more states. A tap on a loaded
 * item opens its details.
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
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.SimpleVideoListItem;
import cn.com.beldenor.pro.feed.HomeVideoListModel;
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

/**
 * A activity for video grid list. Pull to refresh and load more are supported.
 */
public class VideoListActivity extends BaseActivity implements IComponentContainer {

    @ResourceId(value = R.id.titlebar_btn_back)
    private ImageButton backButton;
    @ResourceId(value = R.id.titlebar_title)
    private TextView titleText;

    @ResourceId(value = R.id.gridview)
    private GridViewWithHeaderAndFooter gridView;
    @ResourceId(value = R.id.gridview_ptrframe)
    private PtrFrameLayout refreshLayout;
    @ResourceId(value = R.id.gridview_container)
    private LoadMoreGridViewContainer loadMoreContainer;

    /**
     * Owns the paging state. Its page info is read by the adapter and by the PageSlice handler.
     */
    private HomeVideoListModel listQuery;
    private PagedListViewDataAdapter<SimpleVideoListItem> adapter;

    private LifeCycleComponentManager lifeCycleManager;

    private static final String TAG = "VideoListActivity";
    private static final int PAGE_SIZE = 20;
    /**
     * Passed to HomeVideoListModel when it is created in initList.
     */
    private static final int INITIAL_PAGE_SIZE = 12;

    public static void start(Context context) {
        Intent intent = new Intent(context, VideoListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_list;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void init() {
        ViewInjector.inject(this, this);

        // Created before any component can register through addComponent, which delegates to it.
        lifeCycleManager = new LifeCycleComponentManager();

        initTitleBar();
        initList();
    }

    private void initTitleBar() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        // The title is a fixed string resource, because this list has no category.
        titleText.setText(R.string.home_title_video);
    }

    private void initList() {
        // 2. init query model
        listQuery = new HomeVideoListModel(INITIAL_PAGE_SIZE);

        // 3. data adapter
        adapter = new PagedListViewDataAdapter<SimpleVideoListItem>();
        // The view holders get no image loader, unlike the category grid.
        adapter.setViewHolderClass(this, RecommendVideoListItemViewHolder.class);
        // attach to listQuery
        adapter.setListPageInfo(listQuery.getListPageInfo());

        // 4. use refreshLayout
        refreshLayout.setLoadingMinTime(100);
        // The refresh indicator stays visible for at least 100 ms.
        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh is allowed only when the grid is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, gridView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Each refresh reloads from the first page, and the result returns as a PageSlice
                // event.
                listQuery.queryFirstPage();
            }
        });

        // 5. add header
        View header = new View(this);
        // An empty spacer as wide as the grid and 20 dp tall sits above the first row.
        header.setLayoutParams(new AbsListView.LayoutParams(-1, LocalDisplay.dp2px(20)));
        gridView.addHeaderView(header);

        // 6. use loadMoreContainer
        loadMoreContainer.useDefaultFooter();
        gridView.setAdapter(adapter);

        // 7. setup loadMoreContainer
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Called when the footer is reached. It asks the model for the next page.
                listQuery.queryNextPage();
            }
        });
        // Every loaded page arrives as a PageSlice. One handler ends both the refresh and the
        // load-more state, using the page info that the adapter shares. A FailInfo ends the
        // refresh and marks load-more as failed.
        EventBusProvider.bind(this, new EventListener() {
            public void onEvent(PageSlice<SimpleVideoListItem> satelliteListInfoChangeEvent) {
                // Ends the pull-to-refresh state whether the page came from a refresh or a
                // load-more.
                refreshLayout.refreshComplete();
                loadMoreContainer.loadMoreFinish(listQuery.getListPageInfo().isEmpty(),
                        listQuery.getListPageInfo().hasMore());
                adapter.notifyDataSetChanged();
            }

            public void onEvent(FailInfo info) {
                refreshLayout.refreshComplete();
                // Error code 0 and the failure's message are passed to the load-more footer.
                loadMoreContainer.loadMoreError(0, info.message);
            }
        }).register();

        // 8. start query
        // 相当于用户手动下拉刷新
        refreshLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Fires 150 ms after setup and enters the refresh path, so the first page loads
                // through onRefreshBegin.
                refreshLayout.autoRefresh(false);
            }
        }, 150);

        // 9. configure click event
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps at positions past the loaded items are ignored.
                if (position < adapter.getCount()) {
                    SimpleVideoListItem item = adapter.getItem(position);
                    VideoDetailsActivity.launch(VideoListActivity.this, item);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check lets teardown finish even when init never ran.
        if (lifeCycleManager != null) {
            lifeCycleManager.onDestroy();
        }
    }

    @Override
    public void addComponent(LifeCycleComponent lifeCycleComponent) {
        // Fails if called before init creates the manager.
        lifeCycleManager.addComponent(lifeCycleComponent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_btn_back:
                finish();
                break;
        }
    }
}
