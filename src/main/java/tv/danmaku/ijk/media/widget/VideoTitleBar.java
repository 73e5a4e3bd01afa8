/*
 * Floating video title bar with back, download and quality controls, shown in a PopupWindow above
 * an anchor view and hidden by a delayed FADE_OUT message. Built in code, the Context-only
 * constructor creates the popup, then setAnchorView() inflates the layout into the bar, wires its
 * buttons and builds the quality list. Built from XML, onFinishInflate() wires the children that
 * are already inflated. show() attaches the popup and re-arms the hide timer, and touches, keys
 * and button clicks call it to keep the bar up. Clicks and quality picks are posted to the app
 * event bus, and bus events toggle the buttons, set the title and end the subscription.
 */
package tv.danmaku.ijk.media.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.ListPopupWindow;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivatec.event.AppEvents;
import cn.com.beldenor.pro.util.ScreenUtils;
import com.brivatec.quality.QualityAdapter;

import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;

/**
 * A title bar with back, download and quality buttons, shown in a floating
 * window above the anchor view set with setAnchorView(). By default it hides
 * itself after three seconds of inactivity.
 */
public class VideoTitleBar extends FrameLayout
{
    private static final String TAG = VideoTitleBar.class.getSimpleName();

    private Context mContext;
    private PopupWindow mWindow;
    /**
     * Top of the window's visible frame, read at construction; 0 means unknown, and show() then
     * uses the status_bar_height dimension.
     */
    private int mStatusBarHeight;
    private View mAnchor;
    private View mQualityAnchor;
    /**
     * Root whose children hold the controls; in both paths it ends up as the bar itself.
     */
    private View mRoot;
    private TextView mVideoTitle;
    private TextView mQualityButton;
    private TextView mDownloadButton;
    private ImageButton mBackButton;
    private String[] mQualityArray;
    private ListPopupWindow mQualityWindow;
    private QualityAdapter mAdapter;
    /**
     * Tracks whether mWindow is shown: show() attaches the popup only when this is false, and
     * hide() dismisses it only when this is true.
     */
    private boolean mShowing;
    private static final int sDefaultTimeout = 3000;
    private static final int FADE_OUT = 1;

    /**
     * Applied to the title popup in show() and to the quality list each time it opens.
     */
    private int mAnimStyle;

    private View.OnClickListener mBackBtnListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only posts PauseEvent on the bus; the bar itself is not hidden here.
            AppEvents.getBus().post(new AppEvents.PauseEvent());
        }

    };

    private View.OnClickListener mDownloadBtnListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            AppEvents.getBus().post(new AppEvents.StopEvent());
        }

    };

    private View.OnClickListener mQualityBtnListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Clicking while the list is open closes it, so the button toggles the list.
            if (mQualityWindow.isShowing()) {
                mQualityWindow.dismiss();
            } else {
                final int[] location = new int[2];
                mQualityButton.getLocationOnScreen(location);
                // The button's screen position sets the list offsets: the left edge shifted back
                // 25 dp and the top pushed down 30 dp, with the list anchored to mQualityAnchor.
                final Rect anchorRect =
                        new Rect(location[0], location[1], location[0]
                                + mQualityButton.getWidth(), location[1] + mQualityButton.getHeight());
                // Reuses the bar's animation style, which setAnimationStyle() can change.
                mQualityWindow.setAnimationStyle(mAnimStyle);
                mQualityWindow.setHorizontalOffset(anchorRect.left
                        - ScreenUtils.dpToPx(mContext, 25));
                mQualityWindow.setVerticalOffset(anchorRect.top + ScreenUtils.dpToPx(mContext, 30));
                mQualityWindow.setAnchorView(mQualityAnchor);
                mQualityWindow.show();
            }

            // 将自动隐藏时间重新设置
            show(sDefaultTimeout);
        }

    };

    private OnShownListener mShownListener;
    private OnHiddenListener mHiddenListener;

    public interface OnShownListener {
        public void onShown();
    }

    public interface OnHiddenListener {
        public void onHidden();
    }

    /**
     * XML path: the bar itself is the root, and onFinishInflate() wires its children. No floating
     * window is created here, so setAnchorView() and show() need the Context-only constructor.
     */
    public VideoTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRoot = this;
        initTitleBar(context);
    }

    /**
     * Code path: builds the PopupWindow that setAnchorView() later fills and show() displays.
     */
    public VideoTitleBar(Context context) {
        super(context);
        if (initTitleBar(context)) {
            initFloatingWindow();
        }
    }

    /**
     * Always returns true, so the single-argument constructor always builds the floating window.
     */
    private boolean initTitleBar(Context context) {
        mContext = context;
        // The bar stays registered on the app bus until a PlayEvent arrives or its activity is
        // destroyed; see unregisterEvents().
        AppEvents.getBus().register(this);
        watchActivityDestroy();
        initStatusBarHeight();
        return true;
    }

    private void watchActivityDestroy() {
        // The context must be an Activity or null; any other context fails this cast.
        final Activity activity = (Activity) mContext;
        if (activity == null) {
            return;
        }
        // The callbacks are registered on the Application and see every activity, but only the
        // destruction of this bar's own activity unregisters the bar and removes the callback.
        activity.getApplication().registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity a) {
                    }

                    @Override
                    public void onActivityResumed(Activity a) {
                    }

                    @Override
                    public void onActivityPaused(Activity a) {
                    }

                    @Override
                    public void onActivityStopped(Activity a) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity a) {
                        if (a == activity) {
                            AppEvents.getBus().unregister(VideoTitleBar.this);
                            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                        }
                    }
                });
    }

    @Override
    public void onFinishInflate() {
        // mRoot is set only by the XML constructor or by setAnchorView(), so a bar built in code
        // skips wiring here.
        if (mRoot != null)
            initTitleBarView(mRoot);
    }

    private void initFloatingWindow() {
        mWindow = new PopupWindow(mContext);
        // Not focusable, so key input stays with the window underneath.
        mWindow.setFocusable(false);
        mWindow.setBackgroundDrawable(null);
        mWindow.setOutsideTouchable(false);
        mAnimStyle = android.R.style.Animation;
    }

    /**
     * 获取状态栏高度
     */
    private void initStatusBarHeight() {
        Activity activity = (Activity) mContext;
        if (activity != null) {
            Rect frame = new Rect();
            // Before the window is laid out, the frame top can still be 0, which show() treats as
            // unknown.
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            mStatusBarHeight = frame.top;
        }
    }

    /**
     * Set the view that acts as the anchor for the title bar. This can for
     * example be a VideoView, or your Activity's main view.
     * 
     * @param view
     *            The view to which to anchor the title bar when it is visible.
     */
    public void setAnchorView(View view) {
        mAnchor = view;
        // Clears the earlier layout so repeated calls do not stack copies of the views.
        removeAllViews();
        mRoot = makeTitleBarView();
        mWindow.setContentView(mRoot);
        mWindow.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        mWindow.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        // Order matters: initTitleBarView() fills mQualityArray, which initQualityPopupView()
        // hands to the adapter.
        initTitleBarView(mRoot);
        initQualityPopupView();
    }

    /**
     * 用于视频质量弹出框的锚点View
     */
    public void setQualityAnchorView(View view) {
        mQualityAnchor = view;
    }

    /**
     * Create the title bar view. Derived classes can override this to create
     * their own.
     * 
     * @return The title bar view.
     */
    protected View makeTitleBarView() {
        LayoutInflater inflate = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this as root and attach enabled, inflate returns the bar itself, so the popup shows
        // the bar with the layout as its children.
        return inflate.inflate(R.layout.video_titlebar, this);
    }

    private void initTitleBarView(View v) {
        mBackButton = (ImageButton) v.findViewById(R.id.titlebar_btn_back);
        if (mBackButton != null) {
            mBackButton.setOnClickListener(mBackBtnListener);
        }

        mVideoTitle = (TextView) v.findViewById(R.id.titlebar_video_title);

        mDownloadButton = (TextView) v.findViewById(R.id.titlebar_download);
        if (mDownloadButton != null) {
            mDownloadButton.setOnClickListener(mDownloadBtnListener);
        }

        // Unlike the other controls, the quality button is used below without a null check, so the
        // layout must contain it.
        mQualityButton = (TextView) v.findViewById(R.id.titlebar_video_quality);
        if (mQualityButton != null) {
            mQualityButton.setOnClickListener(mQualityBtnListener);
        }

        // 初始化质量文字
        mQualityArray = getResources().getStringArray(R.array.video_quality);

        // 默认选中最高清晰度
        mQualityButton.setText(mQualityArray[VideoQuality.VIDEO_QUALITY_HIGH]);
    }

    @SuppressLint("InflateParams")
    private void initQualityPopupView() {
        mQualityWindow = new ListPopupWindow(mContext);
        mQualityWindow.setWidth(getResources().getDimensionPixelSize(
                R.dimen.video_quality_popup_width));
        mQualityWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Touches outside the list do not dismiss it; it closes on a button toggle, an item pick
        // or hide().
        mQualityWindow.setForceIgnoreOutsideTouch(true);
        mQualityWindow.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(),
                R.drawable.bg_video_quality, null));
        // The adapter lists the strings in array order, which is the order of the VideoQuality
        // constants.
        mAdapter = new QualityAdapter(mContext, Arrays.asList(mQualityArray));
        mQualityWindow.setAdapter(mAdapter);
        mQualityWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The position indexes video_quality: picking the third row posts QualityEvent(2),
                // which is VIDEO_QUALITY_HIGH.
                AppEvents.getBus().post(new AppEvents.QualityEvent(position));

                final int pos = position;
                // The event goes out first; 500 ms later, on the calling thread's looper, the list
                // closes and the label and selection update.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mQualityWindow.dismiss();
                        mQualityButton.setText(mQualityArray[pos]);
                        mAdapter.setSelectedQuality(pos);
                    }

                }, 500);

            }

        });
    }

    /**
     * 设置mVideoTitle文本
     */
    public void setVideoTitle(String title) {
        // A title set before the layout is wired is dropped, because mVideoTitle is still null.
        if (mVideoTitle != null)
            mVideoTitle.setText(title);
    }

    /**
     * 显示视频清晰度选择
     */
    public void showQualityButton() {
        if (mQualityButton != null) {
            mQualityButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏视频清晰度选择
     */
    public void hideQualityButton() {
        if (mQualityButton != null) {
            mQualityButton.setVisibility(View.GONE);
        }
    }

    public void showDownloadButton() {
        if (mDownloadButton != null) {
            mDownloadButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideDownloadButton() {
        if (mDownloadButton != null) {
            mDownloadButton.setVisibility(View.GONE);
        }
    }

    /**
     * 设置title bar 动画类型
     */
    public void setAnimationStyle(int animationStyle) {
        mAnimStyle = animationStyle;
    }

    /**
     * 显示Title bar，默认为超时3s隐藏
     */
    public void show() {
        show(sDefaultTimeout);
    }

    /**
     * 显示TitleBar
     * 
     * @param timeout
     *            隐藏前等待时间ms
     */
    public void show(int timeout) {
        // The popup is attached only once, and only while the anchor is attached to a window;
        // later calls go straight to re-arming the timer.
        if (!mShowing && mAnchor != null && mAnchor.getWindowToken() != null) {
        	final int[] location = new int[2];
            mAnchor.getLocationOnScreen(location);
            final Rect anchorRect =
                    new Rect(location[0], location[1], location[0] + mAnchor.getWidth(), location[1]
                            + mAnchor.getHeight());
            mWindow.setAnimationStyle(mAnimStyle);
            // Example: a measured top of 0 falls back to the dimension, and if ScreenUtils reports
            // no status bar the bar sits at y = 0 whatever the height.
            int statusBarHeight = 0;
            int height =
                    mStatusBarHeight != 0 ? mStatusBarHeight : getResources()
                            .getDimensionPixelSize(R.dimen.status_bar_height);
            // 只有存在状态栏时才向下偏移状态栏高度
            if (ScreenUtils.hasStatusBar(getContext())) {
                statusBarHeight = height;
            }
            // Gravity.TOP with y set to the status bar height places the bar just below the status
            // bar, at the anchor's screen x.
            mWindow.showAtLocation(mAnchor, Gravity.TOP, anchorRect.left, statusBarHeight);
            mShowing = true;
            if (mShownListener != null) {
                mShownListener.onShown();
            }
        }
        // A zero timeout leaves any pending FADE_OUT in place, so show() followed by show(0) still
        // hides after three seconds; only a non-zero timeout replaces the pending message.
        if (timeout != 0) {
            // 一段时间后隐藏
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), timeout);
        }
    }

    public boolean isShowing() {
        return mShowing;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case FADE_OUT:
                hide();
                break;
            }

        }
    };

    public void hide() {
        if (mAnchor == null) {
            return;
        }

        if (mShowing) {
            try {
                // The quality list is dismissed first so it does not stay on screen after the bar
                // is gone.
                if (mQualityWindow != null && mQualityWindow.isShowing())
                    mQualityWindow.dismiss();
                mWindow.dismiss();
            } catch (IllegalArgumentException ex) {
                Log.d(TAG, "VideoTitleBar already removed");
            }
            mShowing = false;
            if (mHiddenListener != null) {
                mHiddenListener.onHidden();
            }
        }
    }

    public void setOnShownListener(OnShownListener l) {
        mShownListener = l;
    }

    public void setOnHiddenListener(OnHiddenListener l) {
        mHiddenListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        show(sDefaultTimeout);
        // Consumes the touch and restarts the three-second timer.
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show(sDefaultTimeout);
        // Restarts the timer but returns false, so the trackball event goes on to other handlers.
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Back and menu hide the bar and are consumed on both key-down and key-up; other keys
        // restart the timer and are dispatched normally.
        if (keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_MENU) {
            hide();
            return true;
        } else {
            show(sDefaultTimeout);
            return super.dispatchKeyEvent(event);
        }
    }

    @Subscribe
    public void switchToPortrait(AppEvents.ResumeEvent evt) {
        // On ResumeEvent both optional buttons are set to GONE, so they take no space in the bar.
        hideQualityButton();
        hideDownloadButton();
    }

    @Subscribe
    public void switchToLandscape(AppEvents.DownloadEvent evt) {
        // The quality button is always shown; the download button only when the event allows it.
        showQualityButton();
        if (evt.canDownload) {
            showDownloadButton();
        }
    }

    @Subscribe
    public void setVideoTitle(AppEvents.TitleEvent evt) {
        // Bus entry point for the title; the same null rule applies as for the String overload.
        setVideoTitle(evt.title);
    }

    @Subscribe
    public void unregisterEvents(AppEvents.PlayEvent evt) {
        // After this, the bar receives no more bus events, including title and button updates.
        AppEvents.getBus().unregister(this);
    }

}
