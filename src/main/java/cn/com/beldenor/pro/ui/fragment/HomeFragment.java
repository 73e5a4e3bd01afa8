/*
 * Builds the home screen: a category grid, five content sections (videos, three role lists and
 * news), and a pair of dance-say entrances that trades places with a pair of live images.
 * initViews injects the views, registers on the event bus and calls loadData. loadData clears five
 * loaded flags, asks the loaders for each section, requests the live count and picks where
 * categories come from. Section results come back as event-bus events whose handlers fill adapters
 * and set flags; once all five flags are set the pull-down ends and the main activity's loading
 * view is hidden. Categories come from the local database, from a full request on first run, or
 * from a merge with the server once a day; token and live-count replies arrive in onRequestSuccess
 * and onRequestFailure.
 */
package cn.com.beldenor.pro.ui.fragment;

import cz.msebera.android.httpclient.Header;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.SettingsStore;
import cn.com.beldenor.pro.adapter.HomeCategoryAdapter;
import cn.com.beldenor.pro.adapter.HomeFamousAdapter;
import cn.com.beldenor.pro.adapter.HomeNewsAdapter;
import cn.com.beldenor.pro.adapter.HomeSchoolAdapter;
import cn.com.beldenor.pro.adapter.HomeStarAdapter;
import cn.com.beldenor.pro.adapter.HomeVideoAdapter;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.api.ResponseUtils;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.common.BaseEntity;
import cn.com.beldenor.pro.common.EventBusHelper;
import cn.com.beldenor.pro.common.PageBatch;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.common.PageWindow;
import cn.com.beldenor.pro.common.RequestCode;
import cn.com.beldenor.pro.data.CategoryListItem;
import cn.com.beldenor.pro.data.LiveCount;
import cn.com.beldenor.pro.data.NewsListItem;
import cn.com.beldenor.pro.data.RoleListItem;
import cn.com.beldenor.pro.data.SimpleVideoListItem;
import cn.com.beldenor.pro.feed.HomeVideoLoader;
import cn.com.beldenor.pro.feed.NewsListLoader;
import cn.com.beldenor.pro.feed.TopUserListLoader;
import cn.com.beldenor.pro.greendao.manager.DatabaseManager;
import cn.com.beldenor.pro.model.CategoryItem;
import cn.com.beldenor.pro.ui.activity.ArticleDetailsActivity;
import cn.com.beldenor.pro.ui.activity.DraggableCategoryActivity;
import cn.com.beldenor.pro.ui.activity.FamousListActivity;
import cn.com.beldenor.pro.ui.activity.FamousSpaceActivity;
import cn.com.beldenor.pro.ui.activity.LivePlayerActivity;
import cn.com.beldenor.pro.ui.activity.MainActivity;
import cn.com.beldenor.pro.ui.activity.NewsListActivity;
import cn.com.beldenor.pro.ui.activity.SchoolListActivity;
import cn.com.beldenor.pro.ui.activity.SchoolSpaceActivity;
import cn.com.beldenor.pro.ui.activity.SearchActivity;
import cn.com.beldenor.pro.ui.activity.StarListActivity;
import cn.com.beldenor.pro.ui.activity.StarSpaceActivity;
import cn.com.beldenor.pro.ui.activity.VideoDetailsActivity;
import cn.com.beldenor.pro.ui.activity.VideoGridListActivity;
import cn.com.beldenor.pro.ui.activity.VideoListActivity;
import cn.com.beldenor.pro.util.Logger;

import com.brivatec.request.CacheableDataRequest;
import com.brivatec.json.JsonUtils;
import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.app.lifecycle.IComponentContainer;
import in.srain.cube.app.lifecycle.LifeCycleComponent;
import in.srain.cube.app.lifecycle.LifeCycleComponentManager;
import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.CacheAbleRequestDefaultHandler;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements IComponentContainer {

    /**
     * Serves as the analytics page name in onResume and onPause, as the value of getPageName and
     * as the log tag.
     */
    private static final String TAG = "HomeFragment";

    private static final int MAX_CATEGORY_INDEX = 8;

    @ResourceId(R.id.titlebar_title) private TextView titleText;
    @ResourceId(R.id.titlebar_logo) private ImageView logoView;
    @ResourceId(R.id.titlebar_btn_right_image) private ImageButton searchButton;

    @ResourceId(R.id.category_grid_view) private GridView categoryGridView;
    /**
     * Replaced on every showCategories call; the grid click listener and onResume read whichever
     * adapter is current.
     */
    private BaseAdapter categoryAdapter;

    /**
     * Pull-down container: a pull runs loadData, and refreshComplete is called only from an
     * onEvent handler once isAllLoaded holds.
     */
    @ResourceId(R.id.home_ptrframe) private PtrFrameLayout refreshLayout;

    @ResourceId(R.id.video_grid_view) private GridView videoGridView;
    @ResourceId(R.id.famous_list_view) private ListView famousListView;
    @ResourceId(R.id.school_list_view) private ListView schoolListView;
    @ResourceId(R.id.star_grid_view) private GridView starGridView;
    @ResourceId(R.id.news_list_view) private ListView newsListView;

    /**
     * Declared as View but cast to TextView in initMoreButtons, so the layout must give each of
     * these ids a TextView.
     */
    @ResourceId(R.id.view_more_video) private View moreVideoView;
    @ResourceId(R.id.view_more_famous) private View moreFamousView;
    @ResourceId(R.id.view_more_school) private View moreSchoolView;
    @ResourceId(R.id.view_more_star) private View moreStarView;
    @ResourceId(R.id.view_more_news) private View moreNewsView;

    // 跳舞说两个入口
    @ResourceId(R.id.dance_say_entrance_1) private View danceSayEntrance1;
    @ResourceId(R.id.dance_say_entrance_2) private View danceSayEntrance2;

    // 直播入口
    @ResourceId(R.id.home_live_small) private ImageView liveSmallImage;
    /**
     * updateLiveVisibility switches both pairs together, showing one pair and hiding the other.
     */
    @ResourceId(R.id.home_live_big) private ImageView liveBigImage;

    /**
     * One cache key serves both the first-run request and the daily sync.
     */
    private static final String CATEGORY_CACHE_KEY = "api/category-list-home";
    /**
     * INIT is used when the local table is empty, so the reply is written to the database and
     * shown directly; SYNC is used when stored data is over a day old, so the reply is merged by
     * syncCategories.
     */
    private static final int REQUEST_TYPE_INIT = 0;
    private static final int REQUEST_TYPE_SYNC = 1;

    private HomeVideoLoader videoLoader;
    private TopUserListLoader roleLoader;
    private NewsListLoader newsLoader;
    /**
     * Passed to both ApiClient calls and built with this fragment; cancelled in onDestroy.
     */
    private DelegatingResultHandler tokenListener;

    /**
     * Item counts asked of each loader; the three role sizes go with role types 5, 6 and 0 in
     * loadData.
     */
    private final int videoPageSize = 6;
    private final int famousPageSize = 3;
    private final int schoolPageSize = 3;
    private final int starPageSize = 6;
    private final int newsPageSize = 3;

    /**
     * Holds the last reply with a nonzero count; a later zero-count reply hides the live images
     * but leaves this value unchanged.
     */
    private LiveCount liveCount;

    /**
     * Swaps the title text for the logo and turns the right title-bar button into the search
     * button handled in onClick.
     */
    @Override
    protected void afterViewInflated() {
        titleText.setVisibility(View.GONE);
        logoView.setVisibility(View.VISIBLE);

        searchButton.setVisibility(View.VISIBLE);
        searchButton.setImageResource(R.drawable.ic_btn_search);
        searchButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void initViews() {
        // Must run first, because every @ResourceId field used below is null until injection.
        ViewInjector.inject(getRootView(), this);

        initMoreButtons();

        // 跳舞说入口
        danceSayEntrance1.setOnClickListener(this);
        danceSayEntrance2.setOnClickListener(this);

        // 直播入口
        liveSmallImage.setOnClickListener(this);
        liveBigImage.setOnClickListener(this);

        // Created before loadData and checkToken, which both hand it to ApiClient.
        tokenListener = new DelegatingResultHandler(this);
        lifeCycleManager = new LifeCycleComponentManager();

        // The loaders post their results on the event bus instead of returning them, so the
        // registration below has to come before loadData or result events could be missed.
        videoLoader = new HomeVideoLoader();
        roleLoader = new TopUserListLoader();
        newsLoader = new NewsListLoader();

        // 注册EventBus
        EventBusHelper.getBus().register(this);

        BeldeNorApp.getInstance().checkNetwork();

        // 加载数据
        loadData();

        // 初始化下拉控件
        initPullRefresh();

        // 请求用户信息
        checkToken(getAccessToken());
    }

    /**
     * Sets each section's "more" label and routes its click to onClick, which opens the full list
     * for that section.
     */
    private void initMoreButtons() {
        ((TextView) moreVideoView).setText(R.string.text_more_video);
        ((TextView) moreFamousView).setText(R.string.text_more_famous);
        ((TextView) moreSchoolView).setText(R.string.text_more_school);
        ((TextView) moreStarView).setText(R.string.text_more_star);
        ((TextView) moreNewsView).setText(R.string.text_more_news);

        moreVideoView.setOnClickListener(this);
        moreFamousView.setOnClickListener(this);
        moreSchoolView.setOnClickListener(this);
        moreStarView.setOnClickListener(this);
        moreNewsView.setOnClickListener(this);
    }

    private void initPullRefresh() {
        // Keeps the refresh header shown for at least 100 ms, even if every reply arrives at once.
        refreshLayout.setLoadingMinTime(100);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull can start only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reloads all sections, the categories and the live count; the pull ends later, in
                // an onEvent handler.
                HomeFragment.this.loadData();
            }
        });
    }

    /**
     * Starts every home request without waiting; results arrive later through the onEvent handlers
     * and onRequestSuccess, not in this method.
     */
    private void loadData() {
        // 先重置加载完成的标志位
        videoLoaded = false;
        famousLoaded = false;
        schoolLoaded = false;
        starLoaded = false;
        newsLoaded = false;

        // 加载首页视频
        videoLoader.loadHomeVideos(videoPageSize);

        // 顶级推荐
        roleLoader.loadTopUsers(5, famousPageSize);
        // Role types 5, 6 and 0 feed the famous, school and star sections; onEvent(PageWindow)
        // tells the replies apart by the same numbers.
        roleLoader.loadTopUsers(6, schoolPageSize);
        roleLoader.loadTopUsers(0, starPageSize);

        // 加载新闻资讯
        newsLoader.loadNewsList(newsPageSize);

        // 请求直播数量
        requestLiveCount();

        // 首先加载本地分类
        DatabaseManager databaseManager = DatabaseManager.getInstance(BeldeNorApp.getAppContext());
        // Read here only to choose the source; loadCategoriesFromDb reads the table again.
        List<CategoryItem> categoryList = databaseManager.getAllVideoCategories();
        // A null or empty table means first run: the INIT request stores and shows the server list
        // itself.
        if (categoryList == null || categoryList.size() == 0) {
            // 没有就请求同时更新
            requestCategories(REQUEST_TYPE_INIT);
        } else {
            // 读取上次同步的时间
            SettingsStore settingsStore = SettingsStore.getInstance(getActivity());
            long lastUpdateTime = settingsStore.getLastUpdateCategoryTime();
            // A sync runs when no time is saved or more than 86,400,000 ms (24 h) have passed.
            // Saved at 10:00 and now 10:01 the next day gives 86,460,000 ms, so a sync runs; 09:59
            // gives 86,340,000 ms, so the stored list is shown.
            if (lastUpdateTime == 0 || System.currentTimeMillis() - lastUpdateTime > 24 * 60 * 60 * 1000) {
                // 超过一天，还是去更新下
                requestCategories(REQUEST_TYPE_SYNC);
            } else {
                // 读取本地分类
                loadCategoriesFromDb();
            }
        }
    }

    /**
     * True only once every section has answered, either with data or with a RequestCode event;
     * loadData clears the flags before each round.
     */
    private boolean isAllLoaded() {
        return videoLoaded && famousLoaded && schoolLoaded && starLoaded && newsLoaded;
    }

    /**
     * Reached from loadData on fresh stored data, from a sync whose reply has no items, and on any
     * BaseEntity event.
     */
    private void loadCategoriesFromDb() {
        // 读取
        DatabaseManager databaseManager = DatabaseManager.getInstance(BeldeNorApp.getAppContext());
        List<CategoryItem> categoryList = databaseManager.getAllVideoCategories();

        // 显示
        showCategories(buildCategoryList(categoryList));
    }

    // 构建分类网格
    private List<CategoryListItem> buildCategoryList(List<CategoryItem> items) {
        List<CategoryListItem> categoryList = new ArrayList<>();

        // 首页9个，不算显示全部图标
        for (int i = 0; i < Math.min(9, items.size()); i++) {
            // At most the first 9 items are read. The grid then holds up to 10 cells, with the
            // "all categories" cell always last.
            CategoryItem entity = items.get(i);
            // The stored category id is cast to int for the grid item.
            CategoryListItem item = new CategoryListItem((int) entity.getCategoryId(), entity.getTitle());
            categoryList.add(item);
        }

        // 添加一个全部分类的图标
        categoryList.add(createAllCategoryItem());
        return categoryList;
    }

    /**
     * Built with a title only; the grid click listener tells it apart by its last position, not by
     * its data.
     */
    private CategoryListItem createAllCategoryItem() {
        return new CategoryListItem(getString(R.string.title_all_category));
    }

    // 同步数据，更新
    private void syncCategories(List<CategoryListItem> categories) {
        // 本地数据
        DatabaseManager databaseManager = DatabaseManager.getInstance(BeldeNorApp.getAppContext());
        // Merges the server list into the stored list in place, shows the result, then rewrites
        // the table. Example: stored ids 1, 2, 3 and server ids 2, 4. Step 1 drops 1 and 3 and
        // updates 2. Step 2 appends 4. Rows are then saved at positions 0 and 1.
        List<CategoryItem> dbList = databaseManager.getAllVideoCategories();

        // 1. 删除或者更新老的数据
        for (int i = 0; i < dbList.size(); i++) {
            boolean exist = false;
            CategoryItem dbItem = dbList.get(i);

            // 遍历最新的
            for (int j = 0; j < categories.size(); j++) {
                CategoryListItem item = categories.get(j);
                if (item.getId() == dbItem.getCategoryId()) {
                    // A stored title or image is replaced only by a non-empty server value that
                    // differs; an empty server value keeps what was stored.
                    exist = true;

                    // 检查新的和老的是否不同，direct修改数据
                    if (!TextUtils.isEmpty(item.getTitle()) && !item.getTitle().equals(dbItem.getTitle())) {
                        dbItem.setTitle(item.getTitle());
                    }
                    if (!TextUtils.isEmpty(item.getImg()) && !item.getImg().equals(dbItem.getImage())) {
                        dbItem.setImage(item.getImg());
                    }
                    break;
                }
            }

            // 老的在新的不存在，从数据库删除掉
            if (!exist) {
                // Removing shifts the next item into slot i, so i is stepped back to check that
                // slot on the next pass.
                dbList.remove(dbItem);
                i--;
            }
        }

        // 2. 添加新的数据
        for (int i = 0; i < categories.size(); i++) {
            boolean exist = false;
            CategoryListItem item = categories.get(i);

            // 遍历老的，如果存在就不添加了
            for (int j = 0; j < dbList.size(); j++) {
                CategoryItem dbItem = dbList.get(j);
                if (dbItem.getCategoryId() == item.getId()) {
                    exist = true;
                    break;
                }
            }

            if (!exist) {
                // New items go after the kept ones, in server order. The first argument is the
                // list position, and it is set again when saving.
                dbList.add(new CategoryItem(dbList.size(), item.getId(), item.getTitle(), item.getImg()));
            }
        }

        // 3. 更新显示
        showCategories(buildCategoryList(dbList));

        // 4. 存入到数据库&更新更新时间
        databaseManager.clearVideoCategories();

        // 保存到数据库
        for (int i = 0; i < dbList.size(); i++) {
            // The table is cleared and rewritten so the stored order matches the shown order, with
            // the first argument reset to each row's index.
            CategoryItem item = dbList.get(i);
            databaseManager.saveVideoCategory(new CategoryItem(i, item.getCategoryId(), item.getTitle(), item.getImage()));
        }

        // 更新更新时间
        SettingsStore settingsStore = SettingsStore.getInstance(getActivity());
        // Only this merge path stamps the time. The INIT path leaves it unset, so the next
        // loadData after a first run syncs at once.
        settingsStore.setLastUpdateCategoryTime(System.currentTimeMillis());
    }

    // 显示分类
    private void showCategories(List<CategoryListItem> categories) {
        // The listener reads the categoryAdapter field at click time, which is the adapter set
        // here until the next call.
        categoryAdapter = new HomeCategoryAdapter(getActivity(), categories);
        categoryGridView.setAdapter(categoryAdapter);
        categoryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The last position is the "all categories" cell appended by buildCategoryList or
                // by parseCategoryResponse.
                if (i == categoryAdapter.getCount() - 1) {
                    // 点击了更多图标
                    DraggableCategoryActivity.start(getActivity());
                } else if (i < categoryAdapter.getCount()) {
                    // Positions past the end are ignored.
                    CategoryListItem item = (CategoryListItem) categoryAdapter.getItem(i);
                    Activity activity = getActivity();
                    // getActivity returns null once the fragment is detached, and the start is
                    // skipped then.
                    if (activity != null) {
                        VideoGridListActivity.start(activity, item);
                    }
                }
            }
        });
    }

    private void showVideos(List<SimpleVideoListItem> videos) {
        // Each show method builds a new adapter per reply; the final local lets the listener read
        // the same adapter it was set with.
        final HomeVideoAdapter adapter = new HomeVideoAdapter(getActivity(), videos);
        videoGridView.setAdapter(adapter);
        videoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i < adapter.getCount()) {
                    SimpleVideoListItem item = (SimpleVideoListItem) adapter.getItem(i);
                    VideoDetailsActivity.launch(getActivity(), item);
                }
            }
        });
    }

    private void showFamous(List<RoleListItem> famous) {
        final HomeFamousAdapter adapter = new HomeFamousAdapter(getActivity(), famous);
        famousListView.setAdapter(adapter);
        famousListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i < adapter.getCount()) {
                    RoleListItem item = (RoleListItem) adapter.getItem(i);
                    // Opens the user's space by user id; the school and star lists do the same
                    // with their own space activities.
                    FamousSpaceActivity.start(getActivity(), item.getUserId());
                }
            }
        });
    }

    private void showSchools(List<RoleListItem> schools) {
        final HomeSchoolAdapter adapter = new HomeSchoolAdapter(getActivity(), schools);
        schoolListView.setAdapter(adapter);
        schoolListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i < adapter.getCount()) {
                    RoleListItem item = (RoleListItem) adapter.getItem(i);
                    SchoolSpaceActivity.start(getActivity(), item.getUserId());
                }
            }
        });
    }

    private void showStars(List<RoleListItem> stars) {
        final HomeStarAdapter adapter = new HomeStarAdapter(getActivity(), stars);
        starGridView.setAdapter(adapter);
        starGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i < adapter.getCount()) {
                    RoleListItem item = (RoleListItem) adapter.getItem(i);
                    StarSpaceActivity.start(getActivity(), item.getUserId());
                }
            }
        });
    }

    private void showNews(List<NewsListItem> news) {
        final HomeNewsAdapter adapter = new HomeNewsAdapter(getActivity(), news);
        newsListView.setAdapter(adapter);
        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i < adapter.getCount()) {
                    NewsListItem item = (NewsListItem) adapter.getItem(i);
                    // Opens the article by the news item's id.
                    ArticleDetailsActivity.start(getActivity(), item.getId());
                }
            }
        });
    }

    /**
     * requestType decides whether the reply is stored and shown directly (INIT) or merged with the
     * stored list (SYNC).
     */
    private void requestCategories(final int requestType) {
        CacheableDataRequest<PageSlice<CategoryListItem>> request = new CacheableDataRequest<PageSlice<CategoryListItem>>(
                new CacheAbleRequestDefaultHandler<PageSlice<CategoryListItem>>() {
                    @Override
                    public void onCacheAbleRequestFinish(PageSlice<CategoryListItem> data, CacheAbleRequest.ResultType type, boolean isCache) {
                        onCategoryDataLoaded(data, type, isCache);
                    }

                    @Override
                    public PageSlice<CategoryListItem> processOriginData(JsonData originData) {
                        // Parsing happens here, before onCacheAbleRequestFinish, so first-run
                        // database writes are done before the grid is shown.
                        return parseCategoryResponse(originData);
                    }

                    public PageSlice<CategoryListItem> parseCategoryResponse(JsonData jsonData) {
                        BaseResponse response = JsonUtils.fromJson(jsonData.toString(), BaseResponse.class);
                        // Items stay null when the response is not successful. That null is what
                        // reaches showCategories, while a sync then shows the stored list instead.
                        List<CategoryListItem> list = null;
                        if (ResponseUtils.isSuccessful(response)) {
                            // Only a successful response has its data list read.
                            list = JsonUtils.fromJsonList(response.getData(), CategoryListItem.class);
                        }

                        // On first run every server item is stored with its index. The shown list
                        // is then cut to 9 and the "all" cell is appended, as in
                        // buildCategoryList. Example: 12 items are all stored, and 9 plus the
                        // "all" cell are shown.
                        if (list != null && requestType == REQUEST_TYPE_INIT) {
                            DatabaseManager databaseManager = DatabaseManager.getInstance(getActivity());
                            for (int i = 0; i < list.size(); i++) {
                                CategoryListItem item = list.get(i);
                                CategoryItem categoryEntity = new CategoryItem(i,
                                        item.getId(), item.getTitle(), item.getImg());
                                databaseManager.saveVideoCategory(categoryEntity);
                            }

                            // 构建一个全部分类的图标
                            list = list.subList(0, Math.min(9, list.size()));
                            list.add(createAllCategoryItem());
                        }

                        PageSlice<CategoryListItem> data = new PageSlice<>();
                        data.setItems(list);
                        return data;
                    }

                    public void onCategoryDataLoaded(PageSlice<CategoryListItem> data, CacheAbleRequest.ResultType type, boolean isCache) {
                        // INIT shows the parsed list as is. SYNC shows the stored list when the
                        // items are null, and otherwise merges them.
                        if (requestType == REQUEST_TYPE_INIT) {
                            showCategories(data.getItems());
                        } else if (requestType == REQUEST_TYPE_SYNC) {
                            if (data.getItems() == null) {
                                loadCategoriesFromDb();
                            } else {
                                syncCategories(data.getItems());
                            }
                        }
                    }

                    @Override
                    public void onRequestFail(FailData failData) {
                        // A failed request only logs: the grid keeps what it had and no sync time
                        // is saved.
                        Logger.debug(TAG, "onRequestFail:" + failData.toString());
                    }
                });

        // The reply is cached under CATEGORY_CACHE_KEY with a cache time of 3, and caching stays
        // enabled.
        request.setCacheTime(3).setCacheKey(CATEGORY_CACHE_KEY).setDisableCache(false);
        request.getRequestData().setRequestUrl("http://api.example/category/getAppCate");
        request.send();
    }

    private void checkToken(String token) {
        // Without a stored token nothing is sent; only a log line is written.
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getInstance(getActivity()).checkToken(token, tokenListener);
        } else {
            Logger.info(TAG, "User token is null!");
        }
    }

    private void requestLiveCount() {
        // The reply arrives in onRequestSuccess or onRequestFailure and decides which entrance
        // pair is shown.
        ApiClient.getInstance(getActivity()).fetchLiveCount(tokenListener);
    }

    @Override
    public void onRequestSuccess(int type, int code, Header[] headers, RequestResult result) {
        // Replies are told apart by their type number; other types are ignored.
        switch (type) {
            case 37: {
                if (result.getResult() instanceof Boolean) {
                    Boolean enable = (Boolean) result.getResult();
                    // A Boolean false result clears the stored user info; true, or a result that
                    // is not a Boolean, leaves it.
                    if (!enable) {
                        // 清空账号信息
                        SettingsStore.getInstance(getActivity()).clearUserInfo();
                    }
                }
            }
            break;
            case 72: {
                if (result.getResult() instanceof LiveCount) {
                    LiveCount count = (LiveCount) result.getResult();
                    // A nonzero count keeps the reply and shows the live images; a zero count or
                    // any other result type shows the dance-say entrances.
                    if (count.getCount() != 0) {
                        liveCount = count;
                        updateLiveVisibility(true);
                    } else {
                        updateLiveVisibility(false);
                    }
                } else {
                    updateLiveVisibility(false);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailure(int type, int code, Header[] headers, RequestResult result, Throwable e) {
        switch (type) {
            case 37: {
                // Only logs; the stored user info is kept when this request fails.
                Logger.debug(e.toString());
            }
            break;
            case 72: {
                // A failure shows the dance-say entrances, the same as a zero count.
                updateLiveVisibility(false);
                Logger.debug(e.toString());
            }
            break;
            default:
                break;
        }
    }

    private void updateLiveVisibility(boolean isLive) {
        // true hides both dance-say views and shows both live images; false does the reverse.
        danceSayEntrance1.setVisibility(isLive ? View.GONE : View.VISIBLE);
        danceSayEntrance2.setVisibility(isLive ? View.GONE : View.VISIBLE);
        liveSmallImage.setVisibility(isLive ? View.VISIBLE : View.GONE);
        liveBigImage.setVisibility(isLive ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same TAG.
        MobclickAgent.onPageStart(TAG);

        if (categoryAdapter != null) {
            // Redraws the category grid from the adapter's current items when the page comes back
            // to the foreground.
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 反注册EventBus
        EventBusHelper.getBus().unregister(this);

        // 取消请求
        if (tokenListener != null) {
            // Cancels the handler shared by the token and live-count requests; the bus was
            // unregistered just above, so later loader events no longer reach this fragment.
            tokenListener.cancel();
        }

        // 销毁所有组件
        if (lifeCycleManager != null) {
            lifeCycleManager.onDestroy();
        }
    }

    // 一个容器
    private LifeCycleComponentManager lifeCycleManager;

    @Override
    public void addComponent(LifeCycleComponent component) {
        // lifeCycleManager is created in initViews, so components can be added only after it runs.
        lifeCycleManager.addComponent(component);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_btn_right_image:
                SearchActivity.start(getActivity());
                break;
            case R.id.home_live_small:
            case R.id.home_live_big: {
                // Either live image opens the player only when the stored count is exactly 1; with
                // 2 or more the images show but a click does nothing.
                if (liveCount != null && liveCount.getCount() == 1) {
                    LivePlayerActivity.start(getActivity(), liveCount.getId());
                }
            }
            break;
            case R.id.view_more_video:
                VideoListActivity.start(getActivity());
                break;
            case R.id.view_more_famous:
                FamousListActivity.start(getActivity());
                break;
            case R.id.view_more_school:
                SchoolListActivity.start(getActivity());
                break;
            case R.id.view_more_star:
                StarListActivity.start(getActivity());
                break;
            case R.id.view_more_news:
                NewsListActivity.start(getActivity());
                break;
            default:
                break;
        }
    }

    /// 下面处理数据结果

    @Subscribe
    public void onEvent(BaseEntity entity) {
        // Any BaseEntity event redraws the grid from the stored categories.
        loadCategoriesFromDb();
    }

    @Subscribe
    public void onEvent(PageSlice<SimpleVideoListItem> data) {
        // Each section handler sets its flag and shows the items, then ends the pull only if all
        // five flags are set.
        videoLoaded = true;
        showVideos(data.getItems());

        if (isAllLoaded()) {
            // getActivity is cast to MainActivity, so the fragment must be hosted there for
            // hideLoading.
            refreshLayout.refreshComplete();
            ((MainActivity) getActivity()).hideLoading();
        }
    }

    /**
     * Set by the onEvent handlers, cleared in loadData and combined in isAllLoaded.
     */
    private boolean videoLoaded;
    private boolean famousLoaded;
    private boolean schoolLoaded;
    private boolean starLoaded;
    private boolean newsLoaded;

    @Subscribe
    public void onEvent(PageWindow<RoleListItem> data) {
        // 区分返回的RoleType字段
        switch (data.getRoleType()) {
            // Role types match the loadTopUsers calls in loadData; any other type shows nothing
            // and sets no flag.
            case 5:
                famousLoaded = true;
                showFamous(data.getItems());
                break;
            case 6:
                schoolLoaded = true;
                showSchools(data.getItems());
                break;
            case 0:
                starLoaded = true;
                showStars(data.getItems());
                break;
            default:
                break;
        }

        if (isAllLoaded()) {
            refreshLayout.refreshComplete();
            ((MainActivity) getActivity()).hideLoading();
        }
    }

    @Subscribe
    public void onEvent(PageBatch<NewsListItem> data) {
        newsLoaded = true;
        showNews(data.getItems());

        if (isAllLoaded()) {
            refreshLayout.refreshComplete();
            ((MainActivity) getActivity()).hideLoading();
        }
    }

    @Subscribe
    public void onEvent(RequestCode code) {
        // Marks a section as answered without showing items, so isAllLoaded can still become true.
        // 0, 5 and 6 match the role types, while 3 and 62 set the video and news flags.
        switch (code.getType()) {
            case 0:
                starLoaded = true;
                break;
            case 3:
                videoLoaded = true;
                break;
            case 5:
                famousLoaded = true;
                break;
            case 6:
                schoolLoaded = true;
                break;
            case 62:
                newsLoaded = true;
                break;
            default:
                break;
        }

        if (isAllLoaded()) {
            refreshLayout.refreshComplete();
            ((MainActivity) getActivity()).hideLoading();
        }
    }
}
