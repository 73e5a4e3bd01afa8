/*
 * Plays one dance-say video passed in through the launching intent and surrounds the player with
 * its comment list, reward summary, download and share actions. init reads the item and registers
 * for network broadcasts and event-bus callbacks. It then plays a finished local download, asks
 * before streaming on mobile data, or requests a stream URL straight away. Every server reply
 * reaches onRequestSuccess, which routes by request code to playback, download, detail, reward or
 * comment refresh. Quality, orientation, slow-mode, mirror, download and back requests arrive as
 * bus events, and the exitRequested and resumeOnStart flags decide in onStop whether the player is
 * released or only paused until onResume.
 */
package cn.com.beldenor.pro.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.SettingsStore;
import cn.com.beldenor.pro.ShareDialog;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.common.EventBusHelper;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.common.ResultEvent;
import cn.com.beldenor.pro.data.AmountInfo;
import cn.com.beldenor.pro.data.CommentListItem;
import cn.com.beldenor.pro.data.DanceSayListItem;
import cn.com.beldenor.pro.data.M3u8Item;
import cn.com.beldenor.pro.data.OrderInfo;
import cn.com.beldenor.pro.data.SimpleVideoListItem;
import cn.com.beldenor.pro.data.VideoFile;
import cn.com.beldenor.pro.data.VideoListItem;
import cn.com.beldenor.pro.feed.CommentListModel;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.Logger;
import cn.com.beldenor.pro.util.ScreenUtils;
import cn.com.beldenor.pro.util.UiHelper;
import cn.com.beldenor.pro.widget.TagImageSpan;
import cn.com.beldenor.pro.ui.viewholders.DanceSayCommentListItemViewHolder;

import com.thirdparty.os.handler.DelayedHandler;
import com.brivatec.bus.EventBusProvider;
import com.brivatec.bus.EventListener;
import com.brivatec.bus.FailInfo;
import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.brivatec.event.AppEvents;
import com.brivatec.json.JsonUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;

import in.srain.cube.app.lifecycle.IComponentContainer;
import in.srain.cube.app.lifecycle.LifeCycleComponent;
import in.srain.cube.app.lifecycle.LifeCycleComponentManager;
import in.srain.cube.views.list.PagedListViewDataAdapter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import tv.danmaku.ijk.media.example.widget.media.DIjkVideoView;
import tv.danmaku.ijk.media.example.widget.media.DMediaController;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.widget.VideoTitleBar;

import z.hol.model.DownloadFile;
import z.hol.net.download.DownloadQueue;
import z.hol.e.a.task.DownloadManager;
import z.hol.e.a.task.DownloadTask;

/**
 * Implements the share dialog callbacks so that every share outcome reposts the title, and acts as
 * a component container whose added components get onDestroy together with the activity.
 */
public class DanceSayPlayerActivity extends BaseActivity implements ShareDialog.ShareDialogCallback, IComponentContainer {
    /**
     * Extra key written by start and createIntent and read back in init.
     */
    private static final String EXTRA_DANCE_SAY_ITEM = "danceSayItem";
    /**
     * Passed to the download manager in init as its limit on tasks running at once.
     */
    private static final int MAX_DOWNLOAD_TASKS = 2;
    /**
     * Dialog types for showMobileNetworkDialog; each picks the message, the confirm label and what
     * confirm and cancel do.
     */
    private static final int TYPE_MOBILE_PLAY = 0;
    private static final int TYPE_MOBILE_CHANGE = 1;
    private static final int TYPE_MOBILE_DOWNLOAD = 2;
    private static final String TAG = "DanceSayPlayerActivity";
    /**
     * Fields marked with ResourceId are filled by ViewInjector in init, so none of them may be
     * used before that call.
     */
    @ResourceId(value = R.id.video_view)
    DIjkVideoView videoView;
    @ResourceId(value = R.id.buffering_indicator)
    View bufferingIndicator;
    @ResourceId(value = R.id.anchor_view_top)
    View anchorViewTop;
    @ResourceId(value = R.id.anchor_view_bottom)
    View anchorViewBottom;
    /**
     * Injected first, then reassigned by initHeaderView to the matching views inside the list
     * header.
     */
    @ResourceId(value = R.id.layout_reward)
    private View rewardLayout;
    @ResourceId(value = R.id.text_reward_amount)
    private TextView rewardAmountText;
    @ResourceId(value = R.id.btn_reward_details)
    private TextView rewardDetailsButton;
    @ResourceId(value = R.id.text_comment_num)
    private TextView commentNumText;
    @ResourceId(value = R.id.btn_download)
    private ImageButton downloadButton;
    @ResourceId(value = R.id.text_detail)
    private TextView detailText;
    @ResourceId(value = R.id.layout_bottom_bar)
    View bottomBar;
    @ResourceId(value = R.id.view_comment)
    View commentView;
    @ResourceId(value = R.id.view_share)
    View shareView;
    @ResourceId(value = R.id.text_comment)
    TextView commentText;
    @ResourceId(value = R.id.btn_reward)
    TextView rewardButton;
    @ResourceId(value = R.id.listview)
    ListView listView;
    @ResourceId(value = R.id.listview_container)
    LoadMoreListViewContainer listViewContainer;

    /**
     * Item read from the intent; it may be null, so each request and click handler checks it
     * first.
     */
    private DanceSayListItem danceSay;
    private ShareDialog shareHelper;
    private CommentListModel commentListLoader;
    private PagedListViewDataAdapter<CommentListItem> commentAdapter;
    /**
     * Set from the detail reply; it stays null until that reply arrives, which makes the landscape
     * download flag false.
     */
    private VideoListItem videoListItem;
    /**
     * One handler serves every ApiClient call here, so the request code is the only way replies
     * are told apart; it is cancelled in onDestroy.
     */
    private DelegatingResultHandler responseHandler;
    private DMediaController mediaController;
    /**
     * Quality list parsed from the detail reply; onQualityEvent needs at least three entries
     * before it switches.
     */
    private List<M3u8Item> m3u8Items;
    private LifeCycleComponentManager lifeCycleManager;
    private DownloadManager downloadManager;
    /**
     * Shared by postTitleEvent and the orientation unlock timer.
     */
    private DelayedHandler delayedHandler;
    /**
     * Set in onStop when the player was only paused, and consumed by onResume to restart playback
     * once.
     */
    private boolean resumeOnStart;
    /**
     * Set by back in portrait, by a PauseEvent in portrait and by cancelling the play or
     * network-change prompt.
     */
    private boolean exitRequested;
    /**
     * True when a finished download for this video was found in init; checkStorageAndDownload then
     * shows a toast instead of downloading again.
     */
    private boolean isDownloaded;
    /**
     * Copied from the loadStream argument so the stream reply can choose between building the
     * player and swapping the path on the running one.
     */
    private boolean isInitialLoad;
    /**
     * Filled by findDownloadedVideo as a side effect of a successful match.
     */
    private String localVideoPath;
    private NetworkChangeReceiver networkReceiver;

    /**
     * A null item leaves the extra out, so init then runs with danceSay null and sends no item
     * requests.
     */
    public static void start(Context context, DanceSayListItem danceSay) {
        Intent intent = new Intent(context, DanceSayPlayerActivity.class);
        if (danceSay != null)
            intent.putExtra(EXTRA_DANCE_SAY_ITEM, danceSay);
        context.startActivity(intent);
    }

    /**
     * Builds the same intent as start without launching it, for callers that start it themselves.
     */
    public static Intent createIntent(Context context, DanceSayListItem danceSay) {
        Intent intent = new Intent(context, DanceSayPlayerActivity.class);
        if (danceSay != null)
            intent.putExtra(EXTRA_DANCE_SAY_ITEM, danceSay);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dance_say_player;
    }

    @Override
    protected String getPageName() {
        return DanceSayPlayerActivity.TAG;
    }

    @Override
    protected void init() {
        // Injection has to run first because the listeners below and the later setup all use
        // injected views.
        ViewInjector.inject(this, this);
        commentView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        rewardButton.setOnClickListener(this);
        Bundle args = getIntent().getExtras();
        if (args != null) {
            danceSay = args.getParcelable(EXTRA_DANCE_SAY_ITEM);
        }
        // Created before any request in this method is sent, since every ApiClient call below
        // passes it.
        responseHandler = new DelegatingResultHandler(this);
        lifeCycleManager = new LifeCycleComponentManager();
        downloadManager = DownloadManager.getInstance(this);
        downloadManager.setMaxRunningTasks(MAX_DOWNLOAD_TASKS);
        delayedHandler = new DelayedHandler();

        // Registered here and unregistered in onDestroy, so bus events reach the activity for its
        // whole life.
        EventBusHelper.register(this);

        // The connectivity receiver lives from here until onDestroy and pauses playback when Wi-Fi
        // drops to mobile data.
        registerNetworkReceiver();

        // A finished local copy wins. Otherwise, with mobile data disallowed in settings and the
        // device on mobile, the user is asked before any stream request. In every other case the
        // stream is requested at once with isInitialLoad true, so its reply builds the player.
        if (danceSay != null && findDownloadedVideo(danceSay.getVideoId())) {
            isDownloaded = true;
            playVideo(localVideoPath);
        } else if (!SettingsStore.getInstance(this).isMobileNetworkEnabled() &&
                CommonUtils.isMobileConnected(this)) {
            showMobileNetworkDialog(TYPE_MOBILE_PLAY);
        } else {
            loadStream("1000", true);
        }
        // The header is added before initCommentList calls setAdapter, an order that older
        // ListView versions require for header views.
        initHeaderView();
        // Its reply, request code 4, fills videoListItem and the quality list and may hide the
        // download button.
        requestVideoDetail();
        initCommentList();
        if (danceSay != null) {
            // The value 3 is the same module value passed to RewardListActivity and used as the
            // order type in onClick.
            requestRewardAmount(danceSay.getId(), 3);
        }
    }

    /**
     * Maps the type to a message and a confirm label. Playback and download requests are only sent
     * from the button listeners, so nothing happens until the user chooses.
     */
    private void showMobileNetworkDialog(final int type) {
        String msg = null;
        String okBtnText = null;
        switch (type) {
            case TYPE_MOBILE_PLAY:
                msg = getString(R.string.toast_mobile_network_play_tips);
                okBtnText = getString(R.string.btn_continue_play);
                break;
            case TYPE_MOBILE_CHANGE:
                msg = getString(R.string.toast_mobile_network_change_tips);
                okBtnText = getString(R.string.btn_continue_play);
                break;
            case TYPE_MOBILE_DOWNLOAD:
                msg = getString(R.string.toast_mobile_network_download_tips);
                okBtnText = getString(R.string.btn_continue_download);
                break;
        }

        new AlertDialog.Builder(DanceSayPlayerActivity.this, R.style.NetworkDialogStyle)
                .setMessage(msg)
                .setPositiveButton(okBtnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirm on PLAY sends the first stream request, on CHANGE resumes the
                        // view paused by the receiver, and on DOWNLOAD goes on to the storage
                        // check.
                        if (type == TYPE_MOBILE_PLAY) {
                            loadStream("1000", true);
                        } else if (type == TYPE_MOBILE_CHANGE) {
                            if (videoView != null) {
                                videoView.start();
                            }
                        } else if (type == TYPE_MOBILE_DOWNLOAD) {
                            checkStorageAndDownload();
                        }
                    }
                })
                .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel on PLAY or CHANGE finishes with exitRequested set, so onStop
                        // fully releases the player; cancel on DOWNLOAD only closes the dialog.
                        if (type == TYPE_MOBILE_PLAY || type == TYPE_MOBILE_CHANGE) {
                            exitRequested = true;
                            finish();
                        }
                    }
                })
                .show().setCanceledOnTouchOutside(false);
    }

    private void registerNetworkReceiver() {
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    /**
     * Pairs with registerNetworkReceiver and is called once, from onDestroy.
     */
    private void unregisterNetworkReceiver() {
        unregisterReceiver(networkReceiver);
    }

    /**
     * Inner class, so it can reach videoView and showMobileNetworkDialog of the running activity.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getNetworkInfo returns null for a network type the device lacks, which is why both
            // values are checked for null below.
            NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Pause and ask when playback switches from Wi-Fi to mobile data
            if (mobNetInfo != null && mobNetInfo.isConnected()
                    && (wifiNetInfo == null || !wifiNetInfo.isConnected())
                    && videoView != null && videoView.isPlaying()) {
                videoView.pause();
                showMobileNetworkDialog(TYPE_MOBILE_CHANGE);
            }
        }
    }

    /**
     * Called from the reward reply. The section is shown only when the pay count is nonzero. The
     * last pay time is multiplied by 1000 before formatting, so a value of 1500000000 becomes
     * 1500000000000 milliseconds.
     */
    private void updateRewardAmount(AmountInfo amountInfo) {
        // Both views come from the header, so the check keeps a reply that arrives before they are
        // set from doing anything.
        if (rewardLayout != null && rewardAmountText != null) {
            if (amountInfo.getPayCount() != 0) {
                rewardLayout.setVisibility(View.VISIBLE);
                rewardAmountText.setText(String.format(getString(R.string.text_video_reward_amount),
                        amountInfo.getPayCount(), String.valueOf(amountInfo.getPayAmount()), CommonUtils.formatDateDash(amountInfo.getLastPayTime() * 1000L)));
            } else {
                rewardLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebinds the reward, comment-count, download and detail fields to the views inside the
     * inflated header, replacing the injected ones. It reads the item's detail when there is an
     * item, and uses empty text otherwise.
     */
    private void initHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_dance_say_player, null);
        rewardLayout = headerView.findViewById(R.id.layout_reward);
        rewardAmountText = (TextView) headerView.findViewById(R.id.text_reward_amount);
        rewardDetailsButton = (TextView) headerView.findViewById(R.id.btn_reward_details);
        commentNumText = (TextView) headerView.findViewById(R.id.text_comment_num);
        downloadButton = (ImageButton) headerView.findViewById(R.id.btn_download);
        detailText = (TextView) headerView.findViewById(R.id.text_detail);
        downloadButton.setOnClickListener(this);
        rewardDetailsButton.setOnClickListener(this);
        // Placeholder text that the tag image span replaces
        String fakeTag = "tag";
        // With detail "abc" the text becomes "tag    abc", and the span below covers indexes 0 to
        // 3, so the image replaces only the placeholder while four spaces separate it from the
        // detail.
        SpannableString span = new SpannableString(fakeTag + "    " + (danceSay != null ? danceSay.getDetail() : ""));
        span.setSpan(new TagImageSpan(this, R.drawable.tag_focus), 0, fakeTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        detailText.setText(span);
        // The header scrolls with the comments as the first row of the list.
        listView.addHeaderView(headerView);
    }

    /**
     * Sets up paging, the empty state and the page listener, then asks for page one.
     */
    private void initCommentList() {
        long id = 0;
        if (danceSay != null) {
            id = danceSay.getId();
        }
        // Uses the item id, or 0 when there is no item, with module 6, the same value passed to
        // WriteCommentActivity in onClick.
        commentListLoader = new CommentListModel(id, 6);
        commentAdapter = new PagedListViewDataAdapter<CommentListItem>();
        commentAdapter.setViewHolderClass(this, DanceSayCommentListItemViewHolder.class, this);
        // The adapter shares the loader's page info, so rows the loader adds show up once
        // notifyDataSetChanged runs in the page listener.
        commentAdapter.setListPageInfo(commentListLoader.getListPageInfo());

        listViewContainer.useDefaultFooter();
        listViewContainer.setEmptyView(getString(R.string.text_empty_comment), ResourcesCompat.getDrawable(getResources(), R.drawable.ic_comment_white, null));
        listViewContainer.setTextColor(getResources().getColor(R.color.white_80ffffff));
        listView.setAdapter(commentAdapter);
        // Reaching the end of the list asks the loader for its next page, and the page listener
        // below then ends the loading state.
        listViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                commentListLoader.queryNextPage();
            }
        });
        EventBusProvider.attachHandler(this, new EventListener() {
            public void onEvent(PageSlice<SimpleVideoListItem> event) {
                // A total of 0 shows the plain comment label in the bottom bar, and any other
                // total shows the number, so 12 comments read "12".
                commentText.setText(event.getTotal() != 0 ? String.valueOf(event.getTotal()) : getString(R.string.text_comment));
                commentNumText.setText(String.format(getString(R.string.comment_num), event.getTotal()));
                if (event.getTotal() == 0) {
                    listView.setFooterDividersEnabled(false);
                }
                // Tells the footer whether the list is empty and whether more pages remain, which
                // decides if scrolling can trigger another load.
                listViewContainer.loadMoreFinish(commentListLoader.getListPageInfo().isEmpty(), commentListLoader.getListPageInfo().hasMore());
                commentAdapter.notifyDataSetChanged();
            }

            public void onEvent(FailInfo event) {
                // A failed page shows the failure message in the footer.
                listViewContainer.loadMoreError(0, event.message);
            }
        }).register();
        // Sent only after the listener is registered, so the first page's result has somewhere to
        // go.
        commentListLoader.queryFirstPage();
    }

    /**
     * Called from init with a local file path, or from the first stream reply with a URL. It
     * builds a new controller and title bar each time, so later quality switches go through
     * resetVideoPath instead.
     */
    private void playVideo(String url) {
        mediaController = new DMediaController(this);
        mediaController.setVolumeAnchorView(anchorViewBottom);
        VideoTitleBar actionBar = new VideoTitleBar(this);
        actionBar.setQualityAnchorView(anchorViewTop);
        mediaController.setSupportActionBar(actionBar);
        // The native player libraries are loaded before the view is given a path; onStop's profile
        // call depends on this having run.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // The bottom bar is shown only in portrait, and the controller appears 500 ms
                // after the video is prepared.
                if (ScreenUtils.isPortrait()) {
                    bottomBar.setVisibility(View.VISIBLE);
                }
                new DelayedHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mediaController.show();
                    }
                }, 500L);
            }
        });
        videoView.setMediaBufferingIndicator(bufferingIndicator);
        videoView.setMediaActionBar(actionBar);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(url);
        videoView.start();
        MobclickAgent.onEvent(this, "video_play");
        postTitleEvent();
    }

    /**
     * Posts the title on the app bus 100 ms later; it is used after playback starts, after each
     * share callback and after returning from request 116.
     */
    private void postTitleEvent() {
        delayedHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (danceSay != null) {
                    AppEvents.getBus().post(new AppEvents.TitleEvent(danceSay.getTitle()));
                }
            }
        }, 100L);
    }

    /**
     * Switches the source while keeping the place: with playback at 42000 ms, the reset player
     * loads the new URL, reuses the render view and seeks back to 42000 before starting.
     */
    private void resetVideoPath(String url) {
        int pos = videoView.getCurrentPosition();
        videoView.setResetPlayer(true);
        videoView.setVideoPath(url);
        videoView.setRenderView(videoView.getRenderView());
        videoView.seekTo(pos);
        videoView.start();
    }

    /**
     * A null reply only clears the stored item, leaving the quality list and the download button
     * as they were.
     */
    private void handleVideoItem(VideoListItem videoListItem) {
        this.videoListItem = videoListItem;
        if (videoListItem != null) {
            parseM3u8Items();
            if (!videoListItem.isCanDownload()) {
                downloadButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Scans the download tasks in order and takes the first finished one whose sub id equals the
     * video id, storing its save path in localVideoPath. It returns false when the task list is
     * null or nothing matches.
     */
    private boolean findDownloadedVideo(long videoId) {
        List<DownloadQueue.BaseApi> allTasks = downloadManager.getTaskList();
        if (allTasks != null) {
            for (DownloadQueue.BaseApi task : allTasks) {
                long taskId = task.getTaskId();
                int status = downloadManager.getTaskState(taskId);
                // 3: the task has finished downloading
                if (status == 3) {
                    DownloadTask downloadTask = (DownloadTask) task;
                    DownloadFile downloadFiles = downloadTask.getFile();
                    if (downloadFiles.getSubId() == videoId) {
                        localVideoPath = downloadFiles.getFileSavePath();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Empty URLs and a missing item are ignored. The suffix runs from the last dot, so
     * ".../clip.mp4" gives ".mp4", which is stored on the file before the task is queued.
     */
    private void addDownloadTask(String url) {
        if (!TextUtils.isEmpty(url) && danceSay != null) {
            String suffix = url.substring(url.lastIndexOf("."));
            VideoFile videoFile = VideoFile.createVideoFile(danceSay);
            videoFile.setVideoSuffix(suffix);
            videoFile.setUrl(url);
            downloadManager.addTask(videoFile);
            showToast(R.string.toast_download_tips);
        }
    }

    /**
     * Needs at least 50 MB free. If the video was found downloaded at start it shows a toast;
     * otherwise it asks for a download URL, and the reply with request code 8 queues the task.
     */
    private void checkStorageAndDownload() {
        if (CommonUtils.getAvailableStorageMb() < 50L) {
            Logger.error("Sdcard free size: " + CommonUtils.getAvailableStorageMb() + "MB");
            showToast(R.string.toast_sdcard_no_space);
        } else {
            if (!isDownloaded) {
                requestDownload();
            } else {
                showToast(R.string.toast_already_downloaded);
            }
        }
    }

    /**
     * Runs only after the detail reply has set videoListItem; the parsed list's order is the order
     * onQualityEvent indexes into.
     */
    private void parseM3u8Items() {
        if (videoListItem != null) {
            m3u8Items = JsonUtils.fromJsonList(videoListItem.getM3u8Attr(), M3u8Item.class);
        }
    }

    /**
     * Records the flag before sending so the reply knows which path to take. Without an item
     * nothing is sent, though the flag is still updated.
     */
    private void loadStream(String key, boolean isInitialLoad) {
        this.isInitialLoad = isInitialLoad;
        if (danceSay != null) {
            ApiClient.getInstance(this).fetchVideoM3u8Url(danceSay.getVideoId(), key, responseHandler);
        }
    }

    private void requestVideoDetail() {
        if (danceSay != null) {
            ApiClient.getInstance(this).fetchVideo(danceSay.getVideoId(), responseHandler);
        }
    }

    private void requestDownload() {
        if (danceSay != null) {
            ApiClient.getInstance(this).fetchVideoDownloadUrl(danceSay.getVideoId(), responseHandler);
        }
    }

    /**
     * An id of 0 is ignored; a Boolean reply under request code 54 makes onRequestSuccess reload
     * the first comment page.
     */
    public void deleteComment(long commentId) {
        if (commentId != 0) {
            ApiClient.getInstance(this).deleteComment(getUserToken(), commentId, responseHandler);
        }
    }

    /**
     * A zero id sends nothing; the reply arrives as request code 66.
     */
    private void requestRewardAmount(long videoId, int targetModule) {
        if (videoId != 0) {
            ApiClient.getInstance(this).fetchRewardSummary(videoId, targetModule, responseHandler);
        }
    }

    /**
     * Request code 1 carries a stream URL, 8 a download URL, 4 the video detail, 66 the reward
     * summary and 54 a Boolean that reloads comments. Any other code is ignored.
     */
    @Override
    public void onRequestSuccess(int requestCode, int statusCode, Header[] requestHeaders, RequestResult result) {
        switch (requestCode) {
            case 1:
                if (result.getResult() != null) {
                    // The first stream reply builds the player, and later ones from quality
                    // switches only replace its path.
                    if (isInitialLoad) {
                        playVideo(result.getResult().toString());
                    } else {
                        resetVideoPath(result.getResult().toString());
                    }
                }
                break;
            case 8:
                addDownloadTask(result.getResult().toString());
                break;
            case 4:
                handleVideoItem((VideoListItem) result.getResult());
                break;
            case 66:
                if (result.getResult() instanceof AmountInfo) {
                    AmountInfo amountInfo = (AmountInfo) result.getResult();
                    updateRewardAmount(amountInfo);
                }
                break;
            case 54:
                if (result.getResult() instanceof Boolean && commentListLoader != null) {
                    commentListLoader.queryFirstPage();
                }
                break;
        }
    }

    /**
     * Failures for the handled codes are only logged, so the UI keeps its current state; other
     * codes are ignored.
     */
    @Override
    public void onRequestFailure(int requestCode, int statusCode, Header[] requestHeaders, RequestResult result, Throwable throwable) {
        switch (requestCode) {
            case 1:
            case 8:
            case 4:
            case 66:
            case 54:
                Logger.debug(TAG, "onRequestFailure:" + throwable.toString());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the id switch below handles this screen's
        // buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_reward:
                if (danceSay != null) {
                    // The reward order carries type 3, the item's title, image and id, and the
                    // saved user id, and is handed to PayActivity.
                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.setOrderType(3);
                    orderInfo.setTitle(danceSay.getTitle());
                    orderInfo.setDesc(danceSay.getTitle());
                    orderInfo.setImage(danceSay.getImg());
                    orderInfo.setObjectId(danceSay.getId());
                    orderInfo.setFromUserId(getSavedUserId());
                    PayActivity.start(this, orderInfo);
                }
                break;
            case R.id.btn_reward_details:
                if (danceSay != null) {
                    RewardListActivity.start(this, danceSay.getId(), 3);
                }
                break;
            case R.id.btn_download:
                // The same mobile-data check as at start-up: with mobile data disallowed and the
                // device on mobile, the user must confirm before the storage check.
                if (!SettingsStore.getInstance(this).isMobileNetworkEnabled() &&
                        CommonUtils.isMobileConnected(this)) {
                    showMobileNetworkDialog(TYPE_MOBILE_DOWNLOAD);
                } else {
                    checkStorageAndDownload();
                }
                break;
            case R.id.view_comment:
                if (danceSay != null) {
                    // Writing a comment needs a logged-in user; the reply comes back through
                    // onActivityResult, where request code 116 triggers a reload.
                    if (BeldeNorApp.getInstance().isLoggedIn()) {
                        WriteCommentActivity.launchForResult(this, danceSay.getId(), 6);
                    } else {
                        LoginActivity.start(this);
                    }
                }
                break;
            case R.id.view_share:
                // The share dialog is built once, on the first tap, and then reused; with no item
                // the tap does nothing.
                if (shareHelper == null) {
                    if (danceSay == null) {
                        return;
                    }
                    String title = danceSay.getTitle();
                    String text = !(TextUtils.isEmpty(danceSay.getDetail())) ? danceSay.getDetail() : danceSay.getTitle();
                    String targetUrl = String.format("http://m.share.example/WeMediaTalk/WeMediaTalk/item?Guid=%s", danceSay.getGuid());
                    String imgSuffix = CommonUtils.getThumbnailSuffix(350);
                    UMImage image = new UMImage(this, danceSay.getImg() + imgSuffix);

                    shareHelper = new ShareDialog(this)
                            .setTitle(title).setText(text).setTargetUrl(targetUrl).setImage(image)
                            .setRelatedType(2).setRelatedId(danceSay.getId());
                    shareHelper.setCallback(this);

                }
                shareHelper.show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        // Restarts playback only when onStop paused it rather than releasing it, and clears the
        // flag so it happens once.
        if (resumeOnStart) {
            videoView.start();
            resumeOnStart = false;
        }
        // The app bus is registered only between onResume and onPause, so quality, orientation,
        // mode and back events reach the activity only while it is in front.
        AppEvents.getBus().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        AppEvents.getBus().unregister(this);
    }

    /**
     * exitRequested is set by back or a PauseEvent in portrait and by cancelling the play prompt. In that case
     * the player is fully released. Otherwise it is paused and flagged to resume.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // A requested exit stops, releases and ends background play. Any other stop, such as
        // leaving for another screen, only pauses and marks playback to resume.
        if (exitRequested) {
            videoView.stopPlayback();
            videoView.release(true);
            videoView.stopBackgroundPlay();
        } else {
            videoView.pause();
            resumeOnStart = true;
        }
        // The native libraries are loaded only in playVideo, so if playback never began the call
        // can throw UnsatisfiedLinkError, which is caught here.
        try {
            IjkMediaPlayer.native_profileEnd();
        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
            unsatisfiedLinkError.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifeCycleManager.onDestroy();
        hideController();
        EventBusHelper.unregister(this);
        // Posts a PlayEvent on the app bus as the activity goes away.
        AppEvents.getBus().post(new AppEvents.PlayEvent());
        unregisterNetworkReceiver();
        // Cancelling the handler keeps replies that arrive after destruction from reaching this
        // activity.
        if (responseHandler != null) {
            responseHandler.cancel();
        }
        if (shareHelper != null) {
            shareHelper.clearCallback();
        }
    }

    private void hideController() {
        if (mediaController != null) {
            mediaController.hide();
        }
    }

    /**
     * Components added here are destroyed through lifeCycleManager in onDestroy.
     */
    @Override
    public void addComponent(LifeCycleComponent lifeCycleComponent) {
        lifeCycleManager.addComponent(lifeCycleComponent);
    }

    /**
     * Toggles orientation: portrait requests landscape and landscape requests portrait, each
     * followed by the delayed unlock.
     */
    @Subscribe
    public void onOrientationEvent(AppEvents.SeekEvent event) {
        if (ScreenUtils.isPortrait()) {
            setLandscapeMode();
        } else {
            setPortraitMode();
        }
    }

    @Subscribe
    public void onSlowModeEvent(AppEvents.FinishEvent event) {
        // Each event flips slow mode, so two events in a row restore the original speed.
        videoView.setSlowMode(!videoView.isInSlowMode());
    }

    @Subscribe
    public void onMirrorModeEvent(AppEvents.ErrorEvent event) {
        // Each event flips mirror mode, in the same way as slow mode above.
        videoView.setMirrorMode(!videoView.isInMirrorMode());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The video layout follows the new orientation. Portrait leaves full screen and shows the
        // list and bottom bar; landscape goes full screen, hides both and posts whether
        // downloading is allowed.
        videoView.setVideoLayout(newConfig.orientation);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ScreenUtils.exitFullScreen(this);
            AppEvents.getBus().post(new AppEvents.ResumeEvent());
            listViewContainer.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ScreenUtils.enterFullScreen(this);
            // False until the detail reply arrives or when the item disallows downloading.
            boolean isDanceDownload = videoListItem != null && videoListItem.isCanDownload();
            AppEvents.getBus().post(new AppEvents.DownloadEvent(isDanceDownload));
            listViewContainer.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Forces portrait, then hands control back to the sensor after the delay.
     */
    private void setPortraitMode() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        scheduleOrientationUnlock();
    }

    private void setLandscapeMode() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        scheduleOrientationUnlock();
    }

    /**
     * After 3000 ms the orientation returns to sensor control, so a forced change holds long
     * enough to take effect and the device can rotate freely afterwards.
     */
    private void scheduleOrientationUnlock() {
        delayedHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }, 3000L);
    }

    @Override
    public void onBackPressed() {
        // Back in landscape only returns to portrait; back in portrait sets exitRequested so
        // onStop releases the player.
        if (ScreenUtils.isLandscape()) {
            setPortraitMode();
        } else {
            exitRequested = true;
            super.onBackPressed();
        }
    }

    @Subscribe
    public void onQualityEvent(AppEvents.QualityEvent event) {
        // Ignores the quality already in use. With fewer than three parsed items nothing changes.
        // Otherwise quality 1, for example, sends m3u8Items.get(1).getValue() as the stream key
        // with isInitialLoad false, so the reply goes through resetVideoPath.
        if (event.quality != videoView.getVideoQuality()) {
            if (m3u8Items == null || m3u8Items.size() < 3) {
                return;
            }
            videoView.setVideoQuality(event.quality);
            switch (event.quality) {
                case 0:
                    loadStream(m3u8Items.get(0).getValue(), false);
                    break;
                case 1:
                    loadStream(m3u8Items.get(1).getValue(), false);
                    break;
                case 2:
                    loadStream(m3u8Items.get(2).getValue(), false);
                    break;
            }
        }
    }

    @Subscribe
    public void onDownloadEvent(AppEvents.StopEvent event) {
        // Goes straight to the storage check, without the mobile-data prompt that the header
        // download button uses.
        checkStorageAndDownload();
    }

    @Subscribe
    public void onBackEvent(AppEvents.PauseEvent event) {
        // Behaves like onBackPressed, except that in portrait it calls finish directly.
        if (ScreenUtils.isLandscape()) {
            setPortraitMode();
        } else {
            exitRequested = true;
            finish();
        }
    }

    @Subscribe
    public void onRefreshEvent(ResultEvent event) {
        // Any ResultEvent on the bus shows the share success dialog.
        UiHelper.showShareSuccessDialog(this);
    }

    @Override
    public void onShareSuccess() {
        postTitleEvent();
    }

    @Override
    public void onShareError() {
        postTitleEvent();
    }

    @Override
    public void onCancel() {
        postTitleEvent();
    }

    /**
     * Results are forwarded to the share dialog first. Request code 116 reposts the title, and a
     * RESULT_OK for it reloads the first comment page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareHelper != null) {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == 116) {
            postTitleEvent();
            if (resultCode == Activity.RESULT_OK) {
                commentListLoader.queryFirstPage();
            }
        }
    }
}
