/*
 * Turns a button into a resend-code countdown that disables itself while showing the seconds left.
 * startCountdown starts a java.util.Timer that fires every second on its own thread and sends a
 * tick to mTickHandler, which updates the text and the remaining time. When time runs out, the
 * button is re-enabled and the timer stopped. saveCountdown and restoreCountdown keep the
 * remaining time in BeldeNorApp so a countdown can resume after the view is recreated.
 * restoreCountdown also loads the text patterns that startCountdown needs.
 */
package cn.com.beldenor.pro.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Button;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.R;

import com.thirdparty.os.handler.DelayedHandler;

import java.util.Timer;
import java.util.TimerTask;

public class SmsButton extends Button {

	private static final int TICK_WHAT = 0;
	private long mRemainingMillis;

	private long mDuration = 60 * 1000;
	private Timer mTimer;
	private TimerTask mTimerTask;
	private boolean mCounting = false;

	private String mNormalText;
	private String mPressedText;
	
	public SmsButton(Context context) {
		super(context);
	}

	public SmsButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	DelayedHandler mTickHandler = new DelayedHandler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == TICK_WHAT) {
				// The text shows the value before subtracting. With 60000 ms, the tick at 0 s
				// shows 60 and leaves 59000. The tick at 59 s shows 1 and leaves 0. The tick at 60
				// s drops to -1000 and restores the normal text and the enabled state.
				SmsButton.this.setText(String.format(mPressedText, mRemainingMillis / 1000l));
				mRemainingMillis -= 1000l;

				if (mRemainingMillis < 0) {
					SmsButton.this.setEnabled(true);
					SmsButton.this.setText(mNormalText);
					stopCountdown();
				}

			}
			return false;
		}
	});

	public void startCountdown() {
		startCountdown(mDuration);
	}

	public void startCountdown(long duration /* 毫秒 */) {

		mTimer = new Timer();
		mTimerTask = new TimerTask() {

			@Override
			public void run() {
				mTickHandler.sendMessage(TICK_WHAT);
			}
		};

		mCounting = true;
		mRemainingMillis = duration;
		// mPressedText must already be set, by restoreCountdown or setTextPressed, because it is
		// the format pattern here and on every tick.
		setText(String.format(mPressedText, mRemainingMillis / 1000l));
		setEnabled(false);

		mTimer.schedule(mTimerTask, 0, 1000);
	}
	
	public void stopCountdown() {
		mCounting = false;
		
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}

		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}
	
	public void restoreCountdown() {
		// 读取资源文件
    	mNormalText = getContext().getString(R.string.btn_get_mcode);
		mPressedText = getContext().getString(R.string.btn_resend_mcode);

		if (BeldeNorApp.isTimerRunning()) {
			startCountdown(Math.abs(BeldeNorApp.consumeElapsedTime()));
		}
	}
	
	public void saveCountdown() {
		if (mCounting) {
			// The remaining time is stored together with the current wall-clock time, and then the
			// timer is stopped so no ticks reach the button afterwards.
			BeldeNorApp.saveTimer(mRemainingMillis, System.currentTimeMillis());
			
			stopCountdown();
		}
	}
	
	public void setTextNormal(String textNormal) {
		mNormalText = textNormal;
		setText(mNormalText);
	}
	
	public void setTextPressed(String textPressed) {
		mPressedText = textPressed;
	}
	
	public void setDuration(long duration) {
		mDuration = duration;
	}
	
}
