/*
 * Plays one video whose path arrives as an intent extra, using an ijk-based video view. initViews
 * binds the views and starts playback of the stored path. When playback completes, the source is
 * cleared and a play button appears; tapping it replays the same path through playVideo. onDestroy
 * stops and releases the player.
 */
package cn.com.beldenor.pro.ui.shortvideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ui.activity.base.BaseActivity;

import tv.danmaku.ijk.media.example.widget.media.DIjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class ShortVideoPlayerActivity extends BaseActivity implements IMediaPlayer.OnCompletionListener {

    @BindView(R.id.video_view)
    DIjkVideoView mVideoView;

    @BindView(R.id.btn_play)
    ImageView mBtnPlay;

    @BindView(R.id.buffering_progress)
    ProgressBar mBufferingProgress;

    private static final String TAG = "ShortVideoPlayerActivity";

    private static final String EXTRA_VIDEO_PATH = "video_path";

    private String videoPath;

    /**
     * Callers pass the video path here, and loadVideoFromIntent reads it back under the same key.
     */
    public static void start(Context context, String videoPath) {
        Intent intent = new Intent(context, ShortVideoPlayerActivity.class);
        intent.putExtra(EXTRA_VIDEO_PATH, videoPath);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_short_video_player;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        loadVideoFromIntent();
    }

    private void loadVideoFromIntent() {
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing plays and videoPath stays null, so later taps of the play button
        // pass null.
        if (bundle != null) {
            videoPath = bundle.getString(EXTRA_VIDEO_PATH, null);
            playVideo(videoPath);
        }
    }

    private void playVideo(String videoPath) {
        // Hidden for the length of playback; onCompletion shows it again.
        hidePlayButton();
        // Playback setup and start are repeated in full on each replay, so listeners and the path
        // are set again each time.
        mVideoView.setMediaBufferingIndicator(mBufferingProgress);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setVideoPath(videoPath);
        mVideoView.requestFocus();
        mVideoView.start();
    }

    @OnClick(R.id.btn_play)
    void onPlayClick() {
        playVideo(videoPath);
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // Clears the finished source so the next playVideo starts from a freshly set path.
        mVideoView.setVideoURI(null);
        showPlayButton();
    }

    private void showPlayButton() {
        mBtnPlay.setVisibility(View.VISIBLE);
    }

    private void hidePlayButton() {
        mBtnPlay.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.stopPlayback();
        mVideoView.release(true);
        mVideoView.stopBackgroundPlay();

        // native_profileEnd is a native call, so UnsatisfiedLinkError arises if its library is not
        // linked. It is printed rather than allowed to crash teardown.
        try {
            IjkMediaPlayer.native_profileEnd();
        } catch (UnsatisfiedLinkError error) {
            error.printStackTrace();
        }
    }
}
