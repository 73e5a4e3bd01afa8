/*
 * Keeps two states: mCurrentState follows the player, and mTargetState records what the caller
 * asked for. setVideoPath opens a fresh IjkMediaPlayer through openVideo, which releases the old
 * one and wires the three private listeners; onPrepared then replays any pending seek and, if the
 * target is playing, starts. The controller talks back through the MediaPlayerControl methods, and
 * every player call is guarded by isInPlaybackState, so calls made while idle, preparing or in
 * error only change the target. Slow and mirror modes are remembered and applied to each new
 * player and render view.
 */
package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.widget.MediaController;
import tv.danmaku.ijk.media.widget.VideoQuality;
import tv.danmaku.ijk.media.widget.VideoTitleBar;

/**
 * The players' video view over IjkMediaPlayer: the render surface, the player's states, the
 * buffering indicator shown while a source prepares, and the controller that a touch shows or
 * hides. start() and seekTo() given before the source is prepared are kept until it is.
 */
public class DIjkVideoView extends FrameLayout implements MediaController.MediaPlayerControl {

    /**
     * Only PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED pass isInPlaybackState; ERROR, IDLE
     * and PREPARING make player calls wait or return defaults.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * Passed to setSpeed both when a player is opened in slow mode and when slow mode is switched
     * on.
     */
    private static final float SLOW_SPEED = 0.5f;

    private String mPath;
    private IjkMediaPlayer mMediaPlayer;
    private int mCurrentState = STATE_IDLE;
    private int mTargetState = STATE_IDLE;
    /**
     * Milliseconds to seek to once prepared; 0 means none, so a pending seek to the very start is
     * the same as no seek.
     */
    private int mSeekWhenPrepared;
    /**
     * Forces the next setVideoPath to reopen even the path already open; cleared as soon as that
     * reopen starts.
     */
    private boolean mResetPlayer;

    private int mVideoQuality = VideoQuality.VIDEO_QUALITY_HIGH;
    private boolean mSlowMode;
    private boolean mMirrorMode;
    /**
     * Height saved by setVideoLayout on going landscape and restored on going portrait; 0 until
     * first saved.
     */
    private int mPortraitHeight;

    private View mRenderView;
    private View mBufferingIndicator;
    private VideoTitleBar mActionBar;
    private IDMediaController mMediaController;

    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;

    public DIjkVideoView(Context context) {
        super(context);
        initVideoView(context);
    }

    public DIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView(context);
    }

    private void initVideoView(Context context) {
        // A TextureView is the default surface; setRenderView may swap it later.
        setRenderView(new TextureView(context));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public View getRenderView() {
        return mRenderView;
    }

    /**
     * The surface the player renders on; setting the one already there only applies the mirror mode
     * again.
     */
    public void setRenderView(View renderView) {
        // The old surface leaves the layout only when a different one replaces it.
        if (mRenderView != null && mRenderView != renderView) {
            removeView(mRenderView);
        }
        mRenderView = renderView;
        // Index 0 puts the surface behind any other children of this frame; a view that already
        // has a parent is left where it is.
        if (renderView.getParent() == null) {
            addView(renderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        // A negative X scale mirrors the view about its centre, so the mirror mode carries over to
        // a swapped surface.
        renderView.setScaleX(mMirrorMode ? -1f : 1f);
    }

    public void setVideoURI(Uri uri) {
        setVideoPath(uri != null ? uri.toString() : null);
    }

    /**
     * Opens the source, or, with null, releases the player. The path that is already open is opened
     * again only after setResetPlayer(true).
     */
    public void setVideoPath(String path) {
        if (path == null) {
            mPath = null;
            release(true);
            return;
        }
        // The same path on a live player returns early, so repeated calls do not restart playback
        // or lose its position.
        if (path.equals(mPath) && mMediaPlayer != null && !mResetPlayer) {
            return;
        }
        mPath = path;
        mResetPlayer = false;
        // A new source starts at 0: a seekTo made before this call is dropped, one made after it
        // is kept until prepared.
        mSeekWhenPrepared = 0;
        openVideo();
    }

    public void setResetPlayer(boolean resetPlayer) {
        mResetPlayer = resetPlayer;
    }

    private void openVideo() {
        // release(false) keeps mTargetState, so a start() given before the path was set still
        // takes effect in onPrepared.
        release(false);
        mMediaPlayer = new IjkMediaPlayer();
        mMediaPlayer.setOnPreparedListener(mPreparedListener);
        mMediaPlayer.setOnCompletionListener(mCompletionListener);
        mMediaPlayer.setOnErrorListener(mErrorListener);
        // Slow mode chosen earlier carries over to every new player.
        if (mSlowMode) {
            mMediaPlayer.setSpeed(SLOW_SPEED);
        }
        try {
            mMediaPlayer.setDataSource(mPath);
            mMediaPlayer.prepareAsync();
            // The state changes only after prepareAsync returns, so when setDataSource throws, the
            // error listener sets it instead.
            mCurrentState = STATE_PREPARING;
            showBuffering(true);
        } catch (IOException e) {
            // An open failure goes through the same listener as a player error, so the screen's
            // error handler sees both alike.
            mErrorListener.onError(mMediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
        // Runs even after a failure, so the controller is re-bound and, not being in a playback
        // state, disabled.
        attachMediaController();
    }

    private final IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            mCurrentState = STATE_PREPARED;
            showBuffering(false);
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mp);
            }
            if (mMediaController != null) {
                mMediaController.setEnabled(true);
            }
            // The pending seek runs before start so playback begins at the saved position; seekTo
            // clears it since the state is now prepared.
            if (mSeekWhenPrepared != 0) {
                seekTo(mSeekWhenPrepared);
            }
            // Only a start() asked for earlier plays; otherwise the video stays prepared and
            // still.
            if (mTargetState == STATE_PLAYING) {
                start();
            }
        }
    };

    private final IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            // Setting the target as well means nothing still waits to start once playback has
            // ended.
            mTargetState = STATE_PLAYBACK_COMPLETED;
            if (mMediaController != null) {
                mMediaController.hide();
            }
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mp);
            }
        }
    };

    /**
     * The error goes to the listener set by the screen, whose true means it was handled; the view
     * itself only stops.
     */
    private final IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            showBuffering(false);
            if (mMediaController != null) {
                mMediaController.hide();
            }
            // With no screen listener the result is false.
            return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
        }
    };

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setMediaBufferingIndicator(View bufferingIndicator) {
        mBufferingIndicator = bufferingIndicator;
        // An indicator set mid-prepare appears at once; one set at any other time starts hidden.
        showBuffering(mCurrentState == STATE_PREPARING);
    }

    private void showBuffering(boolean show) {
        if (mBufferingIndicator != null) {
            mBufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The title bar floats over the top of this view.
     */
    public void setMediaActionBar(VideoTitleBar actionBar) {
        mActionBar = actionBar;
        if (actionBar != null) {
            actionBar.setAnchorView(this);
        }
    }

    public void setMediaController(IDMediaController controller) {
        if (mMediaController != null) {
            mMediaController.hide();
        }
        mMediaController = controller;
        attachMediaController();
    }

    private void attachMediaController() {
        if (mMediaController != null) {
            mMediaController.setMediaPlayer(this);
            mMediaController.setAnchorView(this);
            // Controls are usable only once the source is prepared; onPrepared enables them.
            mMediaController.setEnabled(isInPlaybackState());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the press toggles the controller; the move and up events of the same gesture do
        // nothing but are still consumed by the true below.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isInPlaybackState() && mMediaController != null) {
            if (mMediaController.isShowing()) {
                mMediaController.hide();
            } else {
                mMediaController.show();
            }
        }
        return true;
    }

    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING;
    }

    @Override
    public void start() {
        // While preparing, only the target changes and onPrepared starts playback later.
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        mTargetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        // Target PAUSED is set even before preparation, which keeps onPrepared from starting.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    @Override
    public int getDuration() {
        // The player's long duration is narrowed to int; 0 before the source is prepared.
        return isInPlaybackState() ? (int) mMediaPlayer.getDuration() : 0;
    }

    /**
     * Before the source is prepared, the position it will start at.
     */
    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mMediaPlayer.getCurrentPosition() : mSeekWhenPrepared;
    }

    @Override
    public void seekTo(int msec) {
        // Example: seekTo(30000) while preparing stores 30000; onPrepared seeks there and this
        // branch resets it to 0.
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            // release(true) then clears the target too, so the next source opened does not start
            // by itself.
            mMediaPlayer.stop();
        }
        release(true);
    }

    public void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // State returns to IDLE even when no player existed, and the buffering indicator is hidden
        // in both cases.
        mCurrentState = STATE_IDLE;
        if (clearTargetState) {
            mTargetState = STATE_IDLE;
        }
        showBuffering(false);
    }

    /**
     * Nothing plays on behind the screen: the floating controller and title bar of this view close.
     */
    public void stopBackgroundPlay() {
        if (mMediaController != null) {
            mMediaController.hide();
        }
        if (mActionBar != null) {
            mActionBar.hide();
        }
    }

    public int getVideoQuality() {
        return mVideoQuality;
    }

    public void setVideoQuality(int quality) {
        mVideoQuality = quality;
    }

    public boolean isInSlowMode() {
        return mSlowMode;
    }

    /**
     * Plays at half speed.
     */
    public void setSlowMode(boolean slowMode) {
        mSlowMode = slowMode;
        // With no player yet, the flag is applied by the next openVideo.
        if (mMediaPlayer != null) {
            mMediaPlayer.setSpeed(slowMode ? SLOW_SPEED : 1f);
        }
    }

    public boolean isInMirrorMode() {
        return mMirrorMode;
    }

    /**
     * Flips the picture left to right.
     */
    public void setMirrorMode(boolean mirrorMode) {
        mMirrorMode = mirrorMode;
        // setRenderView applies the same scale to any later surface.
        mRenderView.setScaleX(mirrorMode ? -1f : 1f);
    }

    /**
     * Landscape fills the parent's height; portrait goes back to the height the layout gave.
     */
    public void setVideoLayout(int orientation) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Not yet in a layout: there is nothing to change.
        if (params == null) {
            return;
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Checking for MATCH_PARENT keeps a second landscape call from saving MATCH_PARENT as
            // the portrait height. Example: height 600 px, landscape saves 600 and sets
            // MATCH_PARENT; portrait sets 600 again.
            if (params.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                mPortraitHeight = params.height;
            }
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (mPortraitHeight != 0) {
            params.height = mPortraitHeight;
        }
        setLayoutParams(params);
    }
}
