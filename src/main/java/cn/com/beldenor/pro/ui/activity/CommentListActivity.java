/*
 * Shows one talk post with its author, text, images or short video, distance, related item and a
 * pageable comment list under it, and handles its comment, praise, follow and navigation actions.
 * The post arrives as a Parcelable intent extra, and its id seeds the comment model, so the extra
 * must be read before the list is built. The list model loads pages and reports them as PageSlice
 * or FailInfo bus events, which end the pull-to-refresh and update the load-more footer and the
 * adapter. Server calls all share one handler, and their replies return to onRequestSuccess or
 * onRequestFailure, where the request code picks the reaction. Some replies open other screens,
 * and the follow-state reply opens an action sheet whose choice sends a follow or unfollow
 * request.
 */
package cn.com.beldenor.pro.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.adapter.MomentsPictureAdapter;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.follow.FollowState;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.CommentListItem;
import cn.com.beldenor.pro.data.DanceSayListItem;
import cn.com.beldenor.pro.data.ImageInfo;
import cn.com.beldenor.pro.data.OthersUserInfo;
import cn.com.beldenor.pro.data.TalkInfo;
import cn.com.beldenor.pro.data.VideoListItem;
import cn.com.beldenor.pro.feed.CommentListModel;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.ui.viewholders.CommentListItemViewHolder;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.GeoDistance;
import cn.com.beldenor.pro.util.GpsTracker;
import cn.com.beldenor.pro.util.Logger;
import cn.com.beldenor.pro.util.ScreenUtils;
import cn.com.beldenor.pro.util.TimeFormatter;

import com.baoyz.actionsheet.ActionSheet;
import com.brivatec.bus.EventBusProvider;
import com.brivatec.bus.EventListener;
import com.brivatec.bus.FailInfo;
import com.brivatec.emoji.widget.EmojiTextView;
import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.brivatec.json.JsonUtils;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.app.lifecycle.IComponentContainer;
import in.srain.cube.app.lifecycle.LifeCycleComponent;
import in.srain.cube.app.lifecycle.LifeCycleComponentManager;
import in.srain.cube.image.CubeImageView;
import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.list.PagedListViewDataAdapter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPagerActivity;

/**
 * 微聊列表
 *
 */
public class CommentListActivity extends BaseActivity implements IComponentContainer {

    /**
     * Passed to the analytics page start and end calls in onResume and onPause, so both use the
     * same name.
     */
    private static final String PAGE_NAME = "CommentListActivity";

    /**
     * Intent key written by start and read back by loadTalkInfo; both must use this one constant.
     */
    private static final String EXTRA_TALK_INFO = "talk_info";

    /**
     * The post is stored as a Parcelable extra; this activity cannot show a post or load its
     * comments without it.
     */
    public static void start(Context context, @NonNull TalkInfo talkInfo) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra(EXTRA_TALK_INFO, talkInfo);
        context.startActivity(intent);
    }

    /**
     * Supplies the viewer's current position; the distance to the post is shown only if it reports
     * a location.
     */
    private GpsTracker locationHelper;
    /**
     * Handler built with this activity and passed to every ApiClient call here; onDestroy releases
     * it.
     */
    private DelegatingResultHandler requestHandler;
    /**
     * Holds the components registered through addComponent so they can be told when the activity
     * is destroyed.
     */
    private LifeCycleComponentManager lifeCycleManager;

    /**
     * These views come from the activity layout and are filled by the ViewInjector call at the
     * start of init.
     */
    @ResourceId(R.id.titlebar_btn_back) private ImageButton backButton;
    @ResourceId(R.id.titlebar_title) private TextView titleView;

    private static final int PAGE_SIZE = 20;

    /**
     * Stays null when the intent has no extras or no post under the key; each use below checks for
     * null or runs on a path that only starts when it is set.
     */
    private TalkInfo talkInfo;

    /**
     * Header views from view_talk_info; bindTalkInfo fills them by injecting from the inflated
     * header view, so they are set only after it has run.
     */
    @ResourceId(R.id.user_portrait) private CircleImageView portraitImage;
    @ResourceId(R.id.user_nickname) private TextView nicknameText;
    @ResourceId(R.id.create_time) private TextView createTimeText;
    @ResourceId(R.id.distance) private TextView distanceText;
    @ResourceId(R.id.btn_menu) private ImageButton menuButton;
    @ResourceId(R.id.talk_content) private EmojiTextView contentText;
    @ResourceId(R.id.talk_image) private CubeImageView talkImage;
    @ResourceId(R.id.gridView) private GridView imageGrid;
    @ResourceId(R.id.layout_short_video) private View shortVideoLayout;
    @ResourceId(R.id.video_image) private CubeImageView videoImage;
    @ResourceId(R.id.btn_play) private ImageView playButton;
    @ResourceId(R.id.layout_related) private View relatedLayout;
    @ResourceId(R.id.related_image) private ImageView relatedImage;
    @ResourceId(R.id.related_title) private TextView relatedTitle;

    /**
     * The list, its pull-to-refresh frame and its load-more wrapper work together; initCommentList
     * wires all three.
     */
    @ResourceId(R.id.listview) private ListView commentListView;
    @ResourceId(R.id.listview_ptrframe) private PtrFrameLayout ptrFrame;
    @ResourceId(R.id.listview_container) private LoadMoreListViewContainer loadMoreContainer;

    /**
     * Bottom bar actions handled in onClick; the two count texts below first get their values from
     * the passed post in loadTalkInfo.
     */
    @ResourceId(R.id.view_comment) private View commentView;
    @ResourceId(R.id.view_praise) private View praiseView;

    @ResourceId(R.id.text_comment) private TextView commentCountText;
    @ResourceId(R.id.text_praise) private TextView praiseCountText;
    @ResourceId(R.id.ic_praise) private ImageView praiseIcon;

    /**
     * Reads the same page info object the comment model fills, so notifyDataSetChanged is enough
     * to show newly loaded pages.
     */
    private PagedListViewDataAdapter<CommentListItem> listAdapter;

    /**
     * Created in initCommentList with the post id, or 0 when no post was passed.
     */
    private CommentListModel commentLoader;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected String getPageName() {
        return PAGE_NAME;
    }

    /**
     * Views are injected before any listener is set, because the fields are null until then.
     * loadTalkInfo must run before initCommentList, which reads talkInfo for the comment model's
     * id.
     */
    @Override
    protected void init() {
        ViewInjector.inject(this, this);
        commentView.setOnClickListener(this);
        praiseView.setOnClickListener(this);

        // Created before the list is set up, because the delayed header binding reads the location
        // from it.
        locationHelper = new GpsTracker(this);
        requestHandler = new DelegatingResultHandler(this);
        lifeCycleManager = new LifeCycleComponentManager();

        loadTalkInfo();
        initCommentList();
        initTitleBar();
    }

    private void initTitleBar() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView.setText(R.string.title_moments);
    }

    /**
     * When a post is present, the comment and praise counts are filled from it right away, before
     * the header itself is built.
     */
    private void loadTalkInfo() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            talkInfo = extras.getParcelable(EXTRA_TALK_INFO);
        }
        if (talkInfo != null) {
            commentCountText.setText(String.valueOf(talkInfo.getCommentNum()));
            praiseCountText.setText(String.valueOf(talkInfo.getPraiseNum()));
        }
    }

    /**
     * Inflates a new header and adds it above the comments, after the 20dp spacer added earlier,
     * since list headers appear in the order they are added. At most one media block is visible:
     * images take priority over video, and with neither all three media views are hidden.
     */
    private void bindTalkInfo(final TalkInfo itemData){
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.view_talk_info, null);
        // Injects again from the header view so the header fields point at views in this inflated
        // layout.
        ViewInjector.inject(view, this);

        ImageLoader2.display(this, itemData.getUserImageUrl(), R.drawable.default_portrait_comment, portraitImage);
        nicknameText.setText(itemData.getNickName());
        // The stored time is multiplied by 1000 in long arithmetic before formatting; for example
        // 1,500,000,000 becomes 1,500,000,000,000.
        createTimeText.setText(TimeFormatter.formatTimeAgo(itemData.getCreateTime() * 1000L));

        // A post with both coordinates at 0 is treated as having no position, so the distance is
        // hidden; one non-zero coordinate is enough to show it.
        if (locationHelper.hasLocation() && (itemData.getLongitude() != 0 || itemData.getLatitude() != 0)) {
            distanceText.setVisibility(View.VISIBLE);
            distanceText.setText(GeoDistance.formatDistance(itemData.getLongitude(), itemData.getLatitude(),
                    locationHelper.getLongitude(), locationHelper.getLatitude()));
        } else {
            distanceText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(itemData.getTitle())) {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(itemData.getTitle());
        } else {
            contentText.setVisibility(View.GONE);
        }

        // The image and video lists are parsed from JSON strings in the post; a null result is
        // treated like an empty list by the checks below.
        final List<String> imageList = JsonUtils.fromJsonList(itemData.getImages(), String.class);
        final List<String> videoList = JsonUtils.fromJsonList(itemData.getVideos(), String.class);
        if (imageList != null && imageList.size() > 0){
            shortVideoLayout.setVisibility(View.GONE);

            // A single image gets its own view sized from the stored image dimensions; two or more
            // go into the grid.
            if (imageList.size() == 1){
                talkImage.setVisibility(View.VISIBLE);
                imageGrid.setVisibility(View.GONE);

                // Both sizes stay 0 when the dimensions are missing or zero, which makes the image
                // a square of horizontalSize. With a 1080px screen and a 24dp margin of 72px,
                // horizontalSize is 540 - 72 = 468 and verticalSize is 540 + 72 = 612.
                int imageHeight = 0;
                int imageWidth = 0;
                int imageMargin = ScreenUtils.dp2px(24f);
                int horizontalSize = ScreenUtils.getScreenWidth()/2 - imageMargin;
                int verticalSize = ScreenUtils.getScreenWidth()/2 + imageMargin;
                ImageInfo imageInfo = JsonUtils.fromJson(itemData.getImageAttr(), ImageInfo.class);
                if (imageInfo != null && imageInfo.getWidth() != 0 && imageInfo.getHeight() != 0){
                    // Taller images use the narrower width, others the wider one, and the height
                    // keeps the aspect ratio. For example 600x800 gives 468 wide and 800 * 468 /
                    // 600 = 624 high, and 800x600 gives 612 wide and 459 high; the division
                    // truncates.
                    if (imageInfo.getHeight() > imageInfo.getWidth()){
                        imageWidth = horizontalSize;
                    } else {
                        imageWidth = verticalSize;
                    }
                    imageHeight = imageInfo.getHeight() * imageWidth / imageInfo.getWidth();
                }
                talkImage.getLayoutParams().width = imageWidth != 0 ? imageWidth : horizontalSize;
                talkImage.getLayoutParams().height = imageHeight != 0 ? imageHeight : horizontalSize;

                int viewWidth = imageWidth != 0 ? imageWidth : horizontalSize;
                // The suffix depends on the width actually used, so the loaded thumbnail matches
                // the view's width.
                String suffix = CommonUtils.getThumbnailSuffix(viewWidth);
                ImageLoader2.display(this, imageList.get(0) + suffix, R.drawable.default_category_pic, talkImage);
                talkImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The full list without suffixes is passed, so the pager opens the
                        // unsuffixed URLs starting at the first image.
                        showPhotos((ArrayList<String>)imageList, 0);
                    }
                });
            } else {
                talkImage.setVisibility(View.GONE);
                imageGrid.setVisibility(View.VISIBLE);

                int padding = ScreenUtils.dp2px(32f);
                // Each cell is a third of the screen minus the padding; for example (1080 - 96) /
                // 3 = 328 px at density 3.
                int width = (ScreenUtils.getScreenWidth() - padding) / 3;

                List<String> showImageList = new ArrayList<>();
                for (int i = 0; i < imageList.size(); i++){
                    // Display URLs get a size suffix, but the click handler passes the original
                    // imageList, so the pager gets the unsuffixed URLs.
                    String suffix = CommonUtils.getImageViewSuffix(width);
                    showImageList.add(imageList.get(i) + suffix);
                }
                // Four images are laid out 2x2 and any other count uses three columns. The width
                // is cells plus gaps: with 328 px cells and 4dp gaps of 12 px, 2 columns give 656
                // + 12 = 668 and 3 columns give 984 + 24 = 1008.
                int columns = imageList.size() == 4 ? 2 : 3;
                final int columnSpacing = 4;
                imageGrid.setNumColumns(columns);
                imageGrid.getLayoutParams().width = width * columns + ScreenUtils.dp2px((columns - 1) * columnSpacing);
                imageGrid.setAdapter(new MomentsPictureAdapter(this, showImageList));
                imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        showPhotos((ArrayList<String>)imageList, position);
                    }
                });
            }

        } else if (videoList != null && videoList.size() > 0) {
            talkImage.setVisibility(View.GONE);
            imageGrid.setVisibility(View.GONE);
            shortVideoLayout.setVisibility(View.VISIBLE);

            // The cover is sized and loaded only if a cover URL exists; the play listener is set
            // even without one.
            List<String> videoImages = JsonUtils.fromJsonList(itemData.getVideoImages(), String.class);
            if (videoImages != null && videoImages.size() > 0){
                int maxSize = ScreenUtils.getScreenWidth();
                // The cover is three quarters of the screen wide with a 4:3 ratio; a 1080px screen
                // gives 810 x 607 after truncation.
                int width = maxSize * 3 / 4;
                int height = width * 3 / 4;
                videoImage.getLayoutParams().width = width;
                videoImage.getLayoutParams().height = height;
                ImageLoader2.display(this, videoImages.get(0), R.drawable.default_category_pic, videoImage);
            }
            // Both the play button and the cover open the first video URL in the preview screen.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoPreviewActivity.start(CommentListActivity.this, videoList.get(0));
                }
            };
            playButton.setOnClickListener(listener);
            videoImage.setOnClickListener(listener);
        } else {
            talkImage.setVisibility(View.GONE);
            imageGrid.setVisibility(View.GONE);
            shortVideoLayout.setVisibility(View.GONE);
        }

        // The menu shows only to a logged-in viewer on a post written by someone else. Tapping it
        // asks for the follow state, and the reply handled in onRequestSuccess opens the follow
        // sheet.
        if (BeldeNorApp.getInstance().isLoggedIn() && itemData.getUserId() != BeldeNorApp.getInstance().getSavedUserId()) {
            menuButton.setVisibility(View.VISIBLE);
            menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    queryFollowState(itemData.getUserId(), 0);
                }
            });
        } else {
            menuButton.setVisibility(View.GONE);
        }

        // Only related types 1 to 6 show the related block; any other value hides it.
        if (itemData.getRelatedType() == 1
                || itemData.getRelatedType() == 2
                || itemData.getRelatedType() == 4
                || itemData.getRelatedType() == 3
                || itemData.getRelatedType() == 5
                || itemData.getRelatedType() == 6){
            relatedLayout.setVisibility(View.VISIBLE);
            ImageLoader2.display(relatedImage.getContext(), itemData.getRelatedImg(),
                    R.drawable.default_category_pic, relatedImage);
            relatedTitle.setText(itemData.getRelatedTitle());
            relatedLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Types 1, 2 and 4 first send a request and navigate when the reply arrives in
                    // onRequestSuccess, matched by result type. Types 3, 5 and 6 open their
                    // screens directly with the related id.
                    if (itemData.getRelatedType() == 1) {
                        loadVideo(itemData.getRelatedId());
                    } else if (itemData.getRelatedType() == 2) {
                        loadDetail(itemData.getRelatedId());
                    } else if (itemData.getRelatedType() == 4) {
                        loadUserInfo(itemData.getRelatedId());
                    } else if (itemData.getRelatedType() == 3) {
                        EventDetailsActivity.startById(CommentListActivity.this, itemData.getRelatedId());
                    } else if (itemData.getRelatedType() == 5) {
                        ArticleDetailsActivity.start(CommentListActivity.this, itemData.getRelatedId());
                    } else if (itemData.getRelatedType() == 6) {
                        LivePlayerActivity.start(CommentListActivity.this, itemData.getRelatedId());
                    }
                }
            });
        } else {
            relatedLayout.setVisibility(View.GONE);
        }

        // The header is added while the adapter is already set on the list, because this runs from
        // the delayed task posted in initCommentList.
        commentListView.addHeaderView(view);
    }

    /**
     * Opens the photo pager at the given index with deletion turned off; onActivityResult has no
     * branch for this request code, so its result is ignored.
     */
    public void showPhotos(ArrayList<String> imageList, int position) {
        Intent intent = new Intent(this, PhotoPagerActivity.class);
        intent.putExtra("current_item", position);
        intent.putExtra("photos", imageList);
        intent.putExtra("show_delete", false);
        startActivityForResult(intent, 115);
    }

    private void initCommentList() {
        // With no post, the model is built with id 0.
        long talkId = talkInfo != null ? talkInfo.getId() : 0;
        commentLoader = new CommentListModel(talkId, 5);
        listAdapter = new PagedListViewDataAdapter<>();
        listAdapter.setViewHolderClass(this, CommentListItemViewHolder.class, this);
        // The adapter and the model share one page info object, which holds the loaded items, the
        // empty state and whether more pages exist.
        listAdapter.setListPageInfo(commentLoader.getListPageInfo());

        // Keeps the refresh indicator visible for at least 100 ms, even when a page loads faster.
        ptrFrame.setLoadingMinTime(100);
        ptrFrame.setPtrHandler(new PtrHandler(){
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The check uses the list view, so a pull starts a refresh only when the list is
                // scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, commentListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always reloads from the first page; the result comes back through the
                // bus events registered below.
                commentLoader.queryFirstPage();
            }
        });

        // A 20dp empty header, added first so it sits above the post header that bindTalkInfo adds
        // later.
        View headerMarginView = new View(this);
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                LocalDisplay.dp2px(20)));
        commentListView.addHeaderView(headerMarginView);

        // The empty view with its text and icon is what the footer shows when the model reports no
        // comments.
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setEmptyView(getString(R.string.text_empty_comment),
                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_comment, null));
        commentListView.setAdapter(listAdapter);

        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Scrolling to the end asks the model for the next page; the footer state is reset
                // by the PageSlice or FailInfo handler.
                commentLoader.queryNextPage();
            }
        });

        // The listener is attached to this activity on the event bus and takes both outcomes of a
        // page load.
        EventBusProvider.attachHandler(this, new EventListener() {
            public void onEvent(PageSlice<CommentListItem> showedPageSlice) {
                ptrFrame.refreshComplete();
                // Empty and hasMore are read from the model's page info after the slice is stored,
                // so the footer matches what the adapter will draw.
                loadMoreContainer.loadMoreFinish(commentLoader.getListPageInfo().isEmpty(), commentLoader.getListPageInfo().hasMore());
                listAdapter.notifyDataSetChanged();
            }

            public void onEvent(FailInfo failInfo) {
                // A failure ends the pull indicator and is shown in the load-more footer.
                ptrFrame.refreshComplete();
                // The error code passed to the footer is always 0, with the failure message as its
                // text.
                loadMoreContainer.loadMoreError(0, failInfo.message);
            }

        }).register();

        // After 150 ms the first page load starts with autoRefresh, and in the same task the post
        // header is built and added if a post was passed.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh(false);
                if (talkInfo != null) {
                    bindTalkInfo(talkInfo);
                }
            }
        }, 150);
    }

    /**
     * The sheet has one option besides cancel, labelled by the current state. Index 0 reverses
     * that state with object type 0, and dismissing or cancelling does nothing.
     */
    public void showFollowSheet(final long userId, final boolean isFollow){
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle(getString(R.string.btn_cancel))
                .setOtherButtonTitles(new String[] {
                        isFollow ? getString(R.string.btn_unfollow) : getString(R.string.btn_follow) })
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        switch (index){
                            case 0:
                                if (isFollow) {
                                    unfollowUser(userId, 0);
                                } else {
                                    followUser(userId, 0);
                                }
                                break;
                        }
                    }
                })
                .show();
    }

    /**
     * Sends the like request with no local checks; the praise branch of onRequestSuccess updates
     * the icon and count.
     */
    public void praiseTalk(long talkId){
        ApiClient.getInstance(this).likeTalk(talkId, requestHandler);
    }

    /**
     * An object id of 0 sends no request. The same rule applies to unfollowUser, queryFollowState,
     * deleteComment and loadUserInfo.
     */
    private void followUser(long objectId, int objectType){
        // Like the other follow calls, the request carries the saved user token and id from the
        // base activity.
        if (objectId != 0) {
            ApiClient.getInstance(this).follow(getUserToken(),
                    getSavedUserId(), objectId, objectType, requestHandler);
        }
    }

    private void unfollowUser(long objectId, int objectType){
        if (objectId != 0) {
            ApiClient.getInstance(this).unfollow(getUserToken(),
                    getSavedUserId(), objectId, objectType, requestHandler);
        }
    }

    public void queryFollowState(long objectId, int objectType){
        if (objectId != 0) {
            ApiClient.getInstance(this).fetchFollowStatus(getUserToken(),
                    getSavedUserId(), objectId, objectType, requestHandler);
        }
    }

    public void deleteComment(long commentId){
        if (commentId != 0) {
            ApiClient.getInstance(this).deleteComment(getUserToken(), commentId, requestHandler);
        }
    }

    /**
     * Unlike the guarded calls, this one and loadDetail send the request even for id 0.
     */
    public void loadVideo(long videoId){
        ApiClient.getInstance(this).fetchVideo(videoId, requestHandler);
    }

    public void loadDetail(long danceSayId){
        ApiClient.getInstance(this).fetchDanceSay(danceSayId, requestHandler);
    }

    public void loadUserInfo(long userId){
        if (userId != 0) {
            ApiClient.getInstance(this).fetchOthersUser(userId, requestHandler);
        }
    }

    /**
     * Results are typed objects, so each branch checks the result type before casting and does
     * nothing when it does not match.
     */
    @Override
    public void onRequestSuccess(int requestCode, int statusCode, Header[] headers, RequestResult requestResult) {
        switch (requestCode){

            // praise succeeded
            case 39:
                // The new count is the passed post's count plus one; for example 12 shows 13.
                // talkInfo is set here because the praise request is only sent when it exists.
                praiseIcon.setImageResource(R.drawable.ic_talk_praise_selected);
                praiseCountText.setText(String.valueOf(talkInfo.getPraiseNum() + 1));
                break;

            // follow
            case 47:
                // Only a Boolean true shows the toast; false, or any other result type, does
                // nothing.
                if (requestResult.getResult() instanceof Boolean){
                    Boolean isSuccess = (Boolean)requestResult.getResult();
                    if (isSuccess){
                        showToast(R.string.toast_follow_success);
                    }
                }
                break;

            // unfollow
            case 48:
                if (requestResult.getResult() instanceof Boolean){
                    Boolean isSuccess = (Boolean)requestResult.getResult();
                    if (isSuccess){
                        showToast(R.string.toast_unfollow_success);
                    }
                }
                break;

            // follow state, offer follow or unfollow
            case 49:
                if (requestResult.getResult() instanceof FollowState){
                    FollowState response = (FollowState) requestResult.getResult();
                    // The sheet gets the user id from the reply, not from the tapped post.
                    showFollowSheet(response.getUserId(), response.isFollow());
                }
                break;

            // reload the comments
            case 54:
                // The comment list reloads from the first page only when the result is a Boolean,
                // whatever its value.
                if (requestResult.getResult() instanceof Boolean && commentLoader != null){
                    commentLoader.queryFirstPage();
                }
                break;

            case 4:
                if (requestResult.getResult() instanceof VideoListItem){
                    VideoListItem listItem = (VideoListItem)requestResult.getResult();
                    VideoDetailsActivity.launch(this, listItem);
                }
                break;

            case 53:
                if (requestResult.getResult() instanceof DanceSayListItem){
                    DanceSayListItem listItem = (DanceSayListItem)requestResult.getResult();
                    DanceSayPlayerActivity.start(this, listItem);
                }
                break;

            // open the space page matching the user's role
            case 43:
                // Roles 0, 5 and 6 open their own space screens and any other role does nothing.
                // An error body of type BaseResponse is shown through showResponseError.
                if (requestResult.getResult() instanceof OthersUserInfo) {
                    OthersUserInfo userInfo = (OthersUserInfo) requestResult.getResult();
                    if (userInfo.getRole() == 0) {
                        StarSpaceActivity.start(this, userInfo.getId());
                    } else if (userInfo.getRole() == 5) {
                        FamousSpaceActivity.start(this, userInfo.getId());
                    } else if (userInfo.getRole() == 6) {
                        SchoolSpaceActivity.start(this, userInfo.getId());
                    }
                } else if (requestResult.getResult() instanceof BaseResponse) {
                    BaseResponse errorInfo = (BaseResponse) requestResult.getResult();
                    showResponseError(errorInfo);
                }
                break;

            default:
                break;
        }
    }

    /**
     * For the listed codes, failures are only logged at debug level, with no message to the user.
     */
    @Override
    public void onRequestFailure(int requestCode, int statusCode, Header[] headers, RequestResult requestResult, Throwable throwable) {
        switch (requestCode){
            case 39:
            case 47:
            case 48:
            case 49:
            case 54:
            case 4:
            case 53:
            case 43:
                Logger.debug(throwable.toString());
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page and session tracking are paired with the matching calls in onPause.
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
        // Registered lifecycle components are destroyed and the request handler is released; the
        // null checks cover an activity destroyed before init ran.
        super.onDestroy();
        if (lifeCycleManager != null){
            lifeCycleManager.onDestroy();
        }
        if (requestHandler != null){
            requestHandler.release();
        }
    }

    /**
     * Components added here are told by the manager when onDestroy runs.
     */
    @Override
    public void addComponent(LifeCycleComponent component) {
        lifeCycleManager.addComponent(component);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_btn_back:
                finish();
                break;

            // Writing a comment needs a post and a logged-in user; a logged-out user is sent to
            // login instead.
            case R.id.view_comment:
                if (talkInfo != null){
                    if (BeldeNorApp.getInstance().isLoggedIn()) {
                        WriteCommentActivity.launchForResult(this, talkInfo.getId(), 5);
                    } else {
                        LoginActivity.start(this);
                    }
                }
                break;

            // Praise checks only that a post exists, not login state.
            case R.id.view_praise:
                if (talkInfo != null){
                    praiseTalk(talkInfo.getId());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, and only request code 116 triggers a refresh of the comment
        // list; every other result is ignored here.
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){

                case 116:
                    if (ptrFrame != null){
                        ptrFrame.autoRefresh(false);
                    }
                    break;

                default:
                    break;
            }

        }
        // The base class gets every result, handled here or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
