/*
 * Builds a video home screen from three parts: a category grid loaded from the local database or
 * the server, five category rows that each show six videos at a time, and a paged recommended list
 * that loads more when scrolled to the bottom. Categories flow from loadCategories, through either
 * the database or requestCategories, into bindCategoryGrid and then showCategories, which names
 * the five rows and starts a video load for each. Row videos reach loadVideoGrid through PageChunk
 * bus events whose index selects the row. Per-row state lives in parallel five-slot arrays indexed
 * by row position. init must bind views and build those arrays before loadCategories, because the
 * fresh-database path binds the rows synchronously.
 */
package cn.com.beldenor.pro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.adapter.HomeCategoryAdapter;
import cn.com.beldenor.pro.adapter.HomeVideoAdapter;
import cn.com.beldenor.pro.adapter.PositionClickListener;
import cn.com.beldenor.pro.common.BaseEntity;
import cn.com.beldenor.pro.common.EventBusHelper;
import cn.com.beldenor.pro.common.PageChunk;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.CategoryListItem;
import cn.com.beldenor.pro.data.SimpleVideoListItem;
import cn.com.beldenor.pro.feed.HomeVideoListModel;
import cn.com.beldenor.pro.feed.VideoSearchLoader;
import cn.com.beldenor.pro.greendao.manager.DatabaseManager;
import cn.com.beldenor.pro.model.CategoryItem;
import cn.com.beldenor.pro.util.Logger;
import cn.com.beldenor.pro.util.UiHelper;
import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.api.ResponseUtils;
import cn.com.beldenor.pro.SettingsStore;
import cn.com.beldenor.pro.ui.viewholders.RecommendVideoListItemViewHolder;

import com.brivatec.bus.EventBusProvider;
import com.brivatec.bus.EventListener;
import com.brivatec.bus.FailInfo;
import com.brivatec.request.CacheableDataRequest;
import com.brivatec.json.JsonUtils;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.app.lifecycle.IComponentContainer;
import in.srain.cube.app.lifecycle.LifeCycleComponent;
import in.srain.cube.app.lifecycle.LifeCycleComponentManager;
import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.CacheAbleRequestDefaultHandler;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.list.PagedListViewDataAdapter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class VideoShowActivity extends BaseActivity implements IComponentContainer {
    private static final String TAG = "VideoShowActivity";

    @BindView(R.id.titlebar_btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.titlebar_title)
    TextView mTitle;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.category_grid_view)
    GridView mCategoryGridView;

    @BindView(R.id.category_title_1)
    View mTitleView1;
    @BindView(R.id.category_title_2)
    View mTitleView2;
    @BindView(R.id.category_title_3)
    View mTitleView3;
    @BindView(R.id.category_title_4)
    View mTitleView4;
    @BindView(R.id.category_title_5)
    View mTitleView5;
    @BindView(R.id.category_title_recommend)
    View mTitleRecommend;

    @BindView(R.id.view_more_1)
    View mMoreView1;
    @BindView(R.id.view_more_2)
    View mMoreView2;
    @BindView(R.id.view_more_3)
    View mMoreView3;
    @BindView(R.id.view_more_4)
    View mMoreView4;
    @BindView(R.id.view_more_5)
    View mMoreView5;

    @BindView(R.id.grid_view_1)
    GridView mGridView1;
    @BindView(R.id.grid_view_2)
    GridView mGridView2;
    @BindView(R.id.grid_view_3)
    GridView mGridView3;
    @BindView(R.id.grid_view_4)
    GridView mGridView4;
    @BindView(R.id.grid_view_5)
    GridView mGridView5;

    @BindView(R.id.gridview)
    GridViewWithHeaderAndFooter mGridView;
    @BindView(R.id.gridview_container)
    LoadMoreGridViewContainer mLoadMoreContainer;

    /**
     * Slot-indexed view arrays filled in init; index i throughout this class is the row for the
     * i-th of the first five categories.
     */
    private View[] mTitleViews;
    private View[] mMoreViews;
    private GridView[] mGridViews;
    /**
     * Holds the first five categories once showCategories runs; it is null until then, which the
     * click handlers and bindCategoryTitles check for.
     */
    private List<CategoryListItem> mCategories;
    private VideoSearchLoader mCategoryLoader;

    /**
     * Request modes for requestCategories: TYPE_CATEGORY when the database has no categories,
     * TYPE_UPDATE to merge a fresh server list into stale local rows.
     */
    private static final int TYPE_CATEGORY = 0, TYPE_UPDATE = 1;
    private static final int GRID_COLUMNS = 4;

    /**
     * Integer arithmetic gives 4 * 3 / 2 = 6; the same value sizes each row's visible page and the
     * recommended list's pages.
     */
    private static final int PAGE_SIZE = GRID_COLUMNS * 3 / 2;

    // 每个视频分类对应一个刷新索引(从0开始,每次递增6(gridview一次展示的内容),到达尾部位置则归零)
    private int[] mVideoOffsets = new int[5];
    // 每个视频分类对应一个视频适配器
    private HomeVideoAdapter[] mGridAdapters = new HomeVideoAdapter[5];
    // 缓存加载到的视频集合
    private SparseArray<List<SimpleVideoListItem>> mVideoCache = new SparseArray<>();
    /**
     * Opens the full list for a row's category; the bounds check ignores clicks made before
     * categories have loaded.
     */
    private PositionClickListener mMoreClickListener = new PositionClickListener() {
        @Override
        public void onClick(View view, int position) {
            List<CategoryListItem> categories = getCategories();
            if (categories != null && position < categories.size())
                VideoGridListActivity.start(VideoShowActivity.this, categories.get(position));
        }
    };

    private PositionClickListener mTitleClickListener = new PositionClickListener() {
        @Override
        public void onClick(View view, int position) {
            // 刷新所选位置的视频
            loadNextVideos(position);
        }
    };

    private HomeVideoListModel mVideoListLoader;
    private PagedListViewDataAdapter<SimpleVideoListItem> mRecommendAdapter;
    /**
     * Receives components through addComponent and is destroyed together with the activity in
     * onDestroy.
     */
    private LifeCycleComponentManager mLifeCycleManager;

    /**
     * Static launcher; it needs only a Context and passes no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VideoShowActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_show;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void init() {
        // Views must be bound before any helper below touches them, and bus registration comes
        // before loading so the @Subscribe handlers are active before any load starts.
        ButterKnife.bind(this);
        EventBusHelper.register(this);

        mLifeCycleManager = new LifeCycleComponentManager();
        mCategoryLoader = new VideoSearchLoader();

        // These arrays are built before loadCategories because a fresh local cache makes it call
        // bindCategoryTitles synchronously, and that method reads mTitleViews.
        mTitleViews = new View[]{mTitleView1, mTitleView2, mTitleView3, mTitleView4, mTitleView5};
        mMoreViews = new View[]{mMoreView1, mMoreView2, mMoreView3, mMoreView4, mMoreView5};

        mGridViews = new GridView[]{mGridView1, mGridView2, mGridView3, mGridView4, mGridView5};
        initTitleBar();
        loadCategories();
        initRecommendTitle();
        setupScrollLoadMore();
        initVideoList();
    }

    private void initTitleBar() {
        mBtnBack.setVisibility(View.VISIBLE);
        // The activity itself handles this click in onClick, which finishes it.
        mBtnBack.setOnClickListener(this);
        mTitle.setText(R.string.title_video_show);
    }

    private void initRecommendTitle() {
        TextView title = (TextView) mTitleRecommend.findViewById(R.id.title);
        title.setText(R.string.title_video_recommend);
        // The recommended section reuses the row title layout; its change-group button is hidden
        // because that list pages by scrolling rather than by cycling.
        mTitleRecommend.findViewById(R.id.change_group).setVisibility(View.GONE);
    }

    private void bindMoreClicks() {
        for (int i = 0; i < mMoreViews.length; i++) {
            // Each button carries its row index i as its tag, the same index mMoreClickListener
            // uses to pick a category.
            mMoreViews[i].setTag(i);
            mMoreViews[i].setOnClickListener(mMoreClickListener);
        }
    }

    private void bindCategoryTitles() {
        List<CategoryListItem> items = getCategories();
        // All five rows need a category; with fewer, nothing is labelled and no refresh buttons
        // are wired.
        if (items == null || items.size() < 5)
            return;

        for (int i = 0; i < mTitleViews.length; i++) {
            View title = mTitleViews[i];
            TextView textView = (TextView) title.findViewById(R.id.title);
            textView.setText(items.get(i).getTitle());

            View btn = title.findViewById(R.id.change_group);
            // Row index tag for mTitleClickListener, which refreshes that row through
            // loadNextVideos.
            btn.setTag(i);
            btn.setOnClickListener(mTitleClickListener);
        }
    }

    /**
     * Caches the full list for the row, shows its first six as a copy (or all of them when
     * shorter), and records how many are shown as the next offset. For example, 20 videos show
     * 0..5 with offset 6, while 4 videos show all four with offset 4. Empty or null lists leave
     * the row unchanged, including its cache.
     */
    private void loadVideoGrid(List<SimpleVideoListItem> videos, int position) {
        if (videos == null || videos.size() <= 0) {
            return;
        }
        mVideoCache.put(position, videos);

        List<SimpleVideoListItem> list;

        if (videos.size() >= PAGE_SIZE) {
            list = new ArrayList<>();
            for (int i = 0; i < PAGE_SIZE; i++) {
                list.add(videos.get(i));
            }
        }else{
            list = videos;
        }

        mVideoOffsets[position] = videos.size() < PAGE_SIZE ? videos.size() : PAGE_SIZE;
        // A new adapter for each delivery replaces any earlier one, and the item listener is
        // rebuilt so it captures this adapter.
        mGridAdapters[position] = new HomeVideoAdapter(this, list);

        HomeVideoAdapter adapter = mGridAdapters[position];
        mGridViews[position].setAdapter(adapter);
        AdapterView.OnItemClickListener itemClickListener = createVideoItemClickListener(adapter);
        mGridViews[position].setOnItemClickListener(itemClickListener);
    }

    /**
     * 刷新当前展示的视频
     */
    private void loadNextVideos(int position){
        // Cycles the row through its cached list six at a time. With 20 videos, offset 6 shows
        // 6..11 and moves to 12, then 12..17 and 18, then the remainder 18..19, which resets to 0,
        // and then 0..5 again.
        List<SimpleVideoListItem> videos = mVideoCache.get(position);
        if (videos == null || videos.size() <= 0)
            return;

        int offset = mVideoOffsets[position];
        HomeVideoAdapter adapter = mGridAdapters[position];
        if (adapter == null) {
            return;
        }

        // A full page of six fits starting at offset.
        if(videos.size() >= offset + PAGE_SIZE){
            List<SimpleVideoListItem> list = new ArrayList<>();

            for(int i=offset; i< offset + PAGE_SIZE; i++){
                list.add(videos.get(i));
            }

            adapter.replaceAll(list);
            mVideoOffsets[position] += PAGE_SIZE;
            // Wraps after four pages (offset 24), so at most the first 24 cached videos take part
            // in the cycle; it also wraps when the page ended exactly at the list end, e.g. 12
            // videos reach offset 12 and restart at 0.
            if(mVideoOffsets[position] >= PAGE_SIZE * 4 || mVideoOffsets[position] == videos.size()){
                mVideoOffsets[position] = 0;
            }
        }else if(videos.size() > offset){
            List<SimpleVideoListItem> list = new ArrayList<>();

            for(int i=offset; i < videos.size(); i++){
                list.add(videos.get(i));
            }

            adapter.replaceAll(list);
            mVideoOffsets[position] = 0;
        }
    }

    /**
     * Captures the row's adapter; because loadNextVideos swaps contents with replaceAll on that
     * same adapter, clicked positions map to the page currently shown.
     */
    private AdapterView.OnItemClickListener createVideoItemClickListener(final HomeVideoAdapter adapter) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (position < adapter.getCount()) {
                    SimpleVideoListItem item = (SimpleVideoListItem) adapter.getItem(position);
                    VideoDetailsActivity.launch(VideoShowActivity.this, item);
                }
            }
        };
    }

    private List<CategoryListItem> getCategories() {
        return mCategories;
    }

    private void setCategories(List<CategoryListItem> categories) {
        if (mCategories != null) {
            mCategories.clear();
            mCategories = null;
        }
        mCategories = categories;
    }

    /**
     * Needs at least five categories. The first five become the rows: their titles and more
     * buttons are wired, and one video load is started per row, with the row index as the slot.
     */
    private void showCategories(List<CategoryListItem> items) {
        if (items == null || items.size() < 5) {
            return;
        }
        setCategories(items.subList(0, 5));
        bindCategoryTitles();
        bindMoreClicks();

        for (int i = 0; i < 5; i++) {
            mCategoryLoader.loadVideoList(items.get(i).getId(), i);
        }
    }

    /**
     * 加载版块分类
     */
    private void loadCategories() {
        // Branches: no local rows lead to a full request, rows saved within the last day are shown
        // directly, and anything else leads to an update request. A stored time of 0 counts as
        // never updated, so it always goes to the update request.
        List<CategoryItem> items = queryLocalCategories();
        // 本地没有缓存,同步分类
        if (items == null || items.size() == 0) {
            // 服务端请求分类列表，完成后显示到分类grid里(同时保存到sqlite)
            requestCategories(TYPE_CATEGORY);
            return;
        }
        // 本地有缓存，最近一天内没有服务端更新,直接用本地缓存
        long lastUpdate = SettingsStore.getInstance(VideoShowActivity.this).getLastUpdateCategoryTime();
        // With the last update two hours ago, the difference is under DAY_IN_MILLIS (86,400,000
        // ms) and the local rows are used.
        if (lastUpdate != 0 && System.currentTimeMillis() - lastUpdate <= DateUtils.DAY_IN_MILLIS) {
            bindCategoryGrid(toCategoryItems(items));
            return;
        }
        // 本机缓存太久
        requestCategories(TYPE_UPDATE);
    }

    private void bindCategoryGrid(final List<CategoryListItem> categories) {
        // showCategories runs first and takes the first five entries of this same list for the
        // rows and their video loads.
        showCategories(categories);
        final BaseAdapter adapter = new HomeCategoryAdapter(this, categories);
        mCategoryGridView.setAdapter(adapter);
        mCategoryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The last cell is the "all categories" item appended after the real
                // categories. It opens the reorder screen instead of a list.
                if (position == adapter.getCount() - 1) {
                    DraggableCategoryActivity.start(VideoShowActivity.this);
                } else if (position < adapter.getCount()) {
                    CategoryListItem item = (CategoryListItem) adapter.getItem(position);
                    VideoGridListActivity.start(VideoShowActivity.this, item);
                }
            }
        });
    }

    private List<CategoryItem> queryLocalCategories() {
        DatabaseManager dbManager = DatabaseManager.getInstance(VideoShowActivity.this);
        return dbManager.getAllVideoCategories();
    }

    /**
     * 首页分类列表，最后一个是"全部分类"
     */
    private CategoryListItem createAllCategoryItem() {
        return new CategoryListItem(getString(R.string.title_all_category));
    }

    /**
     * Reads up to indexes 0..8. The output holds up to ten items, with "all" last.
     */
    private List<CategoryListItem> toCategoryItems(List<CategoryItem> items) {
        List<CategoryListItem> list = new ArrayList<>();

        for (int i = 0; i < 9 && i < items.size(); i++) {
            CategoryItem item = items.get(i);
            list.add(new CategoryListItem((int) item.getCategoryId(), item.getTitle()));
        }

        list.add(createAllCategoryItem());

        return list;
    }

    /**
     * Merges a server list into the local rows. Local entries missing from the server are dropped,
     * matched ones take the server's non-empty title and image, and unmatched server entries are
     * appended, so kept categories keep their local order. Example: local ids [3,5,7] and server
     * ids [5,9] give [5,9], saved with orders 0 and 1.
     */
    private void syncCategories(List<CategoryListItem> newItems) {
        // 读取当前分类列表
        List<CategoryItem> localItems = queryLocalCategories();

        for (int i = 0; i < localItems.size(); i++) {
            boolean remove = true;
            CategoryItem localItem = localItems.get(i);
            for (int j = 0; j < newItems.size(); j++) {
                CategoryListItem newItem = newItems.get(j);
                if (newItem.getId() == localItem.getCategoryId()) {
                    remove = false;
                    if (!TextUtils.isEmpty(newItem.getTitle()) && !newItem.getTitle().equals(localItem.getTitle())) {
                        localItem.setTitle(newItem.getTitle());
                    }
                    if (!TextUtils.isEmpty(newItem.getImg()) && !newItem.getImg().equals(localItem.getImage())) {
                        localItem.setImage(newItem.getImg());
                    }
                    break;
                }
            }
            if (remove) {
                localItems.remove(localItem);
                // remove shifts later elements left, so the index steps back to visit the element
                // now at i.
                i--;
            }
        }

        for (int i = 0; i < newItems.size(); i++) {
            boolean add = true;
            CategoryListItem item = newItems.get(i);
            for (int j = 0; j < localItems.size(); j++) {
                CategoryItem localItem = localItems.get(j);
                if (localItem.getCategoryId() == item.getId()) {
                    add = false;
                    break;
                }
            }
            if (add) {
                // New entries take the current size as their order; the save below renumbers every
                // row anyway.
                localItems.add(new CategoryItem(localItems.size(), item.getId(), item.getTitle(), item.getImg()));
            }
        }
        // The grid is rebuilt from the merged list before the database is written.
        bindCategoryGrid(toCategoryItems(localItems));
        // 更新到本地库
        DatabaseManager dbManager = DatabaseManager.getInstance(this);
        // The table is cleared and rewritten so orders become 0..n-1, with no gaps left by removed
        // rows.
        dbManager.clearVideoCategories();

        for (int i = 0; i < localItems.size(); i++) {
            CategoryItem item = localItems.get(i);
            dbManager.saveVideoCategory(new CategoryItem(i, item.getCategoryId(), item.getTitle(), item.getImage()));
        }
        //　更新加载时间
        SettingsStore config = SettingsStore.getInstance(this);
        // Because the time is recorded only here, a failed or empty update leaves loadCategories
        // requesting again on the next visit.
        config.setLastUpdateCategoryTime(System.currentTimeMillis());
    }

    private void handleCategoryResponse(int type, List<CategoryListItem> items) {
        // An empty or null list, which is also what an unsuccessful response yields, changes
        // nothing.
        if (items != null && items.size() > 0) {
            if (type == TYPE_CATEGORY) {
                DatabaseManager dbManager = DatabaseManager.getInstance(this);
                for (int i = 0; i < items.size(); i++) {
                    CategoryListItem categoryItem = items.get(i);
                    // Order i follows the server's order.
                    dbManager.saveVideoCategory(new CategoryItem(i, categoryItem.getId(), categoryItem.getTitle(), categoryItem.getImg()));
                }
                // At most nine real categories plus the all-categories cell, the same limit
                // toCategoryItems applies.
                List<CategoryListItem> newItems = items.subList(0, Math.min(9, items.size()));
                newItems.add(createAllCategoryItem());
                // 显示在gridview里
                bindCategoryGrid(newItems);
            } else if (type == TYPE_UPDATE) {
                // 跟当前分类列表进行比较(新增,删除)
                syncCategories(items);
            }
        }
    }

    /**
     * 从服务端请求分类列表
     *
     * @param type 0:请求分类列表，1：更新分类列表
     */
    private void requestCategories(final int type) {
        // Builds a one-off request: the server JSON becomes a PageSlice in processOriginData and
        // is then handed to handleCategoryResponse with the mode captured from type.
        CacheableDataRequest<PageSlice<CategoryListItem>> request = new CacheableDataRequest<>(new CacheAbleRequestDefaultHandler() {
            @Override
            public void onCacheAbleRequestFinish(Object response, CacheAbleRequest.ResultType resultType, boolean outOfDate) {
                handleResult((PageSlice<CategoryListItem>) response, resultType, outOfDate);
            }

            @Override
            public Object processOriginData(JsonData jsonData) {
                return parseCategories(jsonData);
            }

            public PageSlice<CategoryListItem> parseCategories(JsonData jsonData) {
                BaseResponse resp = JsonUtils.fromJson(jsonData.toString(), BaseResponse.class);
                List<CategoryListItem> items = null;
                // On an unsuccessful response items stays null, which gives a slice that
                // handleCategoryResponse ignores.
                if (ResponseUtils.isSuccessful(resp)) {
                    items = JsonUtils.fromJsonList(resp.getData(), CategoryListItem.class);
                }
                PageSlice<CategoryListItem> slice = new PageSlice<>();
                slice.setItems(items);
                return slice;
            }

            public void handleResult(PageSlice<CategoryListItem> slice, CacheAbleRequest.ResultType resultType, boolean outOfDate) {
                handleCategoryResponse(type, slice.getItems());
            }

            @Override
            public void onRequestFail(FailData failData) {
                // Failures are only logged; the screen keeps whatever categories it already shows,
                // and shows none if the database was empty.
                Logger.debug(TAG, "onRequestFail:" + failData.toString());
            }
        });

        // With caching off, every call goes to the server; the database is the only local copy.
        request.setDisableCache(true);
        request.getRequestData().setRequestUrl("http://api.example/category/getAppCate");
        request.send();
    }

    @Subscribe
    public void onEvent(BaseEntity someEvent) {
        // Any BaseEntity posted on the bus rebuilds the category grid and rows from the database,
        // which also restarts the five row video loads through showCategories.
        bindCategoryGrid(toCategoryItems(queryLocalCategories()));
    }

    @Subscribe
    public void onEvent(PageChunk<SimpleVideoListItem> homeVideos) {
        // The chunk's index is the grid slot, which must be 0..4.
        loadVideoGrid(homeVideos.getItems(), homeVideos.getIndex());
    }

    /**
     * Counts move events since the last release, so a plain tap never triggers loading.
     */
    private int mScrollMoveCount = 0;

    private void setupScrollLoadMore() {
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        mScrollMoveCount++;
                        break;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 仅检查发生过滚动的操作
                    if (mScrollMoveCount > 0) {
                        mScrollMoveCount = 0;
                        ScrollView sv = (ScrollView) v;
                        View child = sv.getChildAt(0);
                        // The bottom is reached when the content height is no more than scroll
                        // position plus viewport: for a 3000 px child in a 1000 px view, scrollY
                        // 2000 qualifies.
                        if (child.getMeasuredHeight() <= sv.getScrollY() + sv.getHeight()) {
                            mLoadMoreContainer.loadMore();
                        }
                    }
                }
                // Returning false leaves the event to the ScrollView so it still scrolls.
                return false;
            }
        });
    }

    private void initVideoList() {
        // The recommended list pages six items at a time, and the adapter reads the loader's page
        // info.
        mVideoListLoader = new HomeVideoListModel(PAGE_SIZE);

        mRecommendAdapter = new PagedListViewDataAdapter<SimpleVideoListItem>();
        mRecommendAdapter.setViewHolderClass(this, RecommendVideoListItemViewHolder.class);
        mRecommendAdapter.setListPageInfo(mVideoListLoader.getListPageInfo());

        mLoadMoreContainer.useDefaultFooter();

        mGridView.setAdapter(mRecommendAdapter);

        mLoadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                mVideoListLoader.queryNextPage();
            }
        });

        // The handler is registered before queryFirstPage is called so that the first page's
        // result reaches it.
        EventBusProvider.attachHandler(VideoShowActivity.this,
                new EventListener() {
                    public void onEvent(PageSlice<SimpleVideoListItem> videoListModel) {
                        // Ends the footer's loading state using whether the list is empty and
                        // whether more pages remain, then redraws and resizes the grid.
                        mLoadMoreContainer.loadMoreFinish(
                                mVideoListLoader.getListPageInfo().isEmpty(),
                                mVideoListLoader.getListPageInfo().hasMore());
                        mRecommendAdapter.notifyDataSetChanged();
                        UiHelper.setGridViewHeight(mGridView, 17);
                    }

                    public void onEvent(FailInfo failMsg) {
                        // Shows the failure message in the load-more footer with error code 0.
                        mLoadMoreContainer.loadMoreError(0, failMsg.message);
                    }
                }
        ).register();

        mVideoListLoader.queryFirstPage();
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The bounds check skips positions past the adapter's items.
                if (position < mRecommendAdapter.getCount()) {
                    SimpleVideoListItem item = mRecommendAdapter.getItem(position);
                    VideoDetailsActivity.launch(VideoShowActivity.this, item);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts and stops with resume and pause, under the TAG name.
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
        // Unregisters the @Subscribe handlers added in init, then lets the added lifecycle
        // components clean up.
        EventBusHelper.unregister(this);
        if (mLifeCycleManager != null) {
            mLifeCycleManager.onDestroy();
        }
    }

    @Override
    public void addComponent(LifeCycleComponent lifeCycleComponent) {
        // mLifeCycleManager is created in init, so components can be added only after init has
        // run.
        mLifeCycleManager.addComponent(lifeCycleComponent);
    }

    @Override
    public void onClick(View v) {
        // Only the back button, registered in initTitleBar, is handled; other ids are ignored.
        switch (v.getId()) {
            case R.id.titlebar_btn_back:
                finish();
                break;
        }
    }
}
