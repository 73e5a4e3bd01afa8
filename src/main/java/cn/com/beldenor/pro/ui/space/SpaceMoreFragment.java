/*
 * Builds an overview of one user's space: the area and profile text, plus the first page of that
 * user's videos, pictures, events, live sessions and articles. `initViews` binds the views and
 * groups each section's title, "more" label and list into three parallel arrays indexed by the
 * `TYPE_` constants. It then reads the user id and starts six independent requests. Each success
 * callback fills its list, and reveals its section only when items come back. The "more" labels
 * open the full list screens and hand them this fragment's own arguments.
 */
package cn.com.beldenor.pro.ui.space;

import io.reactivex.Observable;

import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.adapter.space.SpaceArticleAdapter;
import cn.com.beldenor.pro.adapter.space.SpaceEventAdapter;
import cn.com.beldenor.pro.adapter.space.SpaceLiveAdapter;
import cn.com.beldenor.pro.adapter.space.SpacePictureAdapter;
import cn.com.beldenor.pro.adapter.space.SpaceVideoAdapter;
import cn.com.beldenor.pro.data.ArticleListItem;
import cn.com.beldenor.pro.data.EventListItem;
import cn.com.beldenor.pro.data.OthersUserInfo;
import cn.com.beldenor.pro.data.PersonalLiveInfo;
import cn.com.beldenor.pro.data.PictureListItem;
import cn.com.beldenor.pro.data.VideoListItem;
import cn.com.beldenor.pro.net.api.ApiClient;
import cn.com.beldenor.pro.net.api.ApiResponse;
import cn.com.beldenor.pro.net.api.ApiSubscriber;
import cn.com.beldenor.pro.net.api.PagedEntity;
import cn.com.beldenor.pro.ui.activity.ArticleDetailsActivity;
import cn.com.beldenor.pro.ui.activity.EventDetailsActivity;
import cn.com.beldenor.pro.ui.activity.LivePlayerActivity;
import cn.com.beldenor.pro.ui.activity.VideoDetailsActivity;
import cn.com.beldenor.pro.ui.fragment.BaseSpaceFragment;
import cn.com.beldenor.pro.image.ImagePreview;

import java.util.ArrayList;
import java.util.List;

public class SpaceMoreFragment extends BaseSpaceFragment {
    private static final String LOG_TAG = "SpaceMoreFragment";

    @BindView(R.id.category_title_video)
    View mTitleVideo;
    @BindView(R.id.category_title_picture)
    View mTitlePicture;
    @BindView(R.id.category_title_event)
    View mTitleEvent;
    @BindView(R.id.category_title_live)
    View mTitleLive;
    @BindView(R.id.category_title_article)
    View mTitleArticle;
    @BindView(R.id.view_more_info)
    View mMoreInfo;
    @BindView(R.id.view_more_video)
    View mMoreVideo;
    @BindView(R.id.view_more_picture)
    View mMorePicture;
    @BindView(R.id.view_more_event)
    View mMoreEvent;
    @BindView(R.id.view_more_live)
    View mMoreLive;
    @BindView(R.id.view_more_article)
    View mMoreArticle;
    @BindView(R.id.grid_view_video)
    GridView mGridViewVideo;
    @BindView(R.id.grid_view_picture)
    GridView mGridViewPicture;
    @BindView(R.id.list_view_event)
    ListView mListViewEvent;
    @BindView(R.id.grid_view_live)
    GridView mGridViewLive;
    @BindView(R.id.grid_view_article)
    GridView mGridViewArticle;
    @BindView(R.id.value_area)
    TextView mValueArea;
    @BindView(R.id.value_profile)
    TextView mValueProfile;

    /**
     * Indexes into `titleViews`, `moreViews` and `gridViews`, so each value must match its
     * position in the array literals built in `initViews`; for example `TYPE_EVENT` = 2 selects
     * `mTitleEvent`, `mMoreEvent` and `mListViewEvent`.
     */
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_PICTURE = 1;
    private static final int TYPE_EVENT = 2;
    private static final int TYPE_LIVE = 3;
    private static final int TYPE_ARTICLE = 4;

    /**
     * Page numbers passed to `ApiClient` start at 1, and every section asks only for that first
     * page: three events, which go to a `ListView`, and six items for each grid section.
     */
    private static final int FIRST_PAGE = 1;
    private static final int EVENT_PAGE_SIZE = 3;
    private static final int PAGE_SIZE = 6;

    /**
     * Filled once in `initViews` and only read afterwards by `showSection`.
     */
    private View[] titleViews;
    private View[] moreViews;
    private View[] gridViews;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_space_more;
    }

    @Override
    protected String getPageName() {
        return LOG_TAG;
    }

    @Override
    protected void initViews() {
        // Binding must come before the arrays are built, because the array literals copy whatever
        // the fields hold at that moment; built earlier, they would hold nulls and `showSection`
        // would fail.
        ButterKnife.bind(this, getRootView());
        titleViews = new View[] {
                mTitleVideo, mTitlePicture, mTitleEvent, mTitleLive, mTitleArticle
        };
        moreViews = new View[] {
                mMoreVideo, mMorePicture, mMoreEvent, mMoreLive, mMoreArticle
        };
        gridViews = new View[] {
                mGridViewVideo, mGridViewPicture, mListViewEvent, mGridViewLive, mGridViewArticle
        };
        // Every request below passes `userId`, so it has to be set before `loadAllSections`. The
        // arguments bundle must exist, and a missing "user_id" key gives 0 from `Bundle.getLong`.
        userId = getArguments().getLong("user_id");
        loadAllSections();
        bindTitleViews();
        bindMoreLabels();
    }

    /**
     * The overview shows one short page of each section; the full lists have screens of their own.
     */
    @Override
    public void loadMore() {
    }

    /**
     * Six separate subscriptions, so one request erroring out doesn't cancel the others, and
     * sections may fill in any order.
     */
    private void loadAllSections() {
        loadUserInfo();
        loadVideos();
        loadPictures();
        loadEvents();
        loadLives();
        loadArticles();
    }

    /**
     * The label fields are bound as plain `View`, so the layout must supply `TextView`s here or
     * the casts throw `ClassCastException`.
     */
    private void bindMoreLabels() {
        ((TextView)mMoreInfo).setText(R.string.text_space_more_info);
        ((TextView)mMoreVideo).setText(R.string.text_space_more_video);
        ((TextView)mMorePicture).setText(R.string.text_space_more_picture);
        ((TextView)mMoreEvent).setText(R.string.text_space_more_event);
        ((TextView)mMoreLive).setText(R.string.text_space_more_live);
        ((TextView)mMoreArticle).setText(R.string.text_space_more_article);
    }

    /**
     * Each title view contains a child with id `title` and a child with id `change_group`; the
     * change-group control is hidden for all five sections on this screen.
     */
    private void bindTitleViews() {
        ((TextView)mTitleVideo.findViewById(R.id.title)).setText(R.string.title_space_video);
        ((TextView)mTitlePicture.findViewById(R.id.title)).setText(R.string.title_space_picture);
        ((TextView)mTitleEvent.findViewById(R.id.title)).setText(R.string.title_space_event);
        ((TextView)mTitleLive.findViewById(R.id.title)).setText(R.string.title_space_live);
        ((TextView)mTitleArticle.findViewById(R.id.title)).setText(R.string.title_space_article);
        mTitleVideo.findViewById(R.id.change_group).setVisibility(View.GONE);
        mTitlePicture.findViewById(R.id.change_group).setVisibility(View.GONE);
        mTitleEvent.findViewById(R.id.change_group).setVisibility(View.GONE);
        mTitleLive.findViewById(R.id.change_group).setVisibility(View.GONE);
        mTitleArticle.findViewById(R.id.change_group).setVisibility(View.GONE);
    }

    // A section is only shown once its list has loaded with items.
    private void showSection(int type) {
        // `type` must be one of the five `TYPE_` constants; any other value throws
        // `ArrayIndexOutOfBoundsException`.
        titleViews[type].setVisibility(View.VISIBLE);
        moreViews[type].setVisibility(View.VISIBLE);
        gridViews[type].setVisibility(View.VISIBLE);
    }

    private void loadUserInfo() {
        Observable<ApiResponse<OthersUserInfo>> observable = ApiClient.getInstance().getUserInfo(userId);
        observable.compose(getSchedulerTransformer())
                .subscribe(new ApiSubscriber<OthersUserInfo>(getContext()) {
                    @Override
                    protected void onSuccess(OthersUserInfo data) {
                        // If both province and area are empty strings, this yields " ", which the
                        // trim below turns empty, so the placeholder text is shown instead.
                        String area = data.getProvince() + " " + data.getArea();
                        String profile = data.getDetail();
                        mValueArea.setText(TextUtils.isEmpty(area.trim()) ? SpaceMoreFragment.this.getString(R.string.text_empty) : area);
                        // A null or empty detail also falls back to the placeholder.
                        mValueProfile.setText(TextUtils.isEmpty(profile) ? SpaceMoreFragment.this.getString(R.string.text_empty) : profile);
                    }
                });
    }

    private void loadVideos() {
        Observable<ApiResponse<PagedEntity<VideoListItem>>> observable = ApiClient.getInstance().getVideoList(FIRST_PAGE, PAGE_SIZE, userId);
        observable.compose(getSchedulerTransformer())
                .subscribe(new ApiSubscriber<PagedEntity<VideoListItem>>(getContext()) {
                    @Override
                    protected void onSuccess(PagedEntity<VideoListItem> data) {
                        List<VideoListItem> items = data.getList();
                        // On an empty result the method returns without touching visibility, so a
                        // user with no videos gets no video heading, label or grid shown by this
                        // code.
                        if (isListEmpty(items)) {
                            return;
                        }
                        showSection(TYPE_VIDEO);
                        SpaceVideoAdapter gridAdapter = new SpaceVideoAdapter(SpaceMoreFragment.this.getContext(), items);
                        mGridViewVideo.setAdapter(gridAdapter);
                        // The lambda captures the same `items` list the adapter displays, so
                        // `position` indexes directly into it.
                        mGridViewVideo.setOnItemClickListener((parent, view, position, id) ->
                                VideoDetailsActivity.start(SpaceMoreFragment.this.getContext(), items.get(position)));
                    }
                });
    }

    private void loadPictures() {
        Observable<ApiResponse<PagedEntity<PictureListItem>>> observable = ApiClient.getInstance().getPictureList(FIRST_PAGE, PAGE_SIZE, userId);
        observable.compose(getSchedulerTransformer())
                .subscribe(new ApiSubscriber<PagedEntity<PictureListItem>>(getContext()) {
                    @Override
                    protected void onSuccess(PagedEntity<PictureListItem> data) {
                        List<PictureListItem> items = data.getList();
                        if (isListEmpty(items)) {
                            return;
                        }
                        showSection(TYPE_PICTURE);
                        SpacePictureAdapter gridAdapter = new SpacePictureAdapter(SpaceMoreFragment.this.getContext(), items);
                        mGridViewPicture.setAdapter(gridAdapter);
                        // The image URL list is rebuilt from all loaded pictures on each click.
                        // The preview then gets the whole page plus the tapped index; for example,
                        // tapping the third of six gives a six-entry list and start position 2.
                        mGridViewPicture.setOnItemClickListener((parent, view, position, id) -> {
                            ArrayList<String> newList = new ArrayList<>();
                            for (PictureListItem item : items) {
                                newList.add(item.getImg());
                            }
                            ImagePreview.show(SpaceMoreFragment.this.getActivity(), newList, position);
                        });
                    }
                });
    }

    private void loadEvents() {
        // Uses `EVENT_PAGE_SIZE`, so at most three events are requested for the list view.
        Observable<ApiResponse<PagedEntity<EventListItem>>> observable = ApiClient.getInstance().getEventList(FIRST_PAGE, EVENT_PAGE_SIZE, userId);
        observable.compose(getSchedulerTransformer())
                .subscribe(new ApiSubscriber<PagedEntity<EventListItem>>(getContext()) {
                    @Override
                    protected void onSuccess(PagedEntity<EventListItem> data) {
                        List<EventListItem> items = data.getList();
                        if (isListEmpty(items)) {
                            return;
                        }
                        showSection(TYPE_EVENT);
                        SpaceEventAdapter listAdapter = new SpaceEventAdapter(SpaceMoreFragment.this.getContext(), items);
                        mListViewEvent.setAdapter(listAdapter);
                        mListViewEvent.setOnItemClickListener((parent, view, position, id) ->
                                EventDetailsActivity.start(SpaceMoreFragment.this.getContext(), items.get(position)));
                    }
                });
    }

    private void loadLives() {
        Observable<ApiResponse<PagedEntity<PersonalLiveInfo>>> observable = ApiClient.getInstance().getLiveList(FIRST_PAGE, PAGE_SIZE, userId);
        observable.compose(getSchedulerTransformer())
                .subscribe(new ApiSubscriber<PagedEntity<PersonalLiveInfo>>(getContext()) {
                    @Override
                    protected void onSuccess(PagedEntity<PersonalLiveInfo> data) {
                        List<PersonalLiveInfo> items = data.getList();
                        if (isListEmpty(items)) {
                            return;
                        }
                        showSection(TYPE_LIVE);
                        SpaceLiveAdapter gridAdapter = new SpaceLiveAdapter(SpaceMoreFragment.this.getContext(), items);
                        mGridViewLive.setAdapter(gridAdapter);
                        mGridViewLive.setOnItemClickListener((parent, view, position, id) ->
                                LivePlayerActivity.start(SpaceMoreFragment.this.getContext(), items.get(position).getId()));
                    }
                });
    }

    private void loadArticles() {
        Observable<ApiResponse<PagedEntity<ArticleListItem>>> observable = ApiClient.getInstance().getArticleList(FIRST_PAGE, PAGE_SIZE, userId);
        observable.compose(getSchedulerTransformer())
                .subscribe(new ApiSubscriber<PagedEntity<ArticleListItem>>(getContext()) {
                    @Override
                    protected void onSuccess(PagedEntity<ArticleListItem> data) {
                        List<ArticleListItem> items = data.getList();
                        if (isListEmpty(items)) {
                            return;
                        }
                        showSection(TYPE_ARTICLE);
                        SpaceArticleAdapter gridAdapter = new SpaceArticleAdapter(SpaceMoreFragment.this.getContext(), items);
                        mGridViewArticle.setAdapter(gridAdapter);
                        // Articles open through the base class helper, with a bundle built from
                        // the article id rather than a static start method.
                        mGridViewArticle.setOnItemClickListener((parent, view, position, id) ->
                                SpaceMoreFragment.this.startActivityWithExtras(ArticleDetailsActivity.class,
                                        ArticleDetailsActivity.buildArguments(items.get(position).getId())));
                    }
                });
    }

    @OnClick(R.id.view_more_info)
    void onMoreInfoClick() {
        // Passes the whole arguments bundle on, so the full-list screen receives the same
        // "user_id" this fragment read.
        startActivityWithExtras(SpaceInfoActivity.class, getArguments());
    }

    @OnClick(R.id.view_more_video)
    void onMoreVideoClick() {
        startActivityWithExtras(SpaceVideoListActivity.class, getArguments());
    }

    @OnClick(R.id.view_more_picture)
    void onMorePictureClick() {
        startActivityWithExtras(SpacePictureListActivity.class, getArguments());
    }

    @OnClick(R.id.view_more_event)
    void onMoreEventClick() {
        startActivityWithExtras(SpaceEventListActivity.class, getArguments());
    }

    @OnClick(R.id.view_more_live)
    void onMoreLiveClick() {
        startActivityWithExtras(SpaceLiveListActivity.class, getArguments());
    }

    @OnClick(R.id.view_more_article)
    void onMoreArticleClick() {
        startActivityWithExtras(SpaceArticleListActivity.class, getArguments());
    }
}
