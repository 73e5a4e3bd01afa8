/*
 * Builds the control strip once from the layout into a non-focusable PopupWindow, then shows it
 * over the bottom edge of an anchor view. show() places the window, re-arms a FADE_OUT message and
 * starts a SHOW_PROGRESS loop on mHandler; hide() cancels both, dismisses the window and hides the
 * title bar and any showOnce views. The player is reached only through MediaPlayerControl, so
 * setMediaPlayer must come before the window can show or a button is pressed. A drag on the seek
 * bar stops the progress loop and keeps the window up until released.
 */
package tv.danmaku.ijk.media.example.widget.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brivatec.event.AppEvents;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cn.com.beldenor.pro.R;
import tv.danmaku.ijk.media.widget.MediaController;
import tv.danmaku.ijk.media.widget.VideoTitleBar;

/**
 * The players' controls in a floating window over the bottom of the video: play/pause, the seek
 * bar with the times, and the slow, mirror and full-screen toggles, which go to the player screen
 * on the AppEvents bus. The title bar given to setSupportActionBar shows and hides with it. It
 * hides after three seconds without a touch.
 */
public class DMediaController implements IDMediaController {

    /**
     * Milliseconds the controls stay up after the last show; show(0) means no fade at all.
     */
    private static final int DEFAULT_TIMEOUT = 3000;
    /**
     * What codes for mHandler: hide, or refresh the seek bar and times.
     */
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;

    private final PopupWindow mWindow;
    private final View mRoot;
    private final ImageButton mPauseButton;
    private final SeekBar mProgress;
    private final TextView mCurrentTime;
    private final TextView mEndTime;
    /**
     * Every control that setEnabled turns on or off together.
     */
    private final View[] mToggles;

    private View mAnchor;
    private View mVolumeAnchor;
    private VideoTitleBar mActionBar;
    private MediaController.MediaPlayerControl mPlayer;
    private boolean mShowing;
    private boolean mDragging;
    /**
     * Views added by showOnce; made visible on each show, then hidden and forgotten on hide.
     */
    private final List<View> mShowOnceViews = new ArrayList<>();

    @SuppressLint("InflateParams")
    public DMediaController(Activity activity) {
        mRoot = LayoutInflater.from(activity).inflate(R.layout.media_controller, null);
        mWindow = new PopupWindow(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable, so the activity's window keeps focus and key events while the strip is
        // up.
        mWindow.setFocusable(false);
        mWindow.setOutsideTouchable(false);
        mWindow.setBackgroundDrawable(new ColorDrawable(0));

        mPauseButton = (ImageButton) mRoot.findViewById(R.id.mediacontroller_play_pause);
        mProgress = (SeekBar) mRoot.findViewById(R.id.mediacontroller_seekbar);
        mCurrentTime = (TextView) mRoot.findViewById(R.id.mediacontroller_time_current);
        mEndTime = (TextView) mRoot.findViewById(R.id.mediacontroller_time_total);
        View slowButton = mRoot.findViewById(R.id.mediacontroller_slow);
        View mirrorButton = mRoot.findViewById(R.id.mediacontroller_mirror);
        View fullScreenButton = mRoot.findViewById(R.id.mediacontroller_fullscreen);
        mToggles = new View[] {mPauseButton, mProgress, slowButton, mirrorButton, fullScreenButton};

        mPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press flips play and pause, refreshes the icon and restarts the hide timer.
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                } else {
                    mPlayer.start();
                }
                updatePausePlay();
                show(DEFAULT_TIMEOUT);
            }
        });
        // Each of these buttons posts its own event instance, the same one on every click; the
        // subscriber on the bus decides what happens.
        slowButton.setOnClickListener(new EventClick(new AppEvents.FinishEvent()));
        mirrorButton.setOnClickListener(new EventClick(new AppEvents.ErrorEvent()));
        fullScreenButton.setOnClickListener(new EventClick(new AppEvents.SeekEvent()));
        mProgress.setOnSeekBarChangeListener(mSeekListener);
        mRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the strip outside its controls restarts the timer; returning false
                // leaves the event to the view's own handling.
                show(DEFAULT_TIMEOUT);
                return false;
            }
        });
    }

    /**
     * A toggle that the player screen carries out.
     */
    private class EventClick implements View.OnClickListener {
        private final Object mEvent;

        EventClick(Object event) {
            mEvent = event;
        }

        @Override
        public void onClick(View v) {
            AppEvents.getBus().post(mEvent);
            show(DEFAULT_TIMEOUT);
        }
    }

    @Override
    public void setAnchorView(View view) {
        mAnchor = view;
    }

    /**
     * The view whose bottom edge the controls sit on; the anchor view's when none is given.
     */
    public void setVolumeAnchorView(View view) {
        mVolumeAnchor = view;
    }

    public void setSupportActionBar(VideoTitleBar actionBar) {
        mActionBar = actionBar;
    }

    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        mPlayer = player;
    }

    @Override
    public void setEnabled(boolean enabled) {
        for (View view : mToggles) {
            view.setEnabled(enabled);
        }
    }

    @Override
    public boolean isShowing() {
        return mShowing;
    }

    @Override
    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /**
     * A timeout of 0 keeps the controls up until hide().
     */
    @Override
    public void show(int timeout) {
        View anchor = mVolumeAnchor != null ? mVolumeAnchor : mAnchor;
        // Placement runs only on the first show; an unattached anchor (no window token) or no
        // player leaves it hidden, and the rest of show() is skipped.
        if (!mShowing && mPlayer != null && anchor != null && anchor.getWindowToken() != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // Measured at the anchor's exact width with free height, to learn how tall the strip
            // is before placing it.
            mRoot.measure(View.MeasureSpec.makeMeasureSpec(anchor.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.UNSPECIFIED);
            mWindow.setWidth(anchor.getWidth());
            // The y puts the strip's bottom on the anchor's bottom. Example: anchor at y 200, 600
            // tall, strip 120 tall gives y 680.
            mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0],
                    location[1] + anchor.getHeight() - mRoot.getMeasuredHeight());
            mShowing = true;
        }
        if (!mShowing) {
            return;
        }
        if (mActionBar != null) {
            mActionBar.show(timeout);
        }
        for (View view : mShowOnceViews) {
            view.setVisibility(View.VISIBLE);
        }
        updatePausePlay();
        // Starts the progress loop at once; the handler reschedules it while playing.
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
        // Removing the pending fade first makes each show restart the countdown rather than add a
        // second one.
        mHandler.removeMessages(FADE_OUT);
        if (timeout != 0) {
            mHandler.sendEmptyMessageDelayed(FADE_OUT, timeout);
        }
    }

    /**
     * Shows the view with the controls, until they hide.
     */
    @Override
    public void showOnce(View view) {
        mShowOnceViews.add(view);
        show();
    }

    @Override
    public void hide() {
        // Both loops stop even if the window was not showing.
        mHandler.removeMessages(SHOW_PROGRESS);
        mHandler.removeMessages(FADE_OUT);
        if (mShowing) {
            try {
                mWindow.dismiss();
            } catch (IllegalArgumentException e) {
                // the window's activity is already gone
            }
            mShowing = false;
        }
        if (mActionBar != null) {
            mActionBar.hide();
        }
        for (View view : mShowOnceViews) {
            view.setVisibility(View.GONE);
        }
        mShowOnceViews.clear();
    }

    private void updatePausePlay() {
        mPauseButton.setImageResource(mPlayer.isPlaying() ? android.R.drawable.ic_media_pause
                : android.R.drawable.ic_media_play);
    }

    /**
     * The seek bar runs from 0 to 1000 over the duration.
     */
    private int setProgress() {
        int position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();
        // The 1000L keeps the product in long: 3,000,000 ms times 1000 would overflow an int.
        // Example: at 90,000 of 180,000 ms the bar reads 500.
        mProgress.setProgress(duration > 0 ? (int) (1000L * position / duration) : 0);
        mCurrentTime.setText(stringForTime(position));
        mEndTime.setText(stringForTime(duration));
        return position;
    }

    private static String stringForTime(int timeMs) {
        // Example: 3,725,000 ms gives 3725 s and 1 hour, so 1:02:05; 65,000 ms gives 01:05.
        // Locale.US keeps the digits ASCII.
        int totalSeconds = timeMs / 1000;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, totalSeconds / 60 % 60, totalSeconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            mDragging = true;
            // show(0) cancels the fade so the controls stay during the drag, and stopping
            // SHOW_PROGRESS keeps the loop from moving the thumb under the finger.
            show(0);
            mHandler.removeMessages(SHOW_PROGRESS);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (fromUser) {
                // Example: duration 200,000 ms and progress 250 seek to 50,000 ms; every move
                // while dragging seeks again.
                int position = (int) ((long) mPlayer.getDuration() * progress / 1000L);
                mPlayer.seekTo(position);
                mCurrentTime.setText(stringForTime(position));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            mDragging = false;
            // Restarts the fade timer and the progress loop.
            show(DEFAULT_TIMEOUT);
        }
    };

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FADE_OUT:
                    hide();
                    break;
                case SHOW_PROGRESS:
                    int position = setProgress();
                    if (!mDragging && mShowing && mPlayer.isPlaying()) {
                        removeMessages(SHOW_PROGRESS);
                        // Removing first keeps a single loop alive. The delay lands the next
                        // update on the next whole second: position 12,340 ms waits 660 ms. The
                        // loop ends when paused, hidden or dragging.
                        sendEmptyMessageDelayed(SHOW_PROGRESS, 1000 - (position % 1000));
                    }
                    break;
            }
        }
    };
}
