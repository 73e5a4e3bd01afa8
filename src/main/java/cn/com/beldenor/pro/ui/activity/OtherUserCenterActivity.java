/*
 * Shows another user's profile header (portrait, nickname, location) above a paged list of that
 * user's moments, and lets a logged-in viewer follow or unfollow them from a menu. init injects
 * views from the activity and from an inflated header, reads the user id, fires the profile and
 * follow-status requests, and then builds the moments list, whose model is keyed by that id. Every
 * API call shares one DelegatingResultHandler, and its results return to onRequestSuccess and
 * onRequestFailure, sorted by request code. Follow state is kept in isFollowed and in the menu
 * icon, and one moment deletion at a time is tracked through isRequesting and pendingPosition.
 * Moments page in through event-bus events, as in the other list screens.
 */
package cn.com.beldenor.pro.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.follow.FollowState;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.DanceSayListItem;
import cn.com.beldenor.pro.data.OthersUserInfo;
import cn.com.beldenor.pro.data.TalkInfo;
import cn.com.beldenor.pro.data.VideoListItem;
import cn.com.beldenor.pro.feed.TalkInfoListModel;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.ui.viewholders.OthersMomentsViewHolder;
import cn.com.beldenor.pro.util.Logger;

import com.baoyz.actionsheet.ActionSheet;
import com.brivatec.annotation.ResourceId;
import com.brivatec.bus.EventBusProvider;
import com.brivatec.bus.EventListener;
import com.brivatec.bus.FailInfo;
import com.brivatec.inject.ViewInjector;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.app.lifecycle.IComponentContainer;
import in.srain.cube.app.lifecycle.LifeCycleComponent;
import in.srain.cube.app.lifecycle.LifeCycleComponentManager;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.impl.DefaultImageLoadHandler;
import in.srain.cube.views.list.PagedListViewDataAdapter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPagerActivity;

/**
 * Other user home page activity, which can display personal info, follow other user, moment info
 */
public class OtherUserCenterActivity extends BaseActivity implements IComponentContainer {

    private static final String PAGE_NAME = "OtherUserCenterActivity";
    /**
     * Extra keys shared by the two launchers and readArguments.
     */
    private static final String EXTRA_USER_ID = "user_id";
    private static final String EXTRA_IS_BACK = "is_back";

    /**
     * Request code passed to startActivityForResult by showPhotoPreview.
     */
    public static final int REQUEST_PHOTO_PREVIEW = 0x72;

    @ResourceId(value = R.id.btn_back)
    private ImageButton backButton;
    @ResourceId(value = R.id.btn_menu)
    private ImageButton menuButton;

    @ResourceId(value = R.id.user_portrait)
    private CircleImageView portraitView;
    @ResourceId(value = R.id.user_nickname)
    private TextView nicknameView;
    @ResourceId(value = R.id.user_location)
    private TextView locationView;

    @ResourceId(value = R.id.btn_personal_home)
    private View personalHomeView;

    @ResourceId(value = R.id.listview)
    private ListView listView;
    @ResourceId(value = R.id.listview_container)
    private LoadMoreListViewContainer loadMoreContainer;

    private TalkInfoListModel momentsModel;
    private PagedListViewDataAdapter<TalkInfo> adapter;
    private ImageLoader imageLoader;
    /**
     * One handler for every request made here; created in init before readArguments, which already
     * issues requests through it, and released in onDestroy.
     */
    private DelegatingResultHandler requestCallback;
    private LifeCycleComponentManager lifeCycleManager;

    /**
     * Cached from the profile response; the portrait click checks it for null because the response
     * may not have arrived yet.
     */
    private OthersUserInfo userInfo;
    /**
     * Together with pendingPosition, allows at most one delete in flight and remembers which row
     * to drop when it succeeds.
     */
    private boolean isRequesting;
    private int pendingPosition;
    /**
     * 0 means no user: every request helper skips its call when the id is 0.
     */
    private long userId;
    /**
     * When true, the personal-home button closes this screen instead of opening the web profile.
     */
    private boolean isBack;
    /**
     * Mirrors the state shown by the menu icon and decides which single action showFollowMenu
     * offers.
     */
    private boolean isFollowed = false;

    public static void start(Context context, long userId) {
        Intent intent = new Intent(context, OtherUserCenterActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(intent);
    }

    /**
     * Same as start, plus the flag read into isBack.
     */
    public static void startWithBack(Context context, long userId, boolean isBack) {
        Intent intent = new Intent(context, OtherUserCenterActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_IS_BACK, isBack);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_user_center;
    }

    @Override
    protected String getPageName() {
        return PAGE_NAME;
    }

    @Override
    protected void init() {
        // The first inject binds the activity's own views; the second injects the header's views
        // into this activity's fields, which is why the header fields can be used below.
        ViewInjector.inject(this, this);
        View view = LayoutInflater.from(this).inflate(R.layout.header_user_center, null);
        ViewInjector.inject(view, this);

        //add header
        listView.addHeaderView(view);

        // These listeners need the injection above to have run, or the fields are null.
        backButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        portraitView.setOnClickListener(this);
        personalHomeView.setOnClickListener(this); // personal website

        requestCallback = new DelegatingResultHandler(this);
        lifeCycleManager = new LifeCycleComponentManager();

        // This runs before setupMomentsList because TalkInfoListModel is built with userId.
        readArguments();
        setupMomentsList();
    }

    private void readArguments() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key yields 0, which the request helpers treat as no user and skip.
            userId = bundle.getLong(EXTRA_USER_ID, 0);
            isBack = bundle.getBoolean(EXTRA_IS_BACK, false);
        }
        // Reading the arguments also starts the profile and follow-state requests, so both use the
        // id just read.
        requestUserInfo(userId);
        loadFollowState();
    }

    /**
     * When the menu is shown, its icon is set only once the follow-state response reaches
     * updateFollowIcon; objType 0 is passed.
     */
    private void loadFollowState() {
        // 仅在已登录且查看他人主页时显示关注菜单
        if (BeldeNorApp.getInstance().isLoggedIn() && this.getSavedUserId() != userId) {
            queryFollowState(userId, 0);
        } else {
            hideMenu();
        }
    }

    private void hideMenu() {
        menuButton.setVisibility(View.GONE);
    }


    /**
     * A followed user gets the more icon and an unfollowed one gets the follow icon; the state is
     * also stored, so the next menu offers the opposite action.
     */
    private void updateFollowIcon(boolean isFollow) {
        this.isFollowed = isFollow;
        int resId = isFollow ? R.drawable.ic_btn_more : R.drawable.ic_btn_follow;
        menuButton.setImageResource(resId);
    }

    /**
     * The sheet has one action besides cancel, so index 0 is always that action; its label and
     * effect both come from the isFollowed argument captured here.
     */
    public void showFollowMenu(final boolean isFollowed) {
        ActionSheet.createBuilder(this, this.getSupportFragmentManager()).setCancelButtonTitle(getString(R.string.btn_cancel))
                .setOtherButtonTitles(new String[]{isFollowed ? getString(R.string.btn_unfollow) : getString(R.string.btn_follow)}).setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        switch (index) {
                            case 0:
                                // follow or unfollow according first button's status
                                if (isFollowed) {
                                    unfollowUser(userId, 0);
                                } else {
                                    followUser(userId, 0);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }
                }).show();
    }

    /**
     * Location examples: province P and area A give "P,A"; only P gives "P"; only A gives "A";
     * when both are empty the text view is left unchanged. A null argument changes nothing.
     */
    private void bindUserInfo(OthersUserInfo userInfo) {
        if (userInfo != null) {
            // bind user portrait
            ImageLoader2.display(this, userInfo.getUserImageUrl(), R.drawable.default_portrait_personal, portraitView);
            // bind nickname
            nicknameView.setText(userInfo.getNickName());
            // bind user location
            if (!TextUtils.isEmpty(userInfo.getProvince())) {
                String locationText;
                if (TextUtils.isEmpty(userInfo.getArea())) {
                    locationText = userInfo.getProvince();
                } else {
                    locationText = userInfo.getProvince() + "," + userInfo.getArea();
                }
                locationView.setText(locationText);
            } else if (!TextUtils.isEmpty(userInfo.getArea())) {
                locationView.setText(userInfo.getArea());
            }
        }
    }

    /**
     * The image loader uses the same placeholder while loading and on error, and
     * tryToAttachToContainer(this) attaches it to this IComponentContainer, so lifeCycleManager
     * must already exist.
     */
    private void setupMomentsList() {
        // 初始化图片加载
        DefaultImageLoadHandler handler = new DefaultImageLoadHandler(this);
        handler.setLoadingResources(R.drawable.default_category_pic);
        handler.setErrorResources(R.drawable.default_category_pic);
        imageLoader = ImageLoaderFactory.create(this, handler).tryToAttachToContainer(this);

        // Keyed by userId, which is why readArguments runs before this method.
        momentsModel = new TalkInfoListModel(userId);
        adapter = new PagedListViewDataAdapter<TalkInfo>();
        adapter.setViewHolderClass(this, OthersMomentsViewHolder.class, imageLoader, this);
        adapter.setListPageInfo(momentsModel.getListPageInfo());

        // 使用LoadMoreContainer封装加载更多
        loadMoreContainer.useDefaultFooter();
        // This text and icon are what the load-more container shows when the user has no moments.
        loadMoreContainer.setEmptyView(getString(R.string.text_empty_moments_others),
                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_comment, null));

        listView.setAdapter(adapter);

        // 底部滚动加载更多
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                momentsModel.queryNextPage();
            }
        });

        // 加载更多的完成以及设置加载更多的状态
        EventBusProvider.attachHandler(this, new EventListener() {
            // Same footer update as the news list, but with no pull-to-refresh to complete.
            public void onEvent(PageSlice<TalkInfo> event) {
                loadMoreContainer.loadMoreFinish(momentsModel.getListPageInfo().isEmpty(), momentsModel.getListPageInfo().hasMore());
                adapter.notifyDataSetChanged();
            }

            public void onEvent(FailInfo event) {
                loadMoreContainer.loadMoreError(0, event.message);
            }
        }).register();

        // The first page is requested as soon as the list is wired, with no refresh animation.
        momentsModel.queryFirstPage();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            }
        });
    }


    /**
     * Public entry point that sends a like for a moment through the shared callback.
     */
    public void praiseTalk(long talkId) {
        ApiClient.getInstance(this).likeTalk(talkId, requestCallback);
    }


    /**
     * Skips the call for id 0; a successful response is bound and cached in onRequestSuccess.
     */
    private void requestUserInfo(long userId) {
        if (userId != 0) {
            ApiClient.getInstance(this).fetchOthersUser(userId, requestCallback);
        }
    }

    /**
     * Sends the saved token and the viewer's saved id along with the target; callers here pass
     * objType 0.
     */
    private void followUser(long objId, int objType) {
        if (objId != 0) {
            ApiClient.getInstance(this).follow(getUserToken(), this.getSavedUserId(), objId, objType, requestCallback);
        }
    }

    private void unfollowUser(long objId, int objType) {
        if (objId != 0) {
            ApiClient.getInstance(this).unfollow(getUserToken(), this.getSavedUserId(), objId, objType, requestCallback);
        }
    }

    private void queryFollowState(long objId, int objType) {
        if (objId != 0) {
            ApiClient.getInstance(this).fetchFollowStatus(getUserToken(), this.getSavedUserId(), objId, objType, requestCallback);
        }
    }

    /**
     * Ignored while an earlier delete is pending; an empty token only logs. Otherwise the row
     * position is stored for onRequestSuccess to remove when the delete succeeds.
     */
    public void deleteMoment(String token, long momentId, int position) {
        if (!isRequesting) {
            if (!TextUtils.isEmpty(token)) {
                this.pendingPosition = position;
                isRequesting = true;
                ApiClient.getInstance(this).deleteTalk(token, momentId, requestCallback);
            } else {
                Logger.debug("user token is empty!");
            }
        }
    }

    public void requestVideoInfo(long videoId) {
        ApiClient.getInstance(this).fetchVideo(videoId, requestCallback);
    }

    public void requestDanceSayInfo(long id) {
        ApiClient.getInstance(this).fetchDanceSay(id, requestCallback);
    }

    /**
     * Each case checks the payload type with instanceof before casting, so a payload of any other
     * type changes nothing; BaseResponse payloads are shown as errors.
     */
    @Override
    public void onRequestSuccess(int requestCode, int statusCode, Header[] headers, RequestResult result) {
        switch (requestCode) {
            case 53: // dance say details
                if (result.getResult() instanceof DanceSayListItem) {
                    DanceSayListItem sayItem = (DanceSayListItem) result.getResult();
                    DanceSayPlayerActivity.start(this, sayItem);
                }
                break;
            case 4: // video details
                if (result.getResult() instanceof VideoListItem) {
                    VideoListItem videoItem = (VideoListItem) result.getResult();
                    VideoDetailsActivity.launch(this, videoItem);
                }
                break;
            case 33: // delete moment
                isRequesting = false;
                if (result.getResult() instanceof Boolean) {
                    // Removes the row from the page info the adapter shares with the model, then
                    // redraws the list.
                    adapter.getListPageInfo().remove(pendingPosition);
                    adapter.notifyDataSetChanged();
                } else if (result.getResult() instanceof BaseResponse) {
                    showResponseError((BaseResponse) result.getResult());
                }
                break;
            case 43: // other user's info
                if (result.getResult() instanceof OthersUserInfo) {
                    OthersUserInfo userInfo = (OthersUserInfo) result.getResult();
                    // Binding first and caching second leaves userInfo set only after a response
                    // that matched OthersUserInfo.
                    bindUserInfo(userInfo);
                    this.userInfo = userInfo;
                } else if (result.getResult() instanceof BaseResponse) {
                    showResponseError((BaseResponse) result.getResult());
                }
                break;
            case 47: // follow
                if (result.getResult() instanceof Boolean) {
                    Boolean isSuccess = (Boolean) result.getResult();
                    // Only a true result shows the toast and switches the icon; false leaves the
                    // state as it was.
                    if (isSuccess) {
                        showToast(R.string.toast_follow_success);
                        updateFollowIcon(true);
                    }
                }
                break;
            case 48: // unfollow
                if (result.getResult() instanceof Boolean) {
                    Boolean isSuccess = (Boolean) result.getResult();
                    if (isSuccess) {
                        showToast(R.string.toast_unfollow_success);
                        updateFollowIcon(false);
                    }
                }
                break;
            case 49: // follow state
                if (result.getResult() instanceof FollowState) {
                    FollowState response = (FollowState) result.getResult();
                    // Sets the initial icon and isFollowed from the server state requested by
                    // loadFollowState.
                    updateFollowIcon(response.isFollow());
                }
                break;
        }
    }

    /**
     * Failures are only logged, except for deletes, which also clear isRequesting so a later
     * delete can be sent.
     */
    @Override
    public void onRequestFailure(int requestCode, int statusCode, Header[] headers, RequestResult result, Throwable e) {
        // do nothing yet, only log error
        switch (requestCode) {
            case 53:
            case 4:
            case 39:
            case 43:
            case 47:
            case 48:
            case 49:
                Logger.debug(e.toString());
                break;
            case 33:
                isRequesting = false;
                Logger.debug(e.toString());
                break;
        }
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

    /**
     * Releases the shared request callback and destroys the registered lifecycle components, each
     * behind a null check for a destroy that comes before init.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestCallback != null) {
            requestCallback.release();
        }
        if (lifeCycleManager != null) {
            lifeCycleManager.onDestroy();
        }
    }

    @Override
    public void addComponent(LifeCycleComponent lifeCycleComponent) {
        lifeCycleManager.addComponent(lifeCycleComponent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.user_portrait:
                // The preview opens only when the URL is present and does not contain "default"; a
                // URL such as ".../p_240x240.jpg" is opened as ".../p_720x720.jpg".
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserImageUrl()) && !userInfo.getUserImageUrl().contains("default")) {
                    String originalPic = userInfo.getUserImageUrl();
                    if (originalPic.contains("240x240")) {
                        originalPic = originalPic.replace("240x240", "720x720");
                    }
                    ArrayList<String> photos = new ArrayList<>();
                    photos.add(originalPic);
                    showPhotoPreview(photos, 0);
                }
                break;
            case R.id.btn_menu:
                // Passes the current follow state so the sheet offers follow or unfollow
                // accordingly.
                this.showFollowMenu(isFollowed);
                break;
            // With isBack set, this screen finishes; otherwise it opens the web profile and passes
            // true as that screen's back flag.
            case R.id.btn_personal_home:
                // 个人主页
                if (isBack) {
                    finish();
                } else {
                    UserCenterWebActivity.startWithBack(this, userId, true);
                }
                break;
        }
    }

    /**
     * 图片选择展示
     */
    public void showPhotoPreview(ArrayList<String> photos, int pos) {
        // The preview gets the start index, the URL list and show_delete set to false.
        Intent intent = new Intent(this, PhotoPagerActivity.class);
        intent.putExtra("current_item", pos);
        intent.putExtra("photos", photos);
        intent.putExtra("show_delete", false);
        this.startActivityForResult(intent, REQUEST_PHOTO_PREVIEW);
    }
}
