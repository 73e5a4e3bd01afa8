/*
 * Builds the home screen inside a pull-to-refresh frame: a fixed category grid, a paged video
 * grid, a paged news list, famous and school lists, and live and dance-say banners. initViews
 * binds the views, registers for EventBus and calls requestData, which clears four loaded flags
 * and starts the loaders. Each section's onEvent handler rebuilds its adapter, sets its flag and
 * calls tryFinishLoading; once all four flags are set, that ends the refresh and hides the host's
 * loading indicator. Replies to ApiClient calls made with homeCallback are handled by request code
 * in onRequestSuccess and onRequestFailure, which toggle the banners and may clear stored user
 * info.
 */
package cn.com.beldenor.pro.ui.fragment;

import cz.msebera.android.httpclient.Header;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.SettingsStore;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.common.EventBusHelper;
import cn.com.beldenor.pro.common.PageBatch;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.common.PageWindow;
import cn.com.beldenor.pro.common.RequestCode;
import cn.com.beldenor.pro.data.HomeCategoryItem;
import cn.com.beldenor.pro.data.LiveCount;
import cn.com.beldenor.pro.data.NewsListItem;
import cn.com.beldenor.pro.data.RoleListItem;
import cn.com.beldenor.pro.data.SimpleVideoListItem;
import cn.com.beldenor.pro.feed.HomeVideoLoader;
import cn.com.beldenor.pro.feed.NewsListLoader;
import cn.com.beldenor.pro.feed.TopUserListLoader;
import cn.com.beldenor.pro.adapter.HomeFamousAdapter;
import cn.com.beldenor.pro.adapter.HomeNewsAdapter;
import cn.com.beldenor.pro.adapter.HomeSchoolAdapter;
import cn.com.beldenor.pro.adapter.HomeVideoAdapter;
import cn.com.beldenor.pro.adapter.NewHomeCategoryAdapter;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.ui.activity.ArticleDetailsActivity;
import cn.com.beldenor.pro.ui.activity.DanceSayActivity;
import cn.com.beldenor.pro.ui.activity.FamousListActivity;
import cn.com.beldenor.pro.ui.activity.FamousSpaceActivity;
import cn.com.beldenor.pro.ui.activity.LiveActivity;
import cn.com.beldenor.pro.ui.activity.LivePlayerActivity;
import cn.com.beldenor.pro.ui.activity.MainActivity;
import cn.com.beldenor.pro.ui.activity.NewsListActivity;
import cn.com.beldenor.pro.ui.activity.SchoolListActivity;
import cn.com.beldenor.pro.ui.activity.SchoolSpaceActivity;
import cn.com.beldenor.pro.ui.activity.SearchActivity;
import cn.com.beldenor.pro.ui.activity.StarListActivity;
import cn.com.beldenor.pro.ui.activity.UserListActivity;
import cn.com.beldenor.pro.ui.activity.VideoDetailsActivity;
import cn.com.beldenor.pro.ui.activity.VideoListActivity;
import cn.com.beldenor.pro.ui.activity.VideoShowActivity;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.Logger;

import com.tencent.bugly.beta.Beta;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class NewHomeFragment extends BaseFragment {
    private static final String TAG = "NewHomeFragment";

    @BindView(R.id.category_grid_view)
    GridView mCategoryGridView;

    @BindView(R.id.category_title_video)
    View mTitleVideo;

    @BindView(R.id.video_grid_view)
    GridView mVideoGridView;

    @BindView(R.id.view_more_video)
    View mMoreVideo;

    /**
     * Holds the full list from the last setupVideoGrid call. The grid shows only a VIDEO_PAGE_SIZE
     * slice of it at a time.
     */
    private List<SimpleVideoListItem> videoList;

    private HomeVideoAdapter videoAdapter;

    /**
     * Start index of the next video page. setupVideoGrid sets it to VIDEO_PAGE_SIZE because the
     * first page is already on screen, and loadMoreVideos advances it and wraps it to 0.
     */
    private int videoIndex;

    @BindView(R.id.category_title_news)
    View mTitleNews;

    @BindView(R.id.news_list_view)
    ListView mNewsListView;

    @BindView(R.id.view_more_news)
    View mMoreNews;

    private List<NewsListItem> newsList;

    private HomeNewsAdapter newsAdapter;

    /**
     * Start index of the next news page, set to NEWS_SPAN by setupNewsList and advanced and
     * wrapped by loadMoreNews.
     */
    private int newsIndex;

    @BindView(R.id.category_title_famous)
    View mTitleFamous;

    @BindView(R.id.famous_list_view)
    ListView mFamousListView;

    @BindView(R.id.view_more_famous)
    View mMoreFamous;

    @BindView(R.id.category_title_school)
    View mTitleSchool;

    @BindView(R.id.school_list_view)
    ListView mSchoolListView;

    @BindView(R.id.view_more_school)
    View mMoreSchool;

    @BindView(R.id.titlebar_logo)
    ImageView mLogo;

    @BindView(R.id.titlebar_title)
    TextView mTitle;

    @BindView(R.id.titlebar_btn_right_image)
    ImageButton mBtnSearch;

    @BindView(R.id.home_live_banner)
    ImageView mLiveBanner;

    @BindView(R.id.home_dance_say_banner)
    ImageView mDanceSayBanner;

    @BindView(R.id.home_ptrframe)
    PtrFrameLayout mPtrFrameLayout;

    /**
     * These loaders get no callback here. The sections they feed are filled only by the onEvent
     * handlers at the end of the class.
     */
    private HomeVideoLoader videoRequest;
    private NewsListLoader newsRequest;
    private TopUserListLoader roleRequest;

    private DelegatingResultHandler homeCallback;

    /**
     * The last live count whose count was nonzero. It is null when the last reply had count 0, and
     * then a click on the live banner does nothing.
     */
    private LiveCount liveCount;

    private static final int CATEGORY_SPAN = 4;

    /**
     * Used both as the number of videos requested and as the index at which video paging wraps
     * back to 0.
     */
    private static final int VIDEO_MAX_COUNT = 24;

    private static final int VIDEO_PAGE_SIZE = 6;

    /**
     * Used both as the number of news items requested and as the index at which news paging wraps
     * back to 0.
     */
    private static final int NEWS_MAX_COUNT = 12;

    /**
     * The news page size, both for the first display and for each page change.
     */
    private static final int NEWS_SPAN = 3;

    private static final int FAMOUS_SPAN = 4;

    private static final int SCHOOL_SPAN = 3;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home_new;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void initViews() {
        // Binding has to come first, because every later step touches bound views.
        ButterKnife.bind(this, getRootView());
        initMoreViews();
        initCategoryTitles();

        mDanceSayBanner.setOnClickListener(this);
        mLiveBanner.setOnClickListener(this);

        // homeCallback must exist before requestData and checkToken run, since both pass it to
        // ApiClient.
        homeCallback = new DelegatingResultHandler(this);
        videoRequest = new HomeVideoLoader();
        newsRequest = new NewsListLoader();
        roleRequest = new TopUserListLoader();
        // Registering before requestData lets events from the loaders reach the onEvent handlers.
        // onDestroy unregisters.
        EventBusHelper.register(this);
        BeldeNorApp.getInstance().checkNetwork();
        CommonUtils.requestStoragePermission(getActivity());
        requestData();
        initRefresh();
        setupCategoryGrid(buildCategories());
        checkUpgrade();

        // Shows the list from getCachedVideoList right away. The PageSlice handler later rebuilds
        // the grid and its page index from the loaded items.
        List<SimpleVideoListItem> list = getCachedVideoList();
        setupVideoGrid(list);

        // 请求用户信息
        checkToken(getAccessToken());
    }

    @Override
    protected void afterViewInflated() {
        // The home title bar shows the logo in place of the text title. Search button clicks go to
        // onClick under titlebar_btn_right_image.
        mTitle.setVisibility(View.GONE);

        mLogo.setVisibility(View.VISIBLE);
        mBtnSearch.setVisibility(View.VISIBLE);
        mBtnSearch.setImageResource(R.drawable.ic_btn_search);
        mBtnSearch.setOnClickListener(this);
    }

    private void initMoreViews() {
        ((TextView) mMoreVideo).setText(R.string.text_more_video);
        ((TextView) mMoreNews).setText(R.string.text_more_news);
        ((TextView) mMoreFamous).setText(R.string.text_more_famous);
        ((TextView) mMoreSchool).setText(R.string.text_more_school);

        mMoreVideo.setOnClickListener(this);
        mMoreNews.setOnClickListener(this);
        mMoreFamous.setOnClickListener(this);
        mMoreSchool.setOnClickListener(this);
    }

    private void initCategoryTitles() {
        // Each section title is a layout holding a title text and a change_group control, both
        // looked up by id.
        TextView tvTitle = (TextView) mTitleVideo.findViewById(R.id.title);
        tvTitle.setText(R.string.home_title_video);

        tvTitle = (TextView) mTitleNews.findViewById(R.id.title);
        tvTitle.setText(R.string.home_title_news);

        tvTitle = (TextView) mTitleFamous.findViewById(R.id.title);
        tvTitle.setText(R.string.home_title_famous);

        tvTitle = (TextView) mTitleSchool.findViewById(R.id.title);
        tvTitle.setText(R.string.home_title_school);

        // The famous and school sections have no paging here, so their change control is hidden.
        mTitleFamous.findViewById(R.id.change_group).setVisibility(View.GONE);
        mTitleSchool.findViewById(R.id.change_group).setVisibility(View.GONE);

        // The change controls on the video and news titles step to the next fixed-size page of the
        // lists held in the fields.
        mTitleVideo.findViewById(R.id.change_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMoreVideos();
            }
        });

        mTitleNews.findViewById(R.id.change_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMoreNews();
            }
        });
    }

    private void initRefresh() {
        // The refresh indicator stays up for at least 100 ms. A pull starts only when the content
        // cannot scroll further up.
        mPtrFrameLayout.setLoadingMinTime(100);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reruns requestData, which clears the flags, so refreshComplete waits for
                // all four sections again.
                requestData();
            }
        });
    }

    private void requestData() {
        // Clearing the flags makes tryFinishLoading wait for this round's events from all four
        // sections. The live count request is not part of this gate.
        videoLoaded = false;
        newsLoaded = false;
        famousLoaded = false;
        schoolLoaded = false;

        videoRequest.loadHomeVideos(VIDEO_MAX_COUNT);
        newsRequest.loadNewsList(NEWS_MAX_COUNT);
        // Role types 5 and 6 are the ones the PageWindow handler maps to the famous and school
        // lists.
        roleRequest.loadTopUsers(5, 3);
        roleRequest.loadTopUsers(6, 3);
        requestLiveCount();
    }

    private void checkUpgrade() {
        // Asks Bugly's Beta module for an upgrade check, with both flags false.
        Beta.checkUpgrade(false, false);
    }

    private void setupCategoryGrid(List<HomeCategoryItem> categoryItems) {
        BaseAdapter adapter = new NewHomeCategoryAdapter(getActivity(), categoryItems);
        mCategoryGridView.setAdapter(adapter);

        mCategoryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of buildCategories, so reordering one requires
                // reordering the other. Position 1 switches the host's tab instead of starting an
                // activity, which requires the host to be MainActivity.
                switch (position) {
                    case 0:
                        // 视频
                        VideoShowActivity.start(getActivity());
                        break;
                    case 1:
                        // 赛事
                        ((MainActivity) getActivity()).selectTab(1);
                        break;
                    case 2:
                        // 舞者说
                        DanceSayActivity.start(getActivity());
                        break;
                    case 3:
                        // 资讯
                        NewsListActivity.start(getActivity());
                        break;
                    case 4:
                        // 直播
                        LiveActivity.start(getActivity());
                        break;
                    case 5:
                        // 名师
                        FamousListActivity.start(getActivity());
                        break;
                    case 6:
                        // 名校
                        SchoolListActivity.start(getActivity());
                        break;
                    case 7:
                        // 更多
                        UserListActivity.start(getActivity());
                        break;
                }
            }
        });
    }

    /**
     * Builds eight items, and each grid position equals the item's index in this list.
     */
    private List<HomeCategoryItem> buildCategories() {
        List<HomeCategoryItem> items = new ArrayList<>();
        items.add(new HomeCategoryItem(R.drawable.ic_home_video, getString(R.string.home_category_video)));
        items.add(new HomeCategoryItem(R.drawable.ic_home_event, getString(R.string.home_category_event)));
        items.add(new HomeCategoryItem(R.drawable.ic_home_dance_say, getString(R.string.home_category_dance_say)));
        items.add(new HomeCategoryItem(R.drawable.ic_home_news, getString(R.string.home_category_news)));
        items.add(new HomeCategoryItem(R.drawable.ic_home_live, getString(R.string.home_category_live)));
        items.add(new HomeCategoryItem(R.drawable.ic_home_famous, getString(R.string.home_category_famous)));
        items.add(new HomeCategoryItem(R.drawable.ic_home_school, getString(R.string.home_category_school)));
        items.add(new HomeCategoryItem(R.drawable.ic_home_star, getString(R.string.text_more)));

        return items;
    }

    private void setupVideoGrid(List<SimpleVideoListItem> videoItems) {
        videoList = videoItems;

        List<SimpleVideoListItem> list;
        // A null list, or one with fewer than six items, goes to the adapter unchanged. Otherwise
        // the first six are copied; with 24 items, for example, items 0–5 are shown.
        if (videoItems == null || videoItems.size() < VIDEO_PAGE_SIZE) {
            list = videoItems;
        } else {
            list = new ArrayList<>();
            for (int i = 0; i < VIDEO_PAGE_SIZE; i++) {
                list.add(videoItems.get(i));
            }
        }

        // This is set even when the list is shorter than a page, so loadMoreVideos returns early
        // until at least 12 items exist.
        videoIndex = VIDEO_PAGE_SIZE;

        videoAdapter = new HomeVideoAdapter(getActivity(), list);
        mVideoGridView.setAdapter(videoAdapter);
        mVideoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks on positions the adapter does not cover are ignored.
                if (position < videoAdapter.getCount()) {
                    SimpleVideoListItem item = (SimpleVideoListItem) videoAdapter.getItem(position);
                    VideoDetailsActivity.launch(getActivity(), item);
                }
            }
        });
    }

    private void setupNewsList(List<NewsListItem> newsItems) {
        newsList = newsItems;

        List<NewsListItem> list;
        // Same slicing as the video grid, with pages of three: with 12 items, items 0–2 are shown
        // and newsIndex becomes 3.
        if (newsItems == null || newsItems.size() < NEWS_SPAN) {
            list = newsItems;
        } else {
            list = new ArrayList<>();
            for (int i = 0; i < NEWS_SPAN; i++) {
                list.add(newsItems.get(i));
            }
        }

        newsIndex = NEWS_SPAN;
        newsAdapter = new HomeNewsAdapter(getActivity(), list);
        mNewsListView.setAdapter(newsAdapter);
        mNewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < newsAdapter.getCount()) {
                    NewsListItem item = (NewsListItem) newsAdapter.getItem(position);
                    ArticleDetailsActivity.start(getActivity(), item.getId());
                }
            }
        });
    }

    private void loadMoreVideos() {
        List<SimpleVideoListItem> videoItems = videoList;
        // Paging does nothing before a grid has been set up or when the list is null.
        if (videoAdapter == null || videoItems == null) return;
        // Only a full page is ever shown. With 10 items, for example, index 6 needs 12 items, so
        // the call returns and the grid keeps its current page.
        if (videoItems.size() < videoIndex + VIDEO_PAGE_SIZE) return;

        List<SimpleVideoListItem> list = new ArrayList<>();
        for (int i = videoIndex; i < (videoIndex + VIDEO_PAGE_SIZE); i++) {
            list.add(videoItems.get(i));
        }

        videoAdapter.replaceAll(list);
        videoIndex += VIDEO_PAGE_SIZE;
        // With 24 items, pages start at 0, 6, 12 and 18. After items 18–23 are shown the index
        // reaches 24 and wraps, so the next click shows 0–5 again. The wrap compares against
        // VIDEO_MAX_COUNT, not the list size.
        if (videoIndex >= VIDEO_MAX_COUNT) {
            videoIndex = 0;
        }
    }

    private void loadMoreNews() {
        List<NewsListItem> newsItems = newsList;
        if (newsAdapter == null || newsItems == null) return;
        if (newsItems.size() < newsIndex + NEWS_SPAN) return;

        List<NewsListItem> list = new ArrayList<>();
        for (int i = newsIndex; i < (newsIndex + NEWS_SPAN); i++) {
            list.add(newsItems.get(i));
        }

        newsAdapter.replaceAll(list);
        newsIndex += NEWS_SPAN;
        // With 12 items, pages start at 0, 3, 6 and 9, and after items 9–11 the index wraps to 0.
        if (newsIndex >= NEWS_MAX_COUNT) {
            newsIndex = 0;
        }
    }

    private void setupFamousList(List<RoleListItem> roleItems) {
        // The adapter is final so the click listener reads the same instance that backs the list.
        final HomeFamousAdapter adapter = new HomeFamousAdapter(getActivity(), roleItems);
        mFamousListView.setAdapter(adapter);
        mFamousListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < adapter.getCount()) {
                    RoleListItem item = (RoleListItem) adapter.getItem(position);
                    FamousSpaceActivity.start(getActivity(), item.getUserId());
                }
            }
        });
    }

    private void setupSchoolList(List<RoleListItem> roleItems) {
        final HomeSchoolAdapter adapter = new HomeSchoolAdapter(getActivity(), roleItems);
        mSchoolListView.setAdapter(adapter);
        mSchoolListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < adapter.getCount()) {
                    RoleListItem item = (RoleListItem) adapter.getItem(position);
                    SchoolSpaceActivity.start(getActivity(), item.getUserId());
                }
            }
        });
    }

    private void checkToken(String token) {
        // A null or empty token only logs, and no request is made.
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getInstance(getActivity()).checkToken(token, homeCallback);
        } else {
            Logger.info(TAG, "User token is null!");
        }
    }

    private void requestLiveCount() {
        ApiClient.getInstance(getActivity()).fetchLiveCount(homeCallback);
    }

    @Override
    public void onRequestSuccess(int requestCode, int statusCode, Header[] headers, RequestResult result) {
        switch (requestCode) {
            case 37:
                // A Boolean false result clears the stored user info through SettingsStore. A true
                // result, or one of another type, changes nothing.
                if (result.getResult() instanceof Boolean) {
                    Boolean isTrue = (Boolean)result.getResult();
                    if (!isTrue) {
                        SettingsStore.getInstance(getActivity()).clearUserInfo();
                    }
                }
                break;
            case 72:
                // A count of 0 clears liveCount and hides the live banner; any other count is kept
                // and the banner is shown. A result that is not a LiveCount also hides the banner.
                if (result.getResult() instanceof LiveCount) {
                    LiveCount liveCount = (LiveCount) result.getResult();
                    if (liveCount.getCount() == 0) {
                        this.liveCount = null;
                        updateLiveBanner(false);
                    } else {
                        this.liveCount = liveCount;
                        updateLiveBanner(true);
                    }
                } else {
                    updateLiveBanner(false);
                }
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestCode, int statusCode, Header[] headers, RequestResult result, Throwable error) {
        switch (requestCode) {
            case 37:
                Logger.debug(error.toString());
                break;
            case 72:
                // A failure hides the live banner, the same as a reply that carries no LiveCount.
                updateLiveBanner(false);
                Logger.debug(error.toString());
                break;
        }
    }

    private void updateLiveBanner(boolean isShow) {
        // The dance-say banner is always made visible. Its image depends on whether the live
        // banner is shown next to it.
        mLiveBanner.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mDanceSayBanner.setImageResource(isShow ? R.drawable.home_dance_say_banner : R.drawable.img_dance_say_ad);
        mDanceSayBanner.setVisibility(View.VISIBLE);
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
        EventBusHelper.unregister(this);
        // homeCallback is still null if initViews never ran, hence the check.
        if (homeCallback != null) {
            homeCallback.cancel();
        }

        if (mPtrFrameLayout != null) {
            // The frame is set to null here, which is why tryFinishLoading checks it before
            // calling refreshComplete.
            mPtrFrameLayout.removeAllViews();
            mPtrFrameLayout = null;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titlebar_btn_right_image:
                SearchActivity.start(getActivity());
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
            case R.id.home_dance_say_banner:
                // 舞者说
                DanceSayActivity.start(getActivity());
                break;
            case R.id.home_live_banner:
                // 直播
                if (liveCount != null) {
                    if (liveCount.getCount() == 1) {
                        LivePlayerActivity.start(getActivity(), liveCount.getId());
                    } else {
                        LiveActivity.start(getActivity());
                    }
                }
                break;
        }
    }

    /**
     * One flag per section. requestData clears them and the onEvent handlers set them.
     */
    private boolean videoLoaded;
    private boolean newsLoaded;
    private boolean famousLoaded;
    private boolean schoolLoaded;

    private boolean isAllLoaded() {
        // The live count is not part of this check, so refreshing can finish before that reply
        // arrives.
        return videoLoaded && newsLoaded && famousLoaded && schoolLoaded;
    }

    private void tryFinishLoading() {
        if (isAllLoaded()) {
            if (mPtrFrameLayout != null) {
                // Ends the pull-to-refresh animation. The hideLoading call requires the host to be
                // MainActivity.
                mPtrFrameLayout.refreshComplete();
            }

            ((MainActivity) getActivity()).hideLoading();
        }
    }

    /********************* event bus *********************/

    @Subscribe
    public void onEvent(PageSlice<SimpleVideoListItem> event) {
        // Rebuilding the grid resets videoIndex to VIDEO_PAGE_SIZE, so paging starts over with
        // each load.
        videoLoaded = true;
        setupVideoGrid(event.getItems());
        tryFinishLoading();
    }

    @Subscribe
    public void onEvent(PageBatch<NewsListItem> event) {
        // Rebuilding the list resets newsIndex to NEWS_SPAN, so news paging also starts over with
        // each load.
        newsLoaded = true;
        setupNewsList(event.getItems());
        tryFinishLoading();
    }

    @Subscribe
    public void onEvent(PageWindow<RoleListItem> event) {
        // Role types other than 5 and 6 set no flag and only re-check completion.
        switch (event.getRoleType()) {
            case 5:
                famousLoaded = true;
                setupFamousList(event.getItems());
                break;
            case 6:
                schoolLoaded = true;
                setupSchoolList(event.getItems());
                break;
        }

        tryFinishLoading();
    }

    @Subscribe
    public void onEvent(RequestCode event) {
        // Marks a section as loaded without rebuilding its list: type 3 marks video, 5 famous, 6
        // school and 62 news. Any other type only re-checks completion.
        switch (event.getType()) {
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
        }

        tryFinishLoading();
    }
}
