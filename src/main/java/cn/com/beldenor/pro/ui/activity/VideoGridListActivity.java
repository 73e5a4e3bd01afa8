/*
 * Shows one category's videos in a paged grid that supports pull to refresh and load more. init()
 * reads the optional category from the intent, then initList wires the image loader, a
 * VideoSearchModel, the adapter, the refresh and load-more views and the event handlers. The query
 * model owns the page info that the adapter reads. Its results come back through the event bus and
 * end the refresh and load-more states. A delayed auto refresh loads the first page, and a tap on
 * an item opens its details.
 */
package cn.com.beldenor.pro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.CategoryListItem;
import cn.com.beldenor.pro.data.VideoListItem;
import cn.com.beldenor.pro.feed.VideoSearchModel;
import cn.com.beldenor.pro.ui.viewholders.VideoGridItemViewHolder;

import com.brivatec.bus.EventBusProvider;
import com.brivatec.bus.EventListener;
import com.brivatec.bus.FailInfo;
import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.app.lifecycle.IComponentContainer;
import in.srain.cube.app.lifecycle.LifeCycleComponent;
import in.srain.cube.app.lifecycle.LifeCycleComponentManager;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.impl.DefaultImageLoadHandler;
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
public class VideoGridListActivity extends BaseActivity implements IComponentContainer {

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
     * Owns the paging state. Its page info is shared with the adapter, so rows that the query adds
     * appear once the adapter is notified.
     */
    private VideoSearchModel listQuery;
    private PagedListViewDataAdapter<VideoListItem> adapter;

    private ImageLoader imageLoader;
    private LifeCycleComponentManager lifeCycleManager;

    /**
     * Null when the activity was started without a category.
     */
    private CategoryListItem category;

    private static final String TAG = "VideoGridListActivity";
    private static final int PAGE_SIZE = 20;
    private static final String CATEGORY_ITEM_KEY = "categoryItem";

    /**
     * With a null item no extra is added, so the title keeps its layout default and the query uses
     * category id 5.
     */
    public static void start(Context context, CategoryListItem categoryListItem) {
        Intent intent = new Intent(context, VideoGridListActivity.class);
        if (categoryListItem != null) {
            intent.putExtra(CATEGORY_ITEM_KEY, categoryListItem);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_grid_list;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void init() {
        ViewInjector.inject(this, this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            category = (CategoryListItem) extras.getParcelable(CATEGORY_ITEM_KEY);
        }

        // addComponent delegates to this manager, so it must exist before initList attaches the
        // image loader to this container.
        lifeCycleManager = new LifeCycleComponentManager();

        initTitleBar();
        initList();
    }

    private void initTitleBar() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        // Without a category the title text is left as the layout defines it.
        if (category != null) {
            titleText.setText(category.getTitle());
        }
    }

    private void initList() {
        // 1. create image loader
        DefaultImageLoadHandler loadHandler = new DefaultImageLoadHandler(this);
        loadHandler.setLoadingResources(R.drawable.default_video_pic_small);
        loadHandler.setErrorResources(R.drawable.default_video_pic_small);
        imageLoader = ImageLoaderFactory.create(this, loadHandler)
                .tryToAttachToContainer(this);

        // 2. init query model
        int categoryId = category != null ? category.getId() : 5;
        listQuery = new VideoSearchModel(categoryId);

        // 3. data adapter
        adapter = new PagedListViewDataAdapter<VideoListItem>();
        // Each grid cell's view holder receives the shared image loader to load its thumbnail.
        adapter.setViewHolderClass(this, VideoGridItemViewHolder.class, imageLoader);
        // attach to listQuery
        adapter.setListPageInfo(listQuery.getListPageInfo());

        // 4. use refreshLayout
        refreshLayout.setLoadingMinTime(100);
        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the grid itself can be pulled down, which
                // means it is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, gridView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts from the first page. The result arrives through the
                // PageSlice handler below.
                listQuery.queryFirstPage();
            }
        });

        // 5. add header
        View header = new View(this);
        // An empty full-width spacer 20 dp tall above the first row of the grid.
        header.setLayoutParams(new AbsListView.LayoutParams(-1, LocalDisplay.dp2px(20)));
        gridView.addHeaderView(header);

        // 6. use loadMoreContainer
        loadMoreContainer.useDefaultFooter();
        gridView.setAdapter(adapter);

        // 7. setup loadMoreContainer
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Runs when the user scrolls to the footer and requests the page after the last
                // one loaded.
                listQuery.queryNextPage();
            }
        });
        // Every loaded page, first or next, arrives as a PageSlice. One handler ends both the
        // refresh and the load-more state, taking the empty and has-more flags from the page info
        // that the adapter shares. A FailInfo ends the refresh and marks load-more as failed.
        EventBusProvider.bind(this, new EventListener() {
            public void onEvent(PageSlice<VideoListItem> satelliteListInfoChangeEvent) {
                refreshLayout.refreshComplete();
                loadMoreContainer.loadMoreFinish(listQuery.getListPageInfo().isEmpty(),
                        listQuery.getListPageInfo().hasMore());
                adapter.notifyDataSetChanged();
            }

            public void onEvent(FailInfo info) {
                refreshLayout.refreshComplete();
                // 0 is the error code passed to the load-more footer, and the failure's message is
                // shown with it.
                loadMoreContainer.loadMoreError(0, info.message);
            }
        }).register();

        // 8. start query
        // 相当于用户手动下拉刷新
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Starts the first load 150 ms after setup by triggering onRefreshBegin, so the
                // indicator shows as it does on a manual pull.
                refreshLayout.autoRefresh(false);
            }
        }, 150);

        // 9. configure click event
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past the adapter's item count are ignored, so taps outside the
                // loaded items do nothing.
                if (position < adapter.getCount()) {
                    VideoListItem item = adapter.getItem(position);
                    VideoDetailsActivity.launch(VideoGridListActivity.this, item);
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
    public void onDestroy() {
        super.onDestroy();
        // Destroys every component that was registered through addComponent.
        lifeCycleManager.onDestroy();
    }

    @Override
    public void addComponent(LifeCycleComponent lifeCycleComponent) {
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
