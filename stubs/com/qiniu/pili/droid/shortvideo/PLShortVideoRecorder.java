// Stand-in for PLDroid's short video recorder (the SDK is not served and records from the camera and microphone: a device). No camera is opened and no frame is recorded: it is ready on resume, times the sections held down (up to the longest recording), focuses at once, and joining the sections fails, as there is no video to join.
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class PLShortVideoRecorder {

    /**
     * Given to onSaveVideoFailed: there is no recorded video.
     */
    private static final int ERROR_NO_VIDEO = -1;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Long> mSections = new ArrayList<Long>();
    private PLRecordStateListener mRecordStateListener;
    private PLFocusListener mFocusListener;
    private PLRecordSetting mRecordSetting;
    private boolean mReady;
    private long mSectionStart = -1;

    private final Runnable mMaxDurationReached = new Runnable() {
        @Override
        public void run() {
            endSection();
            mRecordStateListener.onRecordCompleted();
        }
    };

    public void setRecordStateListener(PLRecordStateListener listener) {
        mRecordStateListener = listener;
    }

    public void setFocusListener(PLFocusListener listener) {
        mFocusListener = listener;
    }

    /**
     * Only the record setting is kept; the preview and the camera, microphone, encoding and beauty
     * settings are ignored, where PLDroid uses them to set up its camera preview and encoders.
     */
    public void prepare(GLSurfaceView preview, PLCameraSetting cameraSetting, PLMicrophoneSetting microphoneSetting,
                        PLVideoEncodeSetting videoEncodeSetting, PLAudioEncodeSetting audioEncodeSetting,
                        PLFaceBeautySetting faceBeautySetting, PLRecordSetting recordSetting) {
        mRecordSetting = recordSetting;
    }

    public void resume() {
        mReady = true;
        mRecordStateListener.onReady();
    }

    public void pause() {
        endSection();
        mReady = false;
    }

    public void destroy() {
        pause();
        mSections.clear();
    }

    private long totalDuration() {
        long total = 0;
        for (long section : mSections) {
            total += section;
        }
        return total;
    }

    /**
     * False when not ready, already recording or the longest recording is reached.
     */
    public boolean beginSection() {
        long left = mRecordSetting.maxRecordDuration - totalDuration();
        if (!mReady || mSectionStart >= 0 || left <= 0) {
            return false;
        }
        mSectionStart = SystemClock.uptimeMillis();
        mHandler.postDelayed(mMaxDurationReached, left);
        mRecordStateListener.onRecordStarted();
        return true;
    }

    public void endSection() {
        if (mSectionStart < 0) {
            return;
        }
        mHandler.removeCallbacks(mMaxDurationReached);
        long duration = Math.min(SystemClock.uptimeMillis() - mSectionStart, mRecordSetting.maxRecordDuration - totalDuration());
        mSectionStart = -1;
        mSections.add(duration);
        mRecordStateListener.onRecordStopped();
        mRecordStateListener.onSectionIncreased(duration, totalDuration(), mSections.size());
    }

    public boolean deleteLastSection() {
        if (mSections.isEmpty() || mSectionStart >= 0) {
            return false;
        }
        long duration = mSections.remove(mSections.size() - 1);
        mRecordStateListener.onSectionDecreased(duration, totalDuration(), mSections.size());
        return true;
    }

    public void concatSections(PLVideoSaveListener listener) {
        listener.onSaveVideoFailed(ERROR_NO_VIDEO);
    }

    /**
     * Joining ends at once, so there is nothing to cancel.
     */
    public void cancelConcat() {
    }

    /**
     * The indicator size and point are ignored, and both callbacks report success at once; PLDroid
     * focuses the camera on that point before reporting.
     */
    public void manualFocus(int indicatorWidth, int indicatorHeight, int x, int y) {
        mFocusListener.onManualFocusStart(true);
        mFocusListener.onManualFocusStop(true);
    }
}
