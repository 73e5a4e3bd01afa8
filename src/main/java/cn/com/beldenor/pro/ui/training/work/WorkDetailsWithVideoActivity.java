/*
 * Takes a work item from the intent extras, shows its detail text and requests the video URL for
 * the item's video id. On success it builds the media controller and title bar, wires them into
 * the video view and starts playback. The bus handlers and onBackPressed share two flags with the
 * lifecycle callbacks. exitRequested makes onStop release the player instead of pausing it.
 * resumeNeeded lets onResume restart playback after that pause. Orientation changes resize the
 * video layout, switch full screen on or off and post events on the bus.
 */
package cn.com.beldenor.pro.ui.training.work;

import io.reactivex.Observable;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.VideoUrl;
import cn.com.beldenor.pro.data.WorkListItem;
import cn.com.beldenor.pro.net.api.ApiClient;
import cn.com.beldenor.pro.net.api.ApiResponse;
import cn.com.beldenor.pro.net.api.ApiSubscriber;
import cn.com.beldenor.pro.util.ScreenUtils;
import cn.com.beldenor.pro.ui.activity.base.BaseActivity;

import com.thirdparty.os.handler.DelayedHandler;
import com.brivatec.event.AppEvents;

import org.greenrobot.eventbus.Subscribe;

import tv.danmaku.ijk.media.example.widget.media.DIjkVideoView;
import tv.danmaku.ijk.media.example.widget.media.DMediaController;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.widget.VideoTitleBar;

/**
 * Shows a work's detail text and plays its video. Player controls arrive as AppEvents bus
 * events. In landscape, back first returns to portrait, and only a back in portrait exits.
 */
public class WorkDetailsWithVideoActivity extends BaseActivity {

    private static final String className = "WorkDetailsWithVideoActivity";
    private static final String EXTRA_WORK_ITEM = "work_item";

    public static Bundle createArguments(WorkListItem workListItem) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_WORK_ITEM, workListItem);
        return args;
    }

    @BindView(R.id.video_view)
    DIjkVideoView mVideoView;

    @BindView(R.id.buffering_indicator)
    View mBufferingIndicator;

    @BindView(R.id.anchor_view_top)
    View mAnchorViewTop;

    @BindView(R.id.anchor_view_bottom)
    View mAnchorViewBottom;

    @BindView(R.id.text_details)
    TextView mTextDetails;

    DMediaController mediaController;
    WorkListItem workItem;

    /**
     * Set only when back is taken in portrait; it tells onStop to fully release the player rather
     * than pause it.
     */
    private boolean exitRequested = false;
    /**
     * Set by onStop when it pauses playback, and cleared by onResume after restarting, so each
     * pause is resumed exactly once.
     */
    private boolean resumeNeeded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_details_with_video;
    }

    @Override
    protected String getPageName() {
        return className;
    }

    @Override
    protected void initViews() {
        // The activity binds its views here itself, and the fields must be set before the video
        // view's layout params are read below.
        ButterKnife.bind(this);

        ViewGroup.LayoutParams params = mVideoView.getLayoutParams();
        // The video area's height comes from ScreenUtils rather than from the layout.
        params.height = ScreenUtils.getVideoHeight(this);

        Bundle args = getIntent().getExtras();
        if (args != null) {
            workItem = (WorkListItem) args.getParcelable(EXTRA_WORK_ITEM);
        }

        // Registration comes before any playback, so controller events are received from the
        // start; onDestroy unregisters.
        AppEvents.getBus().register(this);

        if (workItem != null) {
            mTextDetails.setText(workItem.getDetail());
            // Without an item no request is made and startPlayback never runs, so mediaController
            // stays null.
            loadVideoUrl(workItem.getVideoId());
        }
    }

    private void loadVideoUrl(long videoId) {
        Observable<ApiResponse<VideoUrl>> observable = ApiClient.getInstance().getVideoUrl(videoId, "1000");
        // Only the success path is handled here: it starts playback with the returned URL, and any
        // other outcome is left to ApiSubscriber.
        observable.compose(this.getSchedulerTransformer())
                .subscribe(new ApiSubscriber<VideoUrl>(this) {
                    @Override
                    protected void onSuccess(VideoUrl videoUrl) {
                        startPlayback(videoUrl.getUrl());
                    }
                });
    }

    private void startPlayback(String url) {
        mediaController = new DMediaController(this);
        mediaController.setVolumeAnchorView(mAnchorViewBottom);

        VideoTitleBar actionBar = new VideoTitleBar(this);
        actionBar.setQualityAnchorView(mAnchorViewTop);
        mediaController.setSupportActionBar(actionBar);

        // The native player libraries are loaded here, only once playback actually starts.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        // show the controller shortly after the player is prepared
        mVideoView.setOnPreparedListener(mp -> new DelayedHandler().postDelayed(() -> mediaController.show(), 500L));
        mVideoView.setMediaBufferingIndicator(mBufferingIndicator);
        mVideoView.setMediaActionBar(actionBar);
        mVideoView.setMediaController(mediaController);
        mVideoView.setVideoPath(url);
        mVideoView.start();

        // The title reaches the title bar as a bus event 100 ms later instead of being set
        // directly on it.
        postTitleDelayed();
    }

    private void postTitleDelayed() {
        new DelayedHandler().postDelayed(() -> {
            if (workItem != null) {
                AppEvents.getBus().post(new AppEvents.TitleEvent(workItem.getTitle()));
            }
        }, 100L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only a pause made by onStop, not a fresh start.
        if (resumeNeeded) {
            mVideoView.start();
            resumeNeeded = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving via back stops, releases and ends background play. Any other stop pauses
        // playback and flags it for onResume.
        if (exitRequested) {
            mVideoView.stopPlayback();
            mVideoView.release(true);
            mVideoView.stopBackgroundPlay();
        } else {
            mVideoView.pause();
            resumeNeeded = true;
        }

        // If the activity stops before startPlayback ran, the native libraries may not be loaded,
        // and the error is only printed.
        try {
            IjkMediaPlayer.native_profileEnd();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // hideController tolerates a null controller, because playback may never have started.
        hideController();
        AppEvents.getBus().unregister(this);
    }

    private void hideController() {
        if (mediaController != null) mediaController.hide();
    }

    private void setPortraitOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void setLandscapeOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Subscribe
    public void onOrientationToggle(AppEvents.SeekEvent event) {
        // A SeekEvent flips the orientation: portrait requests landscape, and anything else
        // requests portrait.
        if (ScreenUtils.isPortrait()) {
            setLandscapeOrientation();
        } else {
            setPortraitOrientation();
        }
    }

    @Subscribe
    public void onSlowModeToggle(AppEvents.FinishEvent event) {
        // Each FinishEvent inverts the current slow-mode state; an ErrorEvent does the same for
        // mirror mode below.
        mVideoView.setSlowMode(!mVideoView.isInSlowMode());
    }

    @Subscribe
    public void onMirrorModeToggle(AppEvents.ErrorEvent event) {
        mVideoView.setMirrorMode(!mVideoView.isInMirrorMode());
    }

    /**
     * A PauseEvent is handled like the back key, except that it exits through finish() directly.
     */
    @Subscribe
    public void onBackPressEvent(AppEvents.PauseEvent event) {
        if (ScreenUtils.isLandscape()) {
            setPortraitOrientation();
        } else {
            exitRequested = true;
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only rotates to portrait. A second back, now in portrait, sets
        // exitRequested so that onStop releases the player.
        if (ScreenUtils.isLandscape()) {
            setPortraitOrientation();
        } else {
            exitRequested = true;
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The video view adapts its layout to the new orientation before the full-screen state
        // changes.
        mVideoView.setVideoLayout(newConfig.orientation);

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ScreenUtils.exitFullScreen(this);
            // Returning to portrait leaves full screen and posts a ResumeEvent; entering landscape
            // goes full screen and posts DownloadEvent(false).
            AppEvents.getBus().post(new AppEvents.ResumeEvent());
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ScreenUtils.setFullScreen(this);
            AppEvents.getBus().post(new AppEvents.DownloadEvent(false));
        }
    }

}
