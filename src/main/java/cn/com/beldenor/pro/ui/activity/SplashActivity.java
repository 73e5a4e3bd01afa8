/*
 * Shows a full-screen splash image that fades in, then after a fixed delay opens either the guide
 * page or the main page and closes itself. The next page is chosen by SettingsStore when the
 * delayed runnable fires, not when the splash opens. The runnable and its handler are kept in
 * fields so onDestroy can cancel a jump that is still pending.
 */
package cn.com.beldenor.pro.ui.activity;

import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.SettingsStore;

import com.thirdparty.os.handler.DelayedHandler;
import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;

/**
 * Blank page to enjoy some wonderful splash screen.
 *
 */
public class SplashActivity extends BaseActivity {

    private static final float ANIM_START_ALPHA = 0.6F;
    private static final float ANIM_END_ALPHA = 1.0F;
    /**
     * The fade-in lasts 1.5 s, shorter than the 2 s splash delay, so it ends before the next page
     * opens.
     */
    private static final int ANIM_DURATION = 1500;

    private static final int SPLASH_DELAY = 2 * 1000;    // 2 secs

    @ResourceId(R.id.splash_screen)
    private ImageView splashScreen;

    private Runnable jumpRunnable;

    private DelayedHandler handler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void init() {
        ViewInjector.inject(this, this);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        AlphaAnimation anim = new AlphaAnimation(ANIM_START_ALPHA, ANIM_END_ALPHA);
        anim.setDuration(ANIM_DURATION);
        // The animation runs only if the image view was injected.
        if (splashScreen != null) {
            splashScreen.startAnimation(anim);
        }

        jumpRunnable = new Runnable() {
            @Override
            public void run() {
                // The guide page is shown while SettingsStore reports it is still due; otherwise
                // the main page opens.
                if (SettingsStore.getInstance(SplashActivity.this).isShowGuidePage()) {
                    // 第一次进入App，显示新特性引导页
                    GuidePageActivity.start(SplashActivity.this);
                } else {
                    // 显示主页面
                    MainActivity.start(SplashActivity.this);
                }
                // Finishing removes the splash from the back stack, so pressing back on the next
                // page does not return to it.
                SplashActivity.this.finish();
            }
        };

        handler = new DelayedHandler();
        handler.postDelayed(jumpRunnable, SPLASH_DELAY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the pending runnable stops a page from opening after the splash has already
        // been destroyed, for example if the user leaves within the 2 s delay.
        handler.cancel(jumpRunnable);
    }
}
