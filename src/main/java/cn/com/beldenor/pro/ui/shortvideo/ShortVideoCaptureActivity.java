/*
 * Records a short video as a series of press-and-hold sections with the Qiniu short-video recorder
 * on a GL camera preview, then joins the sections into one file and passes it on. initViews
 * creates the save dialog and calls setupRecorder, which configures camera, encoding and record
 * limits, prepares the recorder on the preview and wires the touch handlers. Recorder callbacks
 * then drive the UI: onReady enables recording, section callbacks move the progress bar and toggle
 * the delete and concat buttons, and save callbacks dismiss the dialog. After a successful join, a
 * frame is saved as an image on a worker thread and ShortVideoActivity opens with both paths. A
 * focus tap stores the indicator offsets in focusX and focusY, which onManualFocusStart later
 * reads.
 */
package cn.com.beldenor.pro.ui.shortvideo;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ui.activity.ShortVideoActivity;
import cn.com.beldenor.pro.ui.activity.base.BaseActivity;
import cn.com.beldenor.pro.ui.shortvideo.view.FocusIndicator;
import cn.com.beldenor.pro.ui.shortvideo.view.SaveProgressDialog;
import cn.com.beldenor.pro.ui.shortvideo.view.SectionProgressBar;
import cn.com.beldenor.pro.util.StoragePathUtils;
import cn.com.beldenor.pro.util.VideoUtils;

import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLFocusListener;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

public class ShortVideoCaptureActivity extends BaseActivity implements PLFocusListener, PLRecordStateListener, PLVideoSaveListener {

    /**
     * Minimum total recorded time before joining is allowed, and the first marker on the progress
     * bar. For example, 2800 ms of sections keeps concat disabled, and 3000 ms enables it.
     */
    public final static int MAX_CONCAT_DURATION = 3000; //millis
    /**
     * Recording cap, given to both the record settings and the progress bar so the bar's full
     * width equals the recorder's limit.
     */
    public final static int MAX_RECORD_DURATION = 10 * 1000; //millis

    @BindView(R.id.preview)
    GLSurfaceView mPreview;

    @BindView(R.id.focus_indicator)
    FocusIndicator mFocusIndicator;

    @BindView(R.id.record_progressbar)
    SectionProgressBar mSectionProgressBar;

    @BindView(R.id.record)
    View mRecordBtn;

    @BindView(R.id.delete)
    View mDeleteBtn;

    @BindView(R.id.concat)
    View mConcatBtn;

    private static final String TAG = "ShortVideoCaptureActivity";
    /**
     * Assigned in setupRecorder and used unguarded by onResume, onPause, onDestroy and every
     * click, so it must exist before any of them run.
     */
    PLShortVideoRecorder recorder;
    private PLCameraSetting cameraSetting;
    SaveProgressDialog saveProgressDialog;
    /**
     * Kept between calls: only codes 4 and 5 assign it, so any other code shows whatever was
     * stored last.
     */
    String errorMessage;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ShortVideoCaptureActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_short_video_capture;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        saveProgressDialog = new SaveProgressDialog(this);
        // The lambda reads recorder only when the dialog is cancelled, so assigning recorder
        // afterwards in setupRecorder is fine.
        saveProgressDialog.setOnCancelListener(dialog -> recorder.cancelConcat());
        // Runs after binding because setupRecorder uses the bound preview, buttons and progress
        // bar.
        setupRecorder();
    }

    private void setupRecorder() {
        recorder = new PLShortVideoRecorder();
        recorder.setRecordStateListener(this);
        recorder.setFocusListener(this);

        cameraSetting = new PLCameraSetting();
        cameraSetting.setCameraId(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK);
        cameraSetting.setCameraPreviewSizeRatio(PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_4_3);
        cameraSetting.setCameraPreviewSizeLevel(PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_480P);

        PLMicrophoneSetting microSetting = new PLMicrophoneSetting();

        PLVideoEncodeSetting videoEncodeSetting = new PLVideoEncodeSetting(this);
        // 480x360 keeps the 4:3 shape of the preview. The bitrate is 1,024,000 bits per second at
        // 25 frames per second.
        videoEncodeSetting.setPreferredEncodingSize(480, 360);
        videoEncodeSetting.setEncodingBitrate(1024 * 1000);
        videoEncodeSetting.setEncodingFps(25);

        PLAudioEncodeSetting audioEncodeSetting = new PLAudioEncodeSetting();
        PLRecordSetting recordSetting = new PLRecordSetting();
        recordSetting.setMaxRecordDuration(MAX_RECORD_DURATION);
        // Sections are cached in this directory, and the joined result is written to the file path
        // on the next line.
        recordSetting.setVideoCacheDir(StoragePathUtils.getVideoCacheDir(this));
        recordSetting.setVideoFilepath(StoragePathUtils.getVideoFilePath(this));

        // Binds the recorder to the GL preview. Readiness arrives later through onReady, which
        // enables the record button.
        recorder.prepare(mPreview, cameraSetting, microSetting,
                videoEncodeSetting, audioEncodeSetting, null, recordSetting);

        // Marks the 3000 ms point on a bar that spans 10000 ms.
        mSectionProgressBar.setFirstPointTime(MAX_CONCAT_DURATION);
        mSectionProgressBar.setTotalTime(this, MAX_RECORD_DURATION);

        // a section is recorded while the record button is held down
        mRecordBtn.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                // If beginSection returns false, the button is not shown as active and a toast
                // reports the failure.
                if (recorder.beginSection()) {
                    setRecordingState(true);
                } else {
                    showToastResId(R.string.toast_start_record_error);
                }
            } else if (action == MotionEvent.ACTION_UP) {
                // Releasing always ends the section and clears the active look, even if starting
                // had failed.
                recorder.endSection();
                setRecordingState(false);
            }
            // Returning false leaves the event unconsumed, so the button's own touch handling
            // still runs.
            return false;
        });

        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // center the focus indicator on the tap point
                focusX = (int) e.getX() - mFocusIndicator.getWidth() / 2;
                // Worked example: a tap at (300, 400) with an 80x80 indicator stores the offsets
                // (260, 360).
                focusY = (int) e.getY() - mFocusIndicator.getHeight() / 2;
                // The recorder gets the indicator size and the raw tap point. The stored offsets
                // are applied only once onManualFocusStart reports success.
                recorder.manualFocus(mFocusIndicator.getWidth(), mFocusIndicator.getHeight(), (int) e.getX(), (int) e.getY());
                return false;
            }
        });
        mPreview.setOnTouchListener((v, event) -> {
            // The preview consumes every event so the detector sees the full down-to-up sequence
            // it needs to recognise a tap.
            gestureDetector.onTouchEvent(event);
            return true;
        });

        // Starts with zero sections and 0 ms, so delete and concat begin disabled.
        updateSectionState(0, 0);
    }

    private void setRecordingState(boolean isRecording) {
        mRecordBtn.setActivated(isRecording);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Disabled until the recorder calls onReady again after resuming.
        mRecordBtn.setEnabled(false);
        recorder.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the held-button look, because a hold interrupted by pausing never delivers its
        // ACTION_UP here.
        setRecordingState(false);
        recorder.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recorder.destroy();
    }

    public void onClickDelete(View v) {
        // Success is reflected through onSectionDecreased; only failure is handled here.
        if (!recorder.deleteLastSection()) {
            showToastResId(R.string.toast_delete_video_section_error);
        }
    }

    public void onClickConcat(View v) {
        saveProgressDialog.show();
        // This activity is the save listener, so the outcome arrives in onSaveVideoSuccess,
        // onSaveVideoFailed or onSaveVideoCanceled.
        recorder.concatSections(this);
    }

    private void updateSectionState(int sectionCount, long duration) {
        // Posted to the UI thread because section callbacks call this method. For example, 2
        // sections totalling 2800 ms enable delete and leave concat disabled.
        runOnUiThread(() -> {
            mDeleteBtn.setEnabled(sectionCount > 0);
            mConcatBtn.setEnabled(duration >= MAX_CONCAT_DURATION);
        });
    }

    @Override
    public void onReady() {
        // Posted to the UI thread like the other view changes made from recorder callbacks.
        runOnUiThread(() -> mRecordBtn.setEnabled(true));
    }


    @Override
    public void onError(final int error) {
        // 4: camera configuration error, 5: microphone configuration error
        if (error == 4) {
            errorMessage = getString(R.string.toast_camera_config_error);
        } else if (error == 5) {
            errorMessage = getString(R.string.toast_camera_microphone_error);
        }
        runOnUiThread(() -> showToast(errorMessage));
    }

    @Override
    public void onDurationTooShort() {
        runOnUiThread(() -> showToastResId(R.string.toast_video_too_short));
    }

    @Override
    public void onRecordStarted() {
        mSectionProgressBar.setCurrentState(SectionProgressBar.State.START);
    }

    @Override
    public void onRecordStopped() {
        mSectionProgressBar.setCurrentState(SectionProgressBar.State.PAUSE);
    }

    @Override
    public void onSectionIncreased(long incDuration, long totalDuration, int sectionCount) {
        updateSectionState(sectionCount, totalDuration);
        // Markers sit at cumulative totals: sections of 1200 ms and 1800 ms add points at 1200 ms
        // and 3000 ms.
        mSectionProgressBar.addBreakPointTime(totalDuration);
    }

    @Override
    public void onSectionDecreased(long decDuration, long totalDuration, int sectionCount) {
        updateSectionState(sectionCount, totalDuration);
        // Drops the newest marker to match the removed section, keeping markers and sections
        // one-to-one.
        mSectionProgressBar.removeLastBreakPoint();
    }

    @Override
    public void onRecordCompleted() {
        runOnUiThread(() -> showToastResId(R.string.toast_reached_max_duration));
    }

    private void processRecordedVideo(String filepath) {
        new Thread(() -> {
            // Frame extraction and image saving run on a new thread. Only the navigation returns
            // to the UI thread.
            String imagePath = VideoUtils.saveImage(this, VideoUtils.getVideoFrame(filepath));
            runOnUiThread(() -> {
                // The next screen receives both the video path and the saved frame's path. finish
                // removes the capture screen from the back stack.
                ShortVideoActivity.start(this, filepath, imagePath);
                finish();
            });
        }).start();
    }

    @Override
    public void onSaveVideoSuccess(final String filepath) {
        runOnUiThread(() -> {
            saveProgressDialog.dismiss();
            processRecordedVideo(filepath);
        });
    }

    @Override
    public void onSaveVideoFailed(final int errorCode) {
        runOnUiThread(() -> {
            saveProgressDialog.dismiss();
            // The recorder's numeric error code is appended to the message.
            showToast(getString(R.string.toast_video_concat_error) + errorCode);
        });
    }

    @Override
    public void onSaveVideoCanceled() {
        saveProgressDialog.dismiss();
    }

    @Override
    public void onProgressUpdate(float percentage) {
        // The fraction is scaled to a whole percent with truncation, so 0.375 becomes 37.
        saveProgressDialog.setProgress((int) (100 * percentage));
    }

    /**
     * Written by onSingleTapUp and read by onManualFocusStart as the indicator's top-left margins.
     */
    private int focusX;
    private int focusY;
    GestureDetector gestureDetector;

    @Override
    public void onAutoFocusStart() {
    }

    @Override
    public void onAutoFocusStop() {
    }

    @Override
    public void onManualFocusStart(boolean success) {
        if (success) {
            // The cast requires the indicator's layout params to be FrameLayout.LayoutParams.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFocusIndicator.getLayoutParams();
            layoutParams.leftMargin = focusX;
            layoutParams.topMargin = focusY;

            mFocusIndicator.setLayoutParams(layoutParams);
            mFocusIndicator.focus();
        } else {
            // A focus that fails to start hides the indicator and does not move it.
            mFocusIndicator.focusCancel();
        }
    }

    @Override
    public void onManualFocusStop(boolean success) {
        if (success) {
            mFocusIndicator.focusSuccess();
        } else {
            // Both outcomes only change the indicator's look; its position set at start stays.
            mFocusIndicator.focusFail();
        }
    }

    @Override
    public void onManualFocusCancel() {
        mFocusIndicator.focusCancel();
    }

}
