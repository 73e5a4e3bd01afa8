/*
 * Plays one video and shows its praise count, reward summary, comments, download and share
 * controls. The video summary comes from the launch intent. init picks the source: a finished
 * local download if one matches, otherwise a stream URL fetched for an entry of the summary's m3u8
 * list, with a prompt first when on mobile data and mobile playback is off. Network replies come
 * back through one result handler to onRequestSuccess, keyed by request code. Bus events from the
 * player toggle orientation, quality, slow and mirror modes, or ask to download or go back. The
 * finishing and resumePending flags decide whether onStop releases the player or only pauses it.
 */
package cn.com.beldenor.pro.ui.activity;

import cz.msebera.android.httpclient.Header;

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
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.SettingsStore;
import cn.com.beldenor.pro.ShareDialog;
import cn.com.beldenor.pro.common.EventBusHelper;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.common.ResultEvent;
import cn.com.beldenor.pro.data.AmountInfo;
import cn.com.beldenor.pro.data.CommentListItem;
import cn.com.beldenor.pro.data.M3u8Item;
import cn.com.beldenor.pro.data.OrderInfo;
import cn.com.beldenor.pro.data.SimpleVideoListItem;
import cn.com.beldenor.pro.data.VideoFile;
import cn.com.beldenor.pro.data.VideoListItem;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.feed.CommentListModel;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.Logger;
import cn.com.beldenor.pro.util.ScreenUtils;
import cn.com.beldenor.pro.util.UiHelper;
import cn.com.beldenor.pro.ui.viewholders.VideoCommentListItemViewHolder;

import com.brivatec.annotation.ResourceId;
import com.brivatec.bus.EventBusProvider;
import com.brivatec.bus.EventListener;
import com.brivatec.bus.FailInfo;
import com.brivatec.inject.ViewInjector;
import com.brivatec.event.AppEvents;
import com.brivatec.json.JsonUtils;
import com.thirdparty.os.handler.DelayedHandler;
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
import java.util.Locale;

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
 * As the share dialog callback, each share outcome re-posts the title. As a component container,
 * components added here are destroyed in onDestroy.
 */
public class VideoDetailsActivity extends BaseActivity implements ShareDialog.ShareDialogCallback, IComponentContainer {

    /**
     * Intent extra keys written by the launch helpers below and read back in init.
     */
    private static final String VIDEO_ITEM_KEY = "videoItem";
    private static final String EVENT_ID_KEY = "event_id";

    /**
     * Set in init as the concurrency limit of the shared download manager.
     */
    private static final int MAX_DOWNLOAD_TASKS = 2;

    /**
     * Prompt kinds for showNetworkTipDialog. Play loads the playlist on continue, change restarts
     * the paused view, and download runs the storage check.
     */
    private static final int TYPE_PLAY = 0;
    private static final int TYPE_CHANGE = 1;
    private static final int TYPE_DOWNLOAD = 2;

    private static final String TAG = "VideoDetailsActivity";

    /**
     * A null item is left out of the intent, so videoSummary stays null and every request guarded
     * by it is skipped.
     */
    public static void launch(Context context, SimpleVideoListItem item) {
        Intent intent = new Intent(context, VideoDetailsActivity.class);
        if (item != null) {
            intent.putExtra(VIDEO_ITEM_KEY, item);
        }
        context.startActivity(intent);
    }

    /**
     * Same as launch.
     */
    public static void start(Context context, SimpleVideoListItem item) {
        launch(context, item);
    }

    /**
     * eventId only changes the share link built in onClick; launches without it read back 0.
     */
    public static void launchForEvent(Context context, SimpleVideoListItem item, long eventId) {
        Intent intent = new Intent(context, VideoDetailsActivity.class);
        if (item != null) {
            intent.putExtra(VIDEO_ITEM_KEY, item);
        }
        intent.putExtra(EVENT_ID_KEY, eventId);
        context.startActivity(intent);
    }

    /**
     * Builds the same intent as launch but leaves starting it to the caller.
     */
    public static Intent createIntent(Context context, SimpleVideoListItem item) {
        Intent intent = new Intent(context, VideoDetailsActivity.class);
        if (item != null) {
            intent.putExtra(VIDEO_ITEM_KEY, item);
        }
        return intent;
    }

    /**
     * Registered in init and unregistered in onDestroy, so it only lives while the activity
     * exists.
     */
    private NetworkChangeReceiver networkReceiver;
    @ResourceId(R.id.video_view)
    private DIjkVideoView videoView;

    @ResourceId(R.id.buffering_indicator)
    private View bufferingIndicator;

    /**
     * May be null when launched without an item, which is why nearly every request and click
     * checks it.
     */
    private SimpleVideoListItem videoSummary;
    /**
     * Null until a reply reaches bindVideoDetail, so the reward and share clicks do nothing before
     * then.
     */
    private VideoListItem videoDetail;
    /**
     * 0 unless launched through launchForEvent.
     */
    private long eventId;
    /**
     * Parsed in loadM3u8Playlist. Quality switching indexes entries 0 to 2 and needs at least
     * three of them.
     */
    private List<M3u8Item> m3u8Items;

    @ResourceId(R.id.anchor_view_top)
    private View anchorTopView;
    @ResourceId(R.id.anchor_view_bottom)
    private View anchorBottomView;

    @ResourceId(R.id.layout_reward)
    private View rewardLayout;
    @ResourceId(R.id.text_reward_amount)
    private TextView rewardAmountText;
    @ResourceId(R.id.btn_reward_details)
    private TextView rewardDetailsButton;
    @ResourceId(R.id.text_praise_num)
    private TextView praiseNumText;
    @ResourceId(R.id.btn_praise)
    private ImageButton praiseButton;
    @ResourceId(R.id.btn_download)
    private ImageButton downloadButton;
    /**
     * praised blocks repeat like requests after a success. downloaded is only set in init, when a
     * finished local copy is found.
     */
    private boolean praised, downloaded;

    @ResourceId(R.id.layout_comment_header)
    private View commentHeaderLayout;
    @ResourceId(R.id.layout_bottom_bar)
    private View bottomBarLayout;
    @ResourceId(R.id.text_comment_num)
    private TextView commentNumText;
    @ResourceId(R.id.view_comment)
    private View commentView;
    @ResourceId(R.id.view_share)
    private View shareView;
    @ResourceId(R.id.text_comment)
    private TextView commentText;
    @ResourceId(R.id.btn_reward)
    private TextView rewardButton;
    @ResourceId(R.id.listview)
    private ListView commentListView;
    @ResourceId(R.id.listview_container)
    private LoadMoreListViewContainer loadMoreContainer;

    /**
     * Filled as a side effect of isDownloaded and passed to playVideo in place of a stream URL.
     */
    private String localFilePath;

    private ShareDialog shareHelper;
    private CommentListModel commentLoader;
    /**
     * Requests made with this handler report back to onRequestSuccess and onRequestFailure with a
     * request code. It is cancelled in onDestroy.
     */
    private DelegatingResultHandler requestHandler;
    private PagedListViewDataAdapter<CommentListItem> commentAdapter;

    private LifeCycleComponentManager lifeCycleManager;
    private DownloadManager downloadManager;
    /**
     * Runs the delayed title post and the delayed return to sensor rotation.
     */
    private DelayedHandler delayedExecutor;

    private DMediaController mediaController;
    /**
     * resumePending is set when onStop only pauses, so onResume restarts playback. finishing marks
     * a real exit, so onStop releases the player. isInitialLoad tells the next stream URL reply
     * whether to play fresh or switch.
     */
    private boolean resumePending, finishing, isInitialLoad;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_details;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void init() {
        // Injection must come first; the annotated view fields are null until it runs, and the
        // listener calls below use them.
        ViewInjector.inject(this, this);

        rewardDetailsButton.setOnClickListener(this);
        praiseButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        commentView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        rewardButton.setOnClickListener(this);

        // Without extras, videoSummary stays null and eventId stays 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            videoSummary = bundle.getParcelable(VIDEO_ITEM_KEY);
            eventId = bundle.getLong(EVENT_ID_KEY, 0L);
        }

        requestHandler = new DelegatingResultHandler(this);
        lifeCycleManager = new LifeCycleComponentManager();
        // The manager must exist before isDownloaded is called below, since that scans its task
        // list.
        downloadManager = DownloadManager.getInstance(this);
        downloadManager.setMaxConcurrent(MAX_DOWNLOAD_TASKS);
        delayedExecutor = new DelayedHandler();
        EventBusHelper.register(this);

        registerNetworkReceiver();
        // A local copy wins and skips any network prompt. Otherwise, with mobile playback off and
        // a mobile connection, the prompt runs and the playlist loads only on continue. In every
        // other case the playlist loads at once.
        if (videoSummary != null && isDownloaded(videoSummary.getId())) {
            downloaded = true;
            downloadButton.setImageResource(R.drawable.ic_btn_download_pressed);
            playVideo(localFilePath);
        } else if (!SettingsStore.getInstance(this).isMobileNetworkEnabled() && CommonUtils.isMobileConnected(this)) {
            showNetworkTipDialog(TYPE_PLAY);
        } else {
            loadM3u8Playlist();
        }

        if (videoSummary != null) {
            // Order type 1 matches the reward order built in onClick and the reward list opened
            // from the details button.
            requestRewardAmount(videoSummary.getId(), 1);
        }

        // Detail fills videoDetail, which downloading, rewarding and sharing depend on.
        fetchVideoInfo();

        initComments();
    }

    /**
     * Show mobile network tip dialog
     */
    private void showNetworkTipDialog(final int type) {
        // Both stay null for an unknown type, giving a dialog with no message or positive label.
        String text = null, btn_text = null;
        switch (type) {
            case TYPE_PLAY:
                text = getString(R.string.toast_mobile_network_play_tips);
                btn_text = getString(R.string.btn_continue_play);
                break;
            case TYPE_CHANGE:
                text = getString(R.string.toast_mobile_network_change_tips);
                btn_text = getString(R.string.btn_continue_play);
                break;
            case TYPE_DOWNLOAD:
                text = getString(R.string.toast_mobile_network_download_tips);
                btn_text = getString(R.string.btn_continue_download);
                break;
        }

        new AlertDialog.Builder(this, R.style.NetworkDialogStyle)
                .setMessage(text)
                .setPositiveButton(btn_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int btn) {
                        // Continue resumes the step that was held back: the first load, the paused
                        // video after a network change, or the download.
                        if (type == TYPE_PLAY) {
                            loadM3u8Playlist();
                        } else if (type == TYPE_CHANGE) {
                            if (videoView != null) {
                                videoView.start();
                            }
                        } else if (type == TYPE_DOWNLOAD) {
                            checkAndDownload();
                        }
                    }
                }).setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int btn) {
                // Cancelling a play or change prompt leaves the screen. finishing is set first so
                // onStop releases the player instead of pausing. Cancelling a download prompt only
                // closes the dialog.
                if (type == TYPE_PLAY || type == TYPE_CHANGE) {
                    finishing = true;
                    finish();
                }
            }
        }).show().setCanceledOnTouchOutside(false);
    }

    /**
     * Register network receiver
     */
    private void registerNetworkReceiver() {
        networkReceiver = new NetworkChangeReceiver();
        // Connectivity change broadcast, registered at runtime so it is only received while this
        // activity is registered.
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, filter);
    }

    /**
     * Unregister network receiver
     */
    private void unregisterNetworkReceiver() {
        // Must pair with registerNetworkReceiver; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(networkReceiver);
    }

    // 显示打赏额
    private void showRewardAmount(AmountInfo amountInfo) {
        // A zero pay count hides the reward strip. Otherwise lastPayTime is treated as seconds and
        // scaled to milliseconds for formatting, for example 60 becomes 60000.
        if (amountInfo.getPayCount() != 0) {
            rewardLayout.setVisibility(View.VISIBLE);
            rewardAmountText.setText(String.format(getString(R.string.text_video_reward_amount), amountInfo.getPayCount(), String.valueOf(amountInfo.getPayAmount()), CommonUtils.formatDateDash(amountInfo.getLastPayTime() * 1000L)));
        } else {
            rewardLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Init comment loader
     */
    private void initComments() {
        // With no summary, comments are queried for object id 0.
        long objectId = videoSummary != null ? videoSummary.getId() : 0L;
        commentLoader = new CommentListModel(objectId, 0);
        commentAdapter = new PagedListViewDataAdapter<>();
        commentAdapter.setViewHolderClass(this, VideoCommentListItemViewHolder.class, this);
        // The adapter shares the loader's page info, so pages the loader appends appear on the
        // next notifyDataSetChanged.
        commentAdapter.setListPageInfo(commentLoader.getListPageInfo());

        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setEmptyView(getString(R.string.text_empty_comment), ResourcesCompat.getDrawable(getResources(), R.drawable.ic_comment, null));
        commentListView.setAdapter(commentAdapter);

        // Scrolling to the footer asks for the next page; the result arrives through the onEvent
        // handlers below.
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                commentLoader.queryNextPage();
            }
        });

        // The onEvent methods are looked up by name and parameter type
        EventBusProvider.attachHandler(this, new EventListener() {
            public void onEvent(PageSlice<SimpleVideoListItem> event) {
                // A total of 0 shows the plain comment label instead of a number, and also drops
                // the footer divider.
                commentText.setText(event.getTotal() != 0 ? String.valueOf(event.getTotal()) : getString(R.string.text_comment));
                commentNumText.setText(String.format(getString(R.string.comment_num), event.getTotal()));
                if (event.getTotal() == 0) {
                    commentListView.setFooterDividersEnabled(false);
                }
                // Tells the footer whether the list is empty and whether more pages remain, so it
                // can show the empty view or stop loading.
                loadMoreContainer.loadMoreFinish(commentLoader.getListPageInfo().isEmpty(), commentLoader.getListPageInfo().hasMore());
                commentAdapter.notifyDataSetChanged();
            }

            public void onEvent(FailInfo error) {
                // A failed page shows the error message in the load-more footer.
                loadMoreContainer.loadMoreError(0, error.message);
            }
        }).register();

        // Queried only after the handler is registered, so the first page's result has a listener.
        commentLoader.queryFirstPage();
    }

    /**
     * Play video
     */
    private void playVideo(String videoUrl) {
        // A new controller and title bar are built on each call, anchored to the top and bottom
        // anchor views.
        mediaController = new DMediaController(this);
        mediaController.setVolumeAnchorView(anchorBottomView);

        VideoTitleBar actionBar = new VideoTitleBar(this);
        actionBar.setQualityAnchorView(anchorTopView);

        mediaController.setSupportActionBar(actionBar);

        // The native player libraries must be loaded before the view starts a player.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        // Once prepared, the bottom bar is shown again in full screen, and the controller appears
        // after 500 ms.
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if (ScreenUtils.isFullScreen()) {
                    bottomBarLayout.setVisibility(View.VISIBLE);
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
        videoView.setVideoPath(videoUrl);
        videoView.start();
        // Logs a play analytics event on every call, whether the source is local or streamed.
        MobclickAgent.onEvent(VideoDetailsActivity.this, "video_play");
        refreshVideoInfo();
    }

    /**
     * Post the current video title after a short delay
     */
    private void refreshVideoInfo() {
        // Posts the title 100 ms later, and only when a summary exists. It is called after play
        // starts and after share or comment screens return.
        delayedExecutor.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (videoSummary != null) {
                    AppEvents.getBus().post(new AppEvents.TitleEvent(videoSummary.getTitle()));
                }
            }
        }, 100L);
    }

    /**
     * Switch video quality
     */
    private void switchVideoUrl(String videoUrl) {
        // The quality switch keeps the position. It is read before the reset, then sought to after
        // the new path is set, so a switch at 42000 ms resumes near 42000 ms.
        int currentPosition = videoView.getCurrentPosition();
        videoView.setResetPlayer(true);
        videoView.setVideoPath(videoUrl);
        videoView.setRenderView(videoView.getRenderView());
        videoView.seekTo(currentPosition);
        videoView.start();
    }

    /**
     * Bind video detail
     */
    private void bindVideoDetail(VideoListItem video) {
        // Stored even when null; the null check only guards the view updates.
        videoDetail = video;
        if (video != null) {
            praiseNumText.setText(String.valueOf(video.getLikeit()));
            // The download button is hidden when downloads are not allowed and is never shown
            // again here.
            if (!video.isCanDownload()) {
                downloadButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Check if is downloaded
     */
    private boolean isDownloaded(long videoId) {
        // Returns true at the first finished task whose file sub id equals the video id, recording
        // that file's path. Unfinished tasks and a null task list give false.
        List<DownloadQueue.BaseApi> taskList = downloadManager.getTaskList();
        if (taskList != null) {
            for (DownloadQueue.BaseApi task : taskList) {
                long taskId = task.getId();
                int taskStatus = downloadManager.getTaskStatus(taskId);
                // 3: finished
                if (taskStatus == 3) {
                    DownloadTask fileDownloadTask = (DownloadTask) task;
                    DownloadFile videoFile = fileDownloadTask.getFile();
                    if (videoFile.getSubId() == videoId) {
                        localFilePath = videoFile.getFileSavePath();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Add task to download manager
     */
    private void downloadVideo(String downloadUrl) {
        if (!TextUtils.isEmpty(downloadUrl) && videoDetail != null) {
            // The suffix keeps the dot, so a URL ending in ".mp4" gives ".mp4".
            String suffix = downloadUrl.substring(downloadUrl.lastIndexOf("."));

            VideoFile file = VideoFile.createVideoFile(videoDetail);
            file.setVideoSuffix(suffix);
            file.setUrl(downloadUrl);

            // Nothing is queued when the URL is empty or the detail has not loaded yet.
            downloadManager.addTask(file);

            showToast(R.string.toast_download_tips);
        }
    }

    /**
     * Check Sdcard free size and download
     */
    private void checkAndDownload() {
        // Downloading needs at least 50 MB free; below that only a toast and a log line result.
        if (CommonUtils.getAvailableStorageMb() < 50L) {
            Logger.error("Sdcard free size: " + CommonUtils.getAvailableStorageMb() + "MB");
            showToast(R.string.toast_sdcard_no_space);
        } else if (!downloaded) {
            fetchDownloadUrl();
        } else {
            showToast(R.string.toast_already_downloaded);
        }
    }

    /**
     * Parse the m3u8 items and load the stream of the last one
     */
    private void loadM3u8Playlist() {
        if (videoSummary != null) {
            // The last entry of the parsed list is the initial stream; an empty or unparsable list
            // starts nothing.
            m3u8Items = JsonUtils.fromJsonList(videoSummary.getM3u8Attr(), M3u8Item.class);
            if (m3u8Items != null && m3u8Items.size() > 0) {
                M3u8Item m3u8Item = m3u8Items.get(m3u8Items.size() - 1);
                loadStream(m3u8Item.getValue(), true);
            }
        }
    }

    /**
     * Load video stream by format m3u8
     */
    private void loadStream(String m3u8Format, boolean isInit) {
        // Set before the request so the reply for code 1 knows whether to start a player or switch
        // the URL.
        isInitialLoad = isInit;
        if (videoSummary != null) {
            ApiClient.getInstance(this).fetchVideoM3u8Url(videoSummary.getId(), m3u8Format, requestHandler);
        }
    }

    private void fetchVideoInfo() {
        if (videoSummary != null) {
            // The reply arrives as code 4 and is bound by bindVideoDetail.
            ApiClient.getInstance(this).fetchVideo(videoSummary.getId(), requestHandler);
        }
    }

    /**
     * Praise video
     */
    private void praiseVideo() {
        if (videoSummary != null) {
            // A success arrives as code 6, which marks the video praised.
            ApiClient.getInstance(this).likeVideo(videoSummary.getId(), true, requestHandler);
        }
    }

    private void fetchDownloadUrl() {
        if (videoSummary != null) {
            // The reply arrives as code 8 and is passed to downloadVideo.
            ApiClient.getInstance(this).fetchVideoDownloadUrl(videoSummary.getId(), requestHandler);
        }
    }

    /**
     * Delete comment
     */
    public void deleteComment(long id) {
        // Id 0 is ignored. The delete uses the saved user token, and a Boolean reply for code 54
        // reloads the first comment page.
        if (id != 0L) {
            ApiClient.getInstance(this).deleteComment(getUserToken(), id, requestHandler);
        }
    }

    /**
     * Load reward amount info
     */
    private void requestRewardAmount(long id, int orderType) {
        // Id 0 is ignored, so a launch without a summary never fetches the reward summary.
        if (id != 0L) {
            ApiClient.getInstance(this).fetchRewardSummary(id, orderType, requestHandler);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, int statusCode, Header[] headers, RequestResult result) {
        // Each case reads the result by the request code the handler reports. Unknown codes are
        // ignored.
        switch (requestCode) {
            case 1:
                // Code 1 carries a stream URL: the first load starts a player, later loads swap
                // the URL and keep the position.
                if (result.getResult() != null) {
                    if (isInitialLoad) {
                        playVideo(result.getResult().toString());
                    } else {
                        switchVideoUrl(result.getResult().toString());
                    }
                }
                break;
            case 4:
                bindVideoDetail((VideoListItem) result.getResult());
                break;
            case 8:
                // Code 8 carries the download URL, and its text form is queued by downloadVideo.
                downloadVideo(result.getResult().toString());
                break;
            case 54:
                // Code 54 reloads comments from the first page, but only for a Boolean result.
                if (result.getResult() instanceof Boolean && commentLoader != null) {
                    commentLoader.queryFirstPage();
                }
                break;
            case 6:
                // Code 6 marks the praise and adds one to the shown count locally, so "12" becomes
                // "13" with no new fetch.
                praised = true;
                praiseButton.setImageResource(R.drawable.ic_talk_praise_selected);
                int praiseNum = Integer.valueOf(praiseNumText.getText().toString());
                praiseNumText.setText(String.valueOf(praiseNum + 1));
                break;
            case 66:
                // Code 66 shows the reward strip only for an AmountInfo result.
                if (result.getResult() instanceof AmountInfo) {
                    AmountInfo amountInfo = (AmountInfo) result.getResult();
                    showRewardAmount(amountInfo);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestCode, int statusCode, Header[] headers, RequestResult result, Throwable error) {
        // Failures for the known codes are only logged; the screen keeps its current state.
        switch (requestCode) {
            case 1:
            case 8:
            case 54:
            case 6:
            case 66:
            case 4:
                Logger.debug(TAG, "onRequestFailure:" + error.toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The base class gets each click first; the cases below handle this screen's views.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_reward:
                // The reward order needs the loaded detail and uses order type 1 with this video
                // as the object.
                if (videoDetail != null) {
                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.setOrderType(1);
                    orderInfo.setTitle(videoDetail.getTitle());
                    orderInfo.setDesc(videoDetail.getTitle());
                    orderInfo.setImage(videoDetail.getSImg());
                    orderInfo.setObjectId(videoDetail.getId());
                    orderInfo.setFromUserId(getSavedUserId());
                    PayActivity.start(this, orderInfo);
                }
                break;
            case R.id.btn_reward_details:
                if (videoSummary != null) {
                    RewardListActivity.start(this, videoSummary.getId(), 1);
                }
                break;
            case R.id.btn_praise:
                // Only the first praise sends a request; after a success, further taps do nothing.
                if (!praised) {
                    praiseVideo();
                }
                break;
            case R.id.btn_download:
                // Same mobile-data check as in init, but a cancel here keeps the screen open.
                if (!SettingsStore.getInstance(this).isMobileNetworkEnabled() && CommonUtils.isMobileConnected(this)) {
                    showNetworkTipDialog(TYPE_DOWNLOAD);
                } else {
                    checkAndDownload();
                }
                break;
            case R.id.view_comment:
                if (videoSummary != null) {
                    // Writing a comment needs a login. Otherwise the login screen opens, and
                    // nothing happens when there is no summary.
                    if (BeldeNorApp.getInstance().isLoggedIn()) {
                        WriteCommentActivity.launchForResult(this, videoSummary.getId(), 0);
                    } else {
                        LoginActivity.start(this);
                    }
                }
                break;
            case R.id.view_share:
                // The share dialog is built once, after the detail loads, then reused on later
                // taps.
                if (shareHelper == null) {
                    if (videoDetail == null) {
                        break;
                    }
                    String title = videoDetail.getTitle();
                    // The share text falls back to the title when the details text is empty.
                    String shareText = !TextUtils.isEmpty(videoDetail.getDetails()) ? videoDetail.getDetails() : videoDetail.getTitle();
                    String targetUrl = "http://m.videoshare.example/videoitem/index/" + videoDetail.getId();
                    // With eventId 25 or more, the link embeds both eventId and the video id.
                    // Otherwise, including the default 0, the plain video link is used.
                    if (eventId >= 25) {
                        targetUrl = String.format(Locale.ROOT, "http://m.videoshare.example/Topic/gauto/%d/play/%d", eventId, videoDetail.getId());
                    }
                    UMImage umImage = new UMImage(this, videoDetail.getSImg());

                    shareHelper = new ShareDialog(this).setTitle(title).
                            setText(shareText).
                            setTargetUrl(targetUrl).
                            setImage(umImage).
                            setRelatedType(1).setRelatedId(videoDetail.getId());
                    shareHelper.setCallback(this);
                }
                shareHelper.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        // Resumes only if onStop paused the video rather than releasing it.
        if (resumePending) {
            videoView.start();
            resumePending = false;
        }
        // The AppEvents bus registration lasts from here to onPause, so its events reach this
        // activity only while it is in the foreground.
        AppEvents.getBus().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        AppEvents.getBus().unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // finishing is set by onBackPressed, onBackRequest and cancelling the play prompt, the
        // finish() calls that leave the screen.
        if (finishing) {
            // On a real exit the player is stopped and released together with background playback.
            videoView.stopPlayback();
            videoView.release(true);
            videoView.stopBackgroundPlay();
        } else {
            // Leaving without finishing only pauses, and onResume restarts the video.
            videoView.pause();
            resumePending = true;
        }

        // The error is caught so a native library that is not loaded does not crash onStop.
        try {
            IjkMediaPlayer.native_profileEnd();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lifecycle components added through addComponent are destroyed with the activity.
        lifeCycleManager.onDestroy();
        hidePlayerController();
        EventBusHelper.unregister(this);
        // A PlayEvent is posted on the AppEvents bus as the activity goes away.
        AppEvents.getBus().post(new AppEvents.PlayEvent());
        unregisterNetworkReceiver();
        // Pending requests are cancelled so their replies do not reach views of a destroyed
        // activity.
        if (requestHandler != null) {
            requestHandler.cancel();
        }
        if (shareHelper != null) {
            shareHelper.clearCallback();
        }
    }

    private void hidePlayerController() {
        if (mediaController != null) {
            mediaController.hide();
        }
    }

    @Override
    public void addComponent(LifeCycleComponent component) {
        lifeCycleManager.addComponent(component);
    }

    /**
     * Flips orientation: full screen goes to portrait, otherwise to landscape.
     */
    @Subscribe
    public void onOrientationToggle(AppEvents.SeekEvent event) {
        if (ScreenUtils.isFullScreen()) {
            setPortraitMode();
        } else {
            setLandscapeMode();
        }
    }

    @Subscribe
    public void onSlowModeToggle(AppEvents.FinishEvent event) {
        // Each event flips slow mode on the video view.
        videoView.setSlowMode(!videoView.isInSlowMode());
    }

    @Subscribe
    public void onMirrorModeToggle(AppEvents.ErrorEvent event) {
        // Each event flips mirror mode on the video view.
        videoView.setMirrorMode(!videoView.isInMirrorMode());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Set layout size
        videoView.setVideoLayout(newConfig.orientation);

        // Portrait leaves full screen and shows the comment header, list and bottom bar again.
        // Landscape goes full screen, hides them, and posts whether the video can be downloaded.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ScreenUtils.exitFullScreen(this);
            AppEvents.getBus().post(new AppEvents.ResumeEvent());
            commentHeaderLayout.setVisibility(View.VISIBLE);
            loadMoreContainer.setVisibility(View.VISIBLE);
            bottomBarLayout.setVisibility(View.VISIBLE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ScreenUtils.setFullScreen(this);
            boolean canDownload = videoDetail != null && videoDetail.isCanDownload();
            AppEvents.getBus().post(new AppEvents.DownloadEvent(canDownload));
            commentHeaderLayout.setVisibility(View.GONE);
            loadMoreContainer.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The forced orientation lasts only until scheduleAutoRotate hands control back to the sensor.
     */
    private void setPortraitMode() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        scheduleAutoRotate();
    }

    private void setLandscapeMode() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        scheduleAutoRotate();
    }

    /**
     * After 3000 ms, rotation follows the sensor again, so turning the device can change the
     * orientation later.
     */
    private void scheduleAutoRotate() {
        delayedExecutor.postDelayed(new Runnable() {
            @Override
            public void run() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }, 3000L);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back first returns to portrait. A real exit sets finishing so onStop
        // releases the player.
        if (ScreenUtils.isLandscape()) {
            setPortraitMode();
        } else {
            finishing = true;
            super.onBackPressed();
        }
    }

    @Subscribe
    public void onQualityChange(AppEvents.QualityEvent event) {
        // Only a quality different from the current one, with at least three stream entries,
        // starts a switch. Qualities 0 to 2 load entries 0 to 2 with isInit false; other values
        // are stored but load nothing.
        if (event.quality != videoView.getVideoQuality() && m3u8Items != null && m3u8Items.size() >= 3) {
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
    public void onDownloadRequest(AppEvents.StopEvent event) {
        // Runs the storage and already-downloaded checks without the mobile-data prompt.
        checkAndDownload();
    }

    @Subscribe
    public void onBackRequest(AppEvents.PauseEvent event) {
        // Same as back: landscape goes to portrait, otherwise finishing is set before finish.
        if (ScreenUtils.isLandscape()) {
            setPortraitMode();
        } else {
            finishing = true;
            finish();
        }
    }

    @Subscribe
    public void onRefreshEvent(ResultEvent event) {
        // Each ResultEvent shows the share success dialog.
        UiHelper.showShareSuccessDialog(this);
    }

    @Override
    public void onShareSuccess() {
        refreshVideoInfo();
    }

    @Override
    public void onShareError() {
        refreshVideoInfo();
    }

    @Override
    public void onCancel() {
        refreshVideoInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share dialog gets every result first, for the share flows it started.
        if (shareHelper != null) {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
        // For request code 116 the title is always re-posted, and comments reload from the first
        // page only when the result is OK.
        if (requestCode == 116) {
            refreshVideoInfo();
            if (resultCode == RESULT_OK) {
                commentLoader.queryFirstPage();
            }
        }
    }

    /**
     * 网络切换监听
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Does not consult the mobile playback setting; it only checks the connection and
            // whether the video is playing.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Acts only when mobile is connected, Wi-Fi is absent or down, and the video is
            // playing. It then pauses and asks before resuming, and a cancel leaves the screen.
            if (mobileInfo != null && mobileInfo.isConnected() && (wifiInfo == null || !wifiInfo.isConnected())
                    && videoView != null && videoView.isPlaying()) {
                videoView.pause();
                showNetworkTipDialog(TYPE_CHANGE);
            }
        }
    }

}
