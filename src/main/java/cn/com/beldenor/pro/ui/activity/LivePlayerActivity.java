/*
 * Plays one live stream or its playback next to a paged comment list with an emoji reply box,
 * driven by a live id taken from the intent. init reads the ids, asks for the live details and
 * loads the first comment page. Every API reply comes back through onRequestSuccess, keyed by
 * request type. The live details reply decides whether to play at once, check an invite code,
 * check payment or show a dialog that ends the screen. A paid view goes through an order whose
 * charge string is handed to Pingpp, and the outcome comes back in onActivityResult. The finishing
 * flag is set before each finish() and super.onBackPressed() call here, so onStop releases the
 * player when leaving and only pauses it otherwise, for onResume to restart.
 */
package cn.com.beldenor.pro.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.SettingsStore;
import cn.com.beldenor.pro.ShareDialog;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.common.CancelEvent;
import cn.com.beldenor.pro.common.EventBusHelper;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.CommentInfo;
import cn.com.beldenor.pro.data.CommentListItem;
import cn.com.beldenor.pro.data.LiveDetails;
import cn.com.beldenor.pro.data.OrderInfo;
import cn.com.beldenor.pro.feed.CommentListModel;
import cn.com.beldenor.pro.ui.viewholders.LiveCommentListItemViewHolder;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.Logger;
import cn.com.beldenor.pro.util.ScreenUtils;

import com.thirdparty.os.handler.DelayedHandler;
import com.emoji.keyboard.util.EmojiPopup;
import com.brivatec.bus.EventBusProvider;
import com.brivatec.bus.EventListener;
import com.brivatec.bus.FailInfo;
import com.brivatec.emoji.detector.viewpager.EmojiClickManager;
import com.brivatec.emoji.detector.viewpager.EmojiPagerAdapter;
import com.brivatec.event.AppEvents;
import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.pingplusplus.android.Pingpp;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;

import in.srain.cube.app.lifecycle.IComponentContainer;
import in.srain.cube.app.lifecycle.LifeCycleComponent;
import in.srain.cube.app.lifecycle.LifeCycleComponentManager;
import in.srain.cube.views.list.PagedListViewDataAdapter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

import tv.danmaku.ijk.media.example.widget.media.DIjkVideoView;
import tv.danmaku.ijk.media.example.widget.media.DMediaController;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.widget.VideoTitleBar;

public class LivePlayerActivity extends BaseActivity implements IComponentContainer {

    /**
     * Intent extra keys. start and buildIntent write them, and init reads them back.
     */
    private static final String EXTRA_LIVE_ID = "live_id";
    private static final String EXTRA_EVENT_ID = "event_id";
    private static final String TAG = "LivePlayerActivity";

    /**
     * Without an event id, init falls back to 0 for eventId, which picks the second share link
     * format in onClick.
     */
    public static void start(Context context, long liveId) {
        Intent intent = new Intent(context, LivePlayerActivity.class);
        intent.putExtra(EXTRA_LIVE_ID, liveId);
        context.startActivity(intent);
    }

    /**
     * eventId is not used for playback; it only chooses the share link format in onClick.
     */
    public static void start(Context context, long liveId, long eventId) {
        Intent intent = new Intent(context, LivePlayerActivity.class);
        intent.putExtra(EXTRA_LIVE_ID, liveId);
        intent.putExtra(EXTRA_EVENT_ID, eventId);
        context.startActivity(intent);
    }

    /**
     * The same as start(context, liveId), under the name the moments of a user space call.
     */
    public static void startById(Context context, long liveId) {
        start(context, liveId);
    }

    /**
     * Builds the same intent as start(context, liveId) but returns it without starting the
     * activity.
     */
    public static Intent buildIntent(Context context, long liveId) {
        Intent intent = new Intent(context, LivePlayerActivity.class);
        intent.putExtra(EXTRA_LIVE_ID, liveId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_player;
    }

    @Override
    protected String getPageName() {
        // Used as the page name reported to MobclickAgent in onResume and onPause.
        return TAG;
    }


    @ResourceId(R.id.video_view)
    DIjkVideoView videoView;

    @ResourceId(R.id.buffering_indicator)
    View bufferingIndicator;

    @ResourceId(R.id.anchor_view_top)
    View anchorViewTop;

    @ResourceId(R.id.anchor_view_bottom)
    View anchorViewBottom;

    @ResourceId(R.id.text_comment_count)
    TextView commentCountText;

    @ResourceId(R.id.btn_share)
    ImageButton shareButton;

    @ResourceId(R.id.layout_comment_header)
    View commentHeader;

    @ResourceId(R.id.layout_bottom_bar)
    View bottomBar;

    @ResourceId(R.id.edit_reply)
    EditText replyEdit;

    @ResourceId(R.id.listview)
    ListView commentListView;

    @ResourceId(R.id.listview_container)
    LoadMoreListViewContainer loadMoreContainer;

    @ResourceId(R.id.view_live_end)
    View liveEndView;

    @ResourceId(R.id.btn_return_to_list)
    TextView returnToListButton;

    /**
     * Paging model for the comment list. Its list page info is handed to commentAdapter, so the
     * adapter shows whatever pages the model has loaded.
     */
    private CommentListModel commentPager;
    private PagedListViewDataAdapter<CommentListItem> commentAdapter;

    private DMediaController mediaController;

    /**
     * Passed to every ApiClient call made here with this activity as delegate. Results return
     * through onRequestSuccess and onRequestFailure with the request type, and onDestroy cancels
     * it.
     */
    private DelegatingResultHandler requestHandler;
    /**
     * Holds LifeCycleComponent objects added through addComponent and is told of onDestroy.
     */
    private LifeCycleComponentManager lifeCycleManager;

    /**
     * Built on the first share click and reused after that, so the title, link and image come from
     * liveDetails as it was at that click.
     */
    private ShareDialog shareHelper;

    /**
     * Runs the delayed tasks: the controller show, the title event and liveEndChecker. onDestroy
     * removes liveEndChecker from it.
     */
    private DelayedHandler handler;

    private EmojiPopup emojiPopup;

    /**
     * Stays 0 when the extra is missing. requestLiveDetails then sends nothing, so no player
     * starts.
     */
    private long liveId;
    private long eventId;
    /**
     * Last details from the case 71 reply, or null until that reply arrives. The share button and
     * liveEndChecker check for null before using it.
     */
    private LiveDetails liveDetails;

    /**
     * Set only by the invite dialog, so case 78 can store the code once the server accepts it. It
     * stays null when the code came from storage, which skips saving.
     */
    private String inviteCode;

    /**
     * True once the screen is being left, which makes onStop release the player instead of pausing
     * it.
     */
    private boolean finishing;
    /**
     * Set when onStop paused rather than released, so the next onResume restarts playback once and
     * clears it.
     */
    private boolean pausedByStop;

    @Override
    protected void init() {
        ViewInjector.inject(this, this);

        returnToListButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        requestHandler = new DelegatingResultHandler(this);
        lifeCycleManager = new LifeCycleComponentManager();
        handler = new DelayedHandler();

        // Registers this activity's @Subscribe methods with EventBusHelper; onDestroy unregisters
        // it.
        EventBusHelper.register(this);

        // Extras may be absent, in which case both ids keep their default 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            liveId = bundle.getLong(EXTRA_LIVE_ID);
            eventId = bundle.getLong(EXTRA_EVENT_ID, 0L);
        }

        initEmoji();
        initCommentInput();

        // The details request and the comment load run side by side. Playback waits for the
        // details reply, while comments can show first.
        requestLiveDetails(liveId);

        initComments(liveId);
    }

    private void initEmoji() {
        // The popup is tied to the reply box and emoji button, with the comment list as its
        // content view. onBackPressed lets it take the back press before leaving.
        emojiPopup = EmojiPopup.with(this)
                .setEmojiView(findViewById(R.id.emoji_layout))
                .bindToContent(findViewById(R.id.listview))
                .bindToEditText((EditText) findViewById(R.id.edit_reply))
                .bindToEmojiButton(findViewById(R.id.btn_emoji))
                .build();

        EmojiPagerAdapter adapter = new EmojiPagerAdapter(getSupportFragmentManager());
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);

        // The shared click manager types picked emoji into the reply box; onDestroy releases it.
        EmojiClickManager listener = EmojiClickManager.getInstance();
        listener.attachToEditText((EditText) findViewById(R.id.edit_reply));
    }

    private void initCommentInput() {
        // Only action id 4 is handled. It returns true even when validation fails, so the editor
        // treats that action as consumed either way.
        replyEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == 4) {
                    if (validateComment()) {
                        // A saved user id of 0 is sent as -1 in the comment.
                        long userId = getSavedUserId();
                        String content = replyEdit.getText().toString().trim();
                        // The same 7 is passed to CommentListModel in initComments.
                        CommentInfo comment = new CommentInfo(liveId, userId != 0 ? userId : -1,
                                content, 7);
                        sendComment(comment);
                        // The box is cleared as soon as the request is sent, not when case 41
                        // confirms it.
                        replyEdit.setText("");
                    }

                    handled = true;
                }

                return handled;
            }
        });
    }

    /**
     * Called from playLive whenever playback should begin. Each call builds a new controller and
     * title bar and attaches them to videoView.
     */
    private void startPlayer(String videoPath) {
        mediaController = new DMediaController(this);
        mediaController.setVolumeAnchorView(anchorViewBottom);

        VideoTitleBar supportActionBar = new VideoTitleBar(this);
        supportActionBar.setQualityAnchorView(anchorViewTop);
        mediaController.setSupportActionBar(supportActionBar);

        // Loads the player's native libraries and starts native profiling; onStop ends the
        // profiling.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // Shows the controller 500 ms after the stream is prepared.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mediaController.show();
                    }
                }, 500);
            }
        });
        // Any player error opens the type 4 dialog, whose confirm sets finishing and closes the
        // screen. Returning true marks the error as handled.
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                showErrorDialog(4, getString(R.string.dialog_title_play_tips),
                        getString(R.string.toast_live_pause_tips));
                return true;
            }
        });
        videoView.setMediaBufferingIndicator(bufferingIndicator);
        videoView.setMediaActionBar(supportActionBar);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(videoPath);
        videoView.start();

        // Posts the title 100 ms later, and only if liveDetails is set by then.
        postTitleEvent();
    }

    private void postTitleEvent() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (liveDetails != null) {
                    AppEvents.getBus().post(new AppEvents.TitleEvent(liveDetails.getTitle()));
                }
            }
        }, 100);
    }

    /**
     * Stores the details, then takes the first matching branch. Status 1 opens the type 2 dialog
     * and status 3 without playback opens the type 3 dialog; both exit on confirm. Mode 2 checks
     * an invite code, mode 3 checks payment, and anything else plays. For example, status 3 with
     * playback enabled and mode 2 goes to the invite code path.
     */
    private void updateLiveInfo(LiveDetails liveDetails) {
        this.liveDetails = liveDetails;
        if (liveDetails != null) {
            // Fills R.string.comment_num with the comment count from the details.
            commentCountText.setText(String.format(getString(R.string.comment_num), liveDetails.getCommentCount()));

            if (liveDetails.getLiveStatus() == 1) {
                showErrorDialog(2, getString(R.string.dialog_title_play_tips),
                        getString(R.string.toast_live_not_start));
            } else if (liveDetails.getLiveStatus() == 3 && !liveDetails.isPlayBackEnabled()) {
                showErrorDialog(3, getString(R.string.dialog_title_play_tips),
                        getString(R.string.toast_live_playback_forbidden));
            } else if (liveDetails.getLiveMode() == 2) {
                // A stored code is checked with the server again, and an empty one opens the
                // dialog. Either way the reply arrives as case 78.
                String inviteCode = getInviteCode(liveDetails.getId());
                if (!TextUtils.isEmpty(inviteCode)) {
                    checkInviteCode(liveDetails.getId(), inviteCode);
                } else {
                    showInviteCodeDialog();
                }
            } else if (liveDetails.getLiveMode() == 3) {
                if (BeldeNorApp.getInstance().isLoggedIn()) {
                    // The payment check replies as case 79.
                    requestAccess(getUserToken(), liveDetails.getId());
                } else {
                    showToast(R.string.toast_pay_live_login_tips);
                    // Access is not checked again here; onEvent(CancelEvent) is where
                    // requestAccess is called again.
                    LoginActivity.start(this);
                }
            } else {
                playLive(liveDetails);
            }
        }
    }

    /**
     * Status 3 selects the playback URL and every other status the RTMP URL. Only status 2 starts
     * liveEndChecker, first run 10 s later.
     */
    private void playLive(LiveDetails liveDetails) {
        if (liveDetails != null) {
            String videoPath = liveDetails.getLiveStatus() != 3 ? liveDetails.getRtmpLiveUrl() : liveDetails.getPlayBackUrl();
            startPlayer(videoPath);

            if (liveDetails.getLiveStatus() == 2) {
                handler.postDelayed(liveEndChecker, 10000);
            }
        }
    }

    /**
     * Invite code stored per live id; an empty value means none is saved.
     */
    private String getInviteCode(long liveId) {
        return SettingsStore.getInstance(this).getLiveInviteCode(liveId);
    }

    private void saveInviteCode(long liveId, String inviteCode) {
        SettingsStore.getInstance(this).saveLiveInviteCode(liveId, inviteCode);
    }

    @Subscribe
    public void onEvent(CancelEvent event) {
        // Read into a local before the null check, then used for requestAccess, which skips an id
        // of 0.
        LiveDetails liveInfo = liveDetails;
        if (liveInfo != null) {
            requestAccess(getUserToken(), liveInfo.getId());
        }
    }

    /**
     * An outside touch doesn't close this dialog, and confirm dismisses it only after the code
     * passes validateInviteCode. liveDetails is captured when the dialog opens.
     */
    private void showInviteCodeDialog() {
        final LiveDetails liveInfo = liveDetails;
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_live_invite_code, null);
        final Dialog dialog = createDialog(layout);

        final EditText editValue = (EditText) layout.findViewById(R.id.edit_value);

        TextView confirmButton = (TextView) layout.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInviteCode(editValue)) {
                    String inviteCode = editValue.getText().toString().trim();
                    // Kept in the field so case 78 can save it once the server accepts it.
                    LivePlayerActivity.this.inviteCode = inviteCode;

                    checkInviteCode(liveInfo.getId(), inviteCode);

                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Shows the cost string as it is. On confirm the same string is parsed as a float amount for
     * the pay channel dialog.
     */
    private void showPayTipsDialog() {
        final LiveDetails liveInfo = liveDetails;
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_live_pay_tips, null);
        final Dialog dialog = createDialog(layout);

        TextView priceText = (TextView) layout.findViewById(R.id.text_price);
        priceText.setText(liveInfo.getCost());

        TextView confirmButton = (TextView) layout.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // With an empty cost the dialog just closes and no payment starts.
                if (!TextUtils.isEmpty(liveInfo.getCost())) {
                    float amount = Float.valueOf(liveInfo.getCost());
                    showPayChannelDialog(amount);
                }
            }
        });
    }

    /**
     * type sets the confirm action: 1 reopens the invite dialog, and 2, 3 and 4 set finishing and
     * finish. Any other value, such as 0 from a failed payment, only dismisses.
     */
    private void showErrorDialog(final int type, String title, String tips) {
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_pay_error, null);
        final Dialog dialog = createDialog(layout);

        TextView titleText = (TextView) layout.findViewById(R.id.text_title);
        TextView tipsText = (TextView) layout.findViewById(R.id.text_tips);

        titleText.setText(title);
        tipsText.setText(tips);

        TextView confirmButton = (TextView) layout.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (type == 1) {
                    showInviteCodeDialog();
                } else if (type == 2 || type == 3 || type == 4) {
                    finishing = true;
                    finish();
                }
            }
        });
    }

    /**
     * Clearing the two focus flags and asking for a visible soft input let EditTexts in the custom
     * layout bring up the keyboard. The width is then set to 300 dp in pixels.
     */
    private Dialog createDialog(View layout) {
        Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setContentView(layout);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width =  ScreenUtils.dpToPx(300.0F);
        dialog.getWindow().setAttributes(params);

        return dialog;
    }

    /**
     * Text that is empty after trim shows one toast. Otherwise the untrimmed length must be
     * exactly 6, so "abc12 " with a trailing space passes this check and " abc123" with 7
     * characters fails it.
     */
    private boolean validateInviteCode(EditText inviteCodeEdit) {
        boolean valid = false;

        if (TextUtils.isEmpty(inviteCodeEdit.getText().toString().trim())) {
            showToast(R.string.toast_invite_code_is_empty);
        } else {
            Editable editable = inviteCodeEdit.getEditableText();
            if (editable.length() != 6) {
                showToast(R.string.toast_invite_code_length_error);
            } else {
                valid = true;
            }
        }

        return valid;
    }

    /**
     * The amount is rounded to whole cents; 12.5 becomes 1250.
     * liveDetails must already be loaded.
     */
    private OrderInfo buildOrder(int payChannel, float amount) {
        LiveDetails liveInfo = liveDetails;

        OrderInfo order = new OrderInfo();
        order.setOrderType(6);
        order.setTitle(liveInfo.getTitle());
        order.setDesc(liveInfo.getTitle());
        order.setObjectId(liveInfo.getId());
        order.setFromUserId(getSavedUserId());
        order.setChannel(payChannel);
        order.setAmount(Math.round(amount * 100));

        return order;
    }

    /**
     * Built with its own style rather than createDialog. The Alipay button sends channel 1 and the
     * WeChat Pay button channel 5, and each builds the order, submits it and closes. The reply
     * arrives as case 64.
     */
    private void showPayChannelDialog(final float amount) {
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_pay_channel, null);
        final Dialog dialog = new AlertDialog.Builder(this, R.style.LightDialogStyle).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setContentView(layout);

        ImageButton closeButton = (ImageButton) layout.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView aliPayButton = (TextView) layout.findViewById(R.id.btn_alipay);
        aliPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderInfo order = buildOrder(1, amount);
                submitOrder(order);
                dialog.dismiss();
            }
        });

        TextView wxPayButton = (TextView) layout.findViewById(R.id.btn_wechat_pay);
        wxPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderInfo order = buildOrder(5, amount);
                submitOrder(order);
                dialog.dismiss();
            }
        });
    }

    /**
     * Pages comments for this live id. Load-more asks for the next page, and results come back as
     * PageSlice or FailInfo events to the handler attached to this activity.
     */
    private void initComments(long liveId) {
        commentPager = new CommentListModel(liveId, 7);
        commentAdapter = new PagedListViewDataAdapter<>();
        commentAdapter.setViewHolderClass(this, LiveCommentListItemViewHolder.class, this);
        commentAdapter.setListPageInfo(commentPager.getListPageInfo());

        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setEmptyView(getString(R.string.text_empty_comment),
                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_comment, null));
        commentListView.setAdapter(commentAdapter);

        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                commentPager.queryNextPage();
            }
        });

        EventBusProvider.attachHandler(this, new EventListener() {
            public void onEvent(PageSlice<CommentListItem> pageSlice) {
                // With no comments at all, the footer divider is turned off beside the empty view.
                if (pageSlice.getTotal() == 0) {
                    commentListView.setFooterDividersEnabled(false);
                }

                // The empty and hasMore flags come from the same page info the adapter uses, so
                // the footer stops offering more once the model reports the last page.
                loadMoreContainer.loadMoreFinish(commentPager.getListPageInfo().isEmpty(),
                        commentPager.getListPageInfo().hasMore());

                commentAdapter.notifyDataSetChanged();
            }

            public void onEvent(FailInfo failInfo) {
                // Shows the failure message in the load-more footer with error code 0.
                loadMoreContainer.loadMoreError(0, failInfo.message);
            }
        }).register();

        // The first page is requested last, after the handler is registered. A posted or deleted
        // comment later calls queryFirstPage again.
        commentPager.queryFirstPage();
    }

    private void requestLiveDetails(long id) {
        // An id of 0 sends no request, so no case 71 reply arrives and nothing plays.
        if (id != 0) {
            ApiClient.getInstance(this).fetchLiveDetails(id, requestHandler);
        }
    }

    private void sendComment(CommentInfo comment) {
        ApiClient.getInstance(this).postComment(comment, requestHandler);
    }

    /**
     * A non-zero id sends deleteComment with the user token. A Boolean result under case 54 reloads
     * the first comment page.
     */
    public void deleteComment(long id) {
        if (id != 0) {
            ApiClient.getInstance(this).deleteComment(getUserToken(), id, requestHandler);
        }
    }

    /**
     * A null order is skipped; a sent one replies as case 64 with the charge.
     */
    private void submitOrder(OrderInfo order) {
        if (order != null) {
            ApiClient.getInstance(this).submitOrder(order, requestHandler);
        }
    }

    /**
     * Skips live id 0; the reply comes back as case 78.
     */
    private void checkInviteCode(long liveId, String inviteCode) {
        if (liveId != 0) {
            ApiClient.getInstance(this).checkLiveInviteCode(liveId, inviteCode, requestHandler);
        }
    }

    /**
     * authKey is the user token from getUserToken; the reply comes back as case 79.
     */
    private void requestAccess(String authKey, long liveId) {
        if (liveId != 0) {
            ApiClient.getInstance(this).checkLivePaid(authKey, liveId, requestHandler);
        }
    }

    @Override
    public void onRequestSuccess(int reqType, int statusCode, Header[] headers, RequestResult result) {
        // Each case checks the result's type before casting. For example, case 41 can carry a
        // BaseResponse error instead of a Boolean.
        switch (reqType) {
            // live details
            case 71:
                if (result.getResult() instanceof LiveDetails) {
                    LiveDetails res = (LiveDetails) result.getResult();
                    updateLiveInfo(res);
                } else {
                    // A result that is not LiveDetails is only logged, so the screen stays without
                    // a player.
                    Logger.debug(TAG, "Http Request Failure!");
                }
                break;

            // comment posted
            case 41:
                if (result.getResult() instanceof Boolean) {
                    showToast(R.string.toast_publish_success);
                    if (commentPager != null) {
                        // Reloads from the first page so the new comment appears.
                        commentPager.queryFirstPage();
                    }
                } else if (result.getResult() instanceof BaseResponse) {
                    showResponseError((BaseResponse) result.getResult());
                }
                break;

            case 54:
                if (result.getResult() instanceof Boolean && commentPager != null) {
                    commentPager.queryFirstPage();
                }
                break;

            // invite code check
            case 78:
                if (result.getResult() instanceof Boolean) {
                    Boolean success = (Boolean) result.getResult();
                    if (success) {
                        LiveDetails liveInfo = liveDetails;
                        if (liveInfo != null) {
                            // Saves only a code typed into the dialog that differs from the stored
                            // one.
                            if (!TextUtils.isEmpty(inviteCode)) {
                                String value = getInviteCode(liveInfo.getId());
                                if (TextUtils.isEmpty(value) || !value.equals(inviteCode)) {
                                    saveInviteCode(liveInfo.getId(), inviteCode);
                                }
                            }

                            playLive(liveInfo);
                        }
                    } else {
                        // The type 1 dialog reopens the invite dialog on confirm.
                        showErrorDialog(1, getString(R.string.toast_invite_code_error),
                                getString(R.string.toast_invite_code_error_tips));
                    }
                }
                break;

            // paid live check
            case 79:
                if (result.getResult() instanceof Boolean) {
                    Boolean success = (Boolean) result.getResult();
                    if (success) {
                        LiveDetails liveInfo = liveDetails;
                        // No null check here; playLive itself does nothing when liveInfo is null.
                        playLive(liveInfo);
                    } else {
                        // A false reply leads to the pay tips dialog, then the channel dialog,
                        // then an order.
                        showPayTipsDialog();
                    }
                }
                break;

            // order submitted, result is the payment charge
            case 64:
                if (result.getResult() instanceof String) {
                    String charge = ((String) result.getResult());
                    // Pingpp reports the payment result back through onActivityResult with
                    // REQUEST_CODE_PAYMENT.
                    Pingpp.createPayment(this, charge);
                }
                break;
        }
    }

    @Override
    public void onRequestFailure(int reqType, int statusCode, Header[] headers, RequestResult result,
                                 Throwable throwable) {
        // A failure of any of these six requests is only logged. No dialog or toast appears, and
        // playback does not start.
        switch (reqType) {
            case 71:
            case 41:
            case 54:
            case 64:
            case 78:
            case 79:
                Logger.debug(TAG, "onRequestFailure:" + throwable.toString());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_return_to_list:
                finishing = true;
                finish();
                break;
            case R.id.btn_share:
                // The share helper is built once. Before liveDetails arrives the click does
                // nothing.
                if (shareHelper == null) {
                    if (liveDetails == null)
                        return;

                    final String title = liveDetails.getTitle();
                    // The summary falls back to the title when empty.
                    final String summary = !TextUtils.isEmpty(liveDetails.getSummary()) ? liveDetails.getSummary() : liveDetails.getTitle();
                    final String targetUrl;
                    // An eventId above 62 selects the first link format, which holds both eventId
                    // and the live id; otherwise the link holds only the live id.
                    if (eventId > 62)
                        targetUrl = String.format(Locale.ROOT,"http://m.app.example/Topic/gauto/%d/LivePlay/%d", eventId, liveDetails.getId());
                    else
                        targetUrl = String.format(Locale.ROOT, "http://m.live.app.example/item_%d.html", liveDetails.getId());

                    String imageUrl = liveDetails.getCoverImageUrl();
                    final UMImage image;
                    // An empty cover URL, or one containing "potrait-default", uses the bundled
                    // default image. Otherwise the suffix from getThumbnailSuffix(350) is
                    // appended.
                    if (!TextUtils.isEmpty(imageUrl) && !imageUrl.contains("potrait-default")) {
                        String thumbnailUrl = CommonUtils.getThumbnailSuffix(350);
                        image = new UMImage(this, imageUrl + thumbnailUrl);
                    } else {
                        image = new UMImage(this, R.drawable.default_share_img);
                    }

                    shareHelper = new ShareDialog(this).setTitle(title)
                        .setText(summary)
                        .setTargetUrl(targetUrl)
                        .setImage(image)
                        .setRelatedType(6)
                        .setRelatedId(liveDetails.getId());
                }

                shareHelper.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Share results are passed to the share helper before the payment check.
        if (shareHelper != null) {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }

        // Only RESULT_OK is read, and a "cancel" result is ignored. "success" starts playback and
        // shows a toast, "fail" opens a type 0 dialog that only dismisses, and "invalid" shows a
        // toast.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT && resultCode == RESULT_OK) {
            String result = data.getExtras().getString("pay_result");

            if (!"cancel".equals(result)) {
                data.getExtras().getString("error_msg");
                data.getExtras().getString("extra_msg");
                if ("success".equals(result)) {
                    LiveDetails liveInfo = liveDetails;
                    if (liveInfo != null) {
                        playLive(liveInfo);
                    }

                    showToast(R.string.toast_pay_success);
                } else if ("fail".equals(result)) {
                    showErrorDialog(0, getString(R.string.toast_pay_error), getString(R.string.toast_pay_error_tips));
                } else if ("invalid".equals(result)) {
                    showToast(R.string.toast_install_weixin);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
        MobclickAgent.onResume(this);

        // Restarts only playback that onStop paused, not playback that never began.
        if (pausedByStop) {
            videoView.start();
            pausedByStop = false;
        }

        // The AppEvents bus is registered only between onResume and onPause, so its @Subscribe
        // methods run only while the screen is resumed.
        AppEvents.getBus().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
        MobclickAgent.onPause(this);

        AppEvents.getBus().unregister(this);
    }

    /**
     * finishing is set by the back paths (onBackEvent and onBackPressed), the return button and the
     * error dialogs, so leaving the screen releases the player.
     */
    @Override
    protected void onStop() {
        super.onStop();

        // On leaving, the player is stopped and released. Otherwise it is only paused and marked
        // for onResume.
        if (finishing) {
            videoView.stopPlayback();
            videoView.release(true);
            videoView.stopBackgroundPlay();
        } else {
            videoView.pause();
            pausedByStop = true;
        }

        // native_profileEnd is a native call and can throw UnsatisfiedLinkError if the library was
        // never loaded, for example when startPlayer never ran.
        try {
            IjkMediaPlayer.native_profileEnd();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        this.hidePlayer();

        EventBusHelper.unregister(this);
        // Posts a PlayEvent to the AppEvents bus as the screen goes away.
        AppEvents.getBus().post(new AppEvents.PlayEvent());
        EmojiClickManager.release();

        if (requestHandler != null) {
            // Pending API requests are cancelled through the shared handler.
            requestHandler.cancel();
        }

        if (lifeCycleManager != null) {
            lifeCycleManager.onDestroy();
        }

        if (handler != null) {
            // Stops the polling that playLive may have started.
            handler.removeDelayed(liveEndChecker);
        }
    }

    private void hidePlayer() {
        if (mediaController != null) {
            mediaController.hide();
        }
    }

    @Override
    public void addComponent(LifeCycleComponent component) {
        // Forwards components to the manager, which receives onDestroy from this activity.
        lifeCycleManager.addComponent(component);
    }

    @Subscribe
    public void onLandscapeEvent(AppEvents.SeekEvent event) {
        // A SeekEvent turns the screen to landscape, which onConfigurationChanged then turns into
        // fullscreen.
        setLandscape();
    }

    @Subscribe
    public void onSlowModeEvent(AppEvents.FinishEvent event) {
        // Each FinishEvent flips slow mode; two events restore the original state.
        videoView.setSlowMode(!videoView.isInSlowMode());
    }

    @Subscribe
    public void onMirrorModeEvent(AppEvents.ErrorEvent event) {
        // Each ErrorEvent flips mirror mode.
        videoView.setMirrorMode(!videoView.isInMirrorMode());
    }

    @Subscribe
    public void onPlaceholderEvent(AppEvents.QualityEvent event) {}

    @Subscribe
    public void onBackEvent(AppEvents.PauseEvent event) {
        // A PauseEvent acts like back: it leaves fullscreen for portrait if fullscreen, or else
        // sets finishing and closes.
        if (ScreenUtils.isFullScreen()) {
            setPortrait();
        } else {
            finishing = true;
            this.finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The video layout follows the new orientation.
        videoView.setVideoLayout(newConfig.orientation);
        // Portrait leaves fullscreen, posts a ResumeEvent and shows the comment header, list and
        // bottom bar. Landscape does the opposite and posts DownloadEvent(false).
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ScreenUtils.exitFullScreen(this);
            AppEvents.getBus().post(new AppEvents.ResumeEvent());
            commentHeader.setVisibility(View.VISIBLE);
            loadMoreContainer.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ScreenUtils.setFullScreen(this);
            AppEvents.getBus().post(new AppEvents.DownloadEvent(false));
            commentHeader.setVisibility(View.GONE);
            loadMoreContainer.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        }
    }

    private void setPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void setLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves fullscreen, then lets the emoji popup take it, and only after that
        // sets finishing and closes the screen.
        if (ScreenUtils.isFullScreen()) {
            setPortrait();
        } else if (!emojiPopup.interceptBackPress()) {
            finishing = true;
            super.onBackPressed();
        }
    }

    // check validation
    private boolean validateComment() {
        // Text that is empty after trim fails. Otherwise the untrimmed length may be at most 200,
        // so 200 characters pass and 201 fail with a toast.
        boolean valid = false;

        if (TextUtils.isEmpty(replyEdit.getText().toString().trim())) {
            showToast(R.string.toast_content_is_empty);
        } else {
            Editable editable = replyEdit.getEditableText();
            if (editable.length() > 200) {
                showToast(R.string.toast_comment_length_error);
            } else {
                valid = true;
            }
        }

        return valid;
    }

    /**
     * Checks every 10 s whether the current time has reached the end time. The end time is
     * multiplied by 1000 to compare with milliseconds, so an endTime of 1500 matches from
     * 1,500,000 ms. Once reached it shows the end view and stops; with null details it stops
     * without rescheduling.
     */
    private Runnable liveEndChecker = new Runnable() {
        @Override
        public void run() {
            if (liveDetails != null) {
                if (System.currentTimeMillis() >= liveDetails.getEndTime() * 1000L) {
                    liveEndView.setVisibility(View.VISIBLE);
                } else {
                    handler.postDelayed(this, 10000);
                }
            }
        }
    };

}
