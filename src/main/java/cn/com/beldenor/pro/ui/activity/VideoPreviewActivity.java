/*
 * Plays one looping video whose path arrives as an Intent extra, with a play button and a
 * buffering spinner over it. start() puts the path into the Intent. init() injects the annotated
 * views, wires clicks to onClick, shows the spinner, reads the path back and schedules playback.
 * Tapping the video stops it and shows the play button. Tapping the play button sets the source,
 * prepares and starts again. onDestroy stops and releases the player.
 */
package cn.com.beldenor.pro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.util.Logger;

import com.thirdparty.os.handler.DelayedHandler;
import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;
import com.umeng.analytics.MobclickAgent;
import com.yqritc.scalablevideoview.ScalableVideoView;

import java.io.IOException;

public class VideoPreviewActivity extends BaseActivity {
	private static final String TAG = "VideoPreviewActivity";
	
	/**
	 * Key shared by start() and readVideoPathFromIntent(); the path only arrives if both use it.
	 */
	private static final String EXTRA_VIDEO_PATH = "video_path";
	
	@ResourceId(value=R.id.video_view)
	private ScalableVideoView videoView;
	
	@ResourceId(value=R.id.btn_play)
	private ImageView playButton;
	
	@ResourceId(value=R.id.buffering_progress)
	private ProgressBar bufferingProgress;
	
	private String videoPath;
	
	public static void start(Activity context, String videoPath) {
		Intent intent = new Intent(context, VideoPreviewActivity.class);
		intent.putExtra(EXTRA_VIDEO_PATH, videoPath);
		context.startActivity(intent);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_video_play;
	}

	@Override
	protected String getPageName() {
		return TAG;
	}

	@Override
	protected void init() {
		// Must run first, since the annotated view fields are only filled from the layout ids
		// here.
		ViewInjector.inject(this, this);
		playButton.setOnClickListener(this);
		videoView.setOnClickListener(this);
		bufferingProgress.setVisibility(View.VISIBLE);
		try {
			videoView.setDataSource("");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// videoPath stays null when the Intent carries no extras, and playVideo then only logs.
		readVideoPathFromIntent();
		playVideo(videoPath);
	}

	private void readVideoPathFromIntent() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			videoPath = bundle.getString(EXTRA_VIDEO_PATH, null);
		}
	}

	private void playVideo(final String videoPath) {
		// A null or empty path skips playback, so the spinner stays visible.
		if (!TextUtils.isEmpty(videoPath)) {
			DelayedHandler delayHandler = new DelayedHandler();
			// Playback runs 50 ms later instead of inline; the button and spinner are hidden only
			// if start() is reached without an IOException.
			delayHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						videoView.setDataSource(videoPath);
						videoView.setLooping(true);
						videoView.prepare();
						videoView.start();
						playButton.setVisibility(View.GONE);
						bufferingProgress.setVisibility(View.GONE);
					} catch (IOException e) {
						Logger.debug(TAG, e.getLocalizedMessage());
					}
				}
			}, 50L);
		} else {
			Logger.debug(TAG, "videoPath is null");
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		 videoView.stop();
		 videoView.release();
		 videoView = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_play:
	    	try {
				// Restarting sets the source and prepares again rather than just calling start(),
				// since the video tap leaves the player stopped.
				if (!videoView.isPlaying() && !TextUtils.isEmpty(videoPath)) {
			        videoView.setDataSource(videoPath);
			        videoView.setLooping(true);
			        videoView.prepare();
			        videoView.start();
					playButton.setVisibility(View.GONE);
				}
			} catch (IOException e) {
				Log.e(TAG, e.getLocalizedMessage());
			}
	    	break;
	    case R.id.video_view:
	    	// A tap on a stopped video does nothing, so only the play button restarts it.
	    	if (videoView.isPlaying()) {
	    		videoView.stop();
	    		playButton.setVisibility(View.VISIBLE);
	    	}
	    	break;
		}
	}
}
