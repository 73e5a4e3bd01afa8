/*
 * Base for portrait-locked FragmentActivity screens that ties together layout setup, optional
 * event-bus subscription, analytics page tracking and small UI helpers. onCreate locks portrait,
 * caches the application's analytics tracker, inflates getLayoutId() and then calls initViews(),
 * so subclasses build their views once the content view exists. When isEventBusEnabled() returns
 * true the activity registers on create and unregisters on destroy. Incoming Events are forwarded
 * to the overridable onEventReceived and onStickyEventReceived hooks. onResume and onPause report
 * the page named by getPageName() to Umeng and Google Analytics.
 */
package cn.com.beldenor.pro.ui.activity.base;

import io.reactivex.ObservableTransformer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.AppSession;
import cn.com.beldenor.pro.event.Event;
import cn.com.beldenor.pro.event.EventBus;
import cn.com.beldenor.pro.rx.transformer.RxSchedulers;

import com.google.android.gms.analytics.Tracker;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends RxFragmentActivity implements View.OnClickListener {
    /**
     * Set once in onCreate and used for the screen-view hit sent in onResume.
     */
    private Tracker tracker;
    /**
     * When true, onResume and onPause skip Umeng page start and page end for this activity, but
     * MobclickAgent.onResume and onPause still run.
     */
    private boolean containFragment = false;
    /**
     * One Toast shared by both toast helpers, so a new message replaces the shown text instead of
     * queueing a second toast.
     */
    private Toast toast;

    @Override  protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass is forced to portrait here, whatever orientation its manifest entry
        // gives.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        BeldeNorApp application = (BeldeNorApp) getApplication();
        // The application must be a BeldeNorApp or this cast throws. The tracker is used in every
        // onResume that has a page name.
        tracker = application.getTracker();
        // The layout is inflated before initViews runs, so view lookups inside initViews find the
        // views of getLayoutId().
        setContentView(getLayoutId());
        // isEventBusEnabled must return the same value in onDestroy, so that unregister is paired
        // with this registration.
        if (isEventBusEnabled()) {
            EventBus.register(this);
        }
        initViews();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    /**
     * Returning null turns off all analytics in onResume and onPause for this screen, including
     * the Google Analytics screen view.
     */
    protected abstract String getPageName();

    /**
     * Combines RxLifecycle's bindToLifecycle, which ends the stream at the matching lifecycle
     * event, with the scheduler setup from RxSchedulers; apply it to an Observable with compose().
     */
    protected <T> ObservableTransformer<T, T> getSchedulerTransformer() {
        return RxSchedulers.applySchedulers(bindToLifecycle());
    }


    // 基础跳转方法封装
    protected void startActivityByClass(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    protected void startActivityByIntent(Intent intent) {
        startActivity(intent);
    }

    /**
     * 帮助代码简便性封装的startActivity,用于无需返回值的Activity启动
     * @param clazz 要启动的Activity类
     * @param extras 需要传递的附加包,可传null
     */
    public void startActivityWithExtras(Class<?> clazz, Bundle extras) {
        Intent intent = new Intent(this, clazz);
        if (null != extras) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /**
     * 可获取结果返回的跳转
     * @param clazz 要启动的Activity类
     * @param requestCode 请求码，为了获取结果后判断
     */
    protected void startActivityForResultByClass(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(this, clazz);
        startActivityForResult(intent, requestCode);
    }

    /*** 可获取结果返回的跳转，可携带参数
     * @param clazz 要启动的Activity类
     * @param requestCode 请求码，为了获取结果后判断
     * @param extras 需要传递的参数集合
     */
    protected void startActivityForResultWithExtras(Class<?> clazz, int requestCode, Bundle extras) {
        Intent intent = new Intent(this, clazz);
        // extras may be null here as well; putExtras is then skipped, and only the target class
        // and request code are passed on.
        if (null != extras) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
    }

    // 其他通用
    /**
     * 创建列表头部留白项
     */
    protected View createHeaderMargin() {
        //noinspection ResourceType
        View headerMargin = new View(this);
        // AbsListView.LayoutParams are used because the view becomes a list or grid header row; a
        // height of 0 makes it take no space.
        headerMargin.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,0));
        return headerMargin;
    }

    protected boolean isListEmpty(List<?> list) {
        // A null list counts as empty, so callers need no separate null check.
        return list == null || list.size() == 0;
    }

    /**
     * @param editText 编辑框
     * @return 剔除首位空白符后的String
     */
    protected String getTrimmedText(EditText editText) {
        // editText must not be null; the text is trimmed as String.trim does, removing leading and
        // trailing characters up to U+0020.
        return editText.getText().toString().trim();
    }

    /**
     * 吐司工具方法
     * @param msg 信息
     */
    public void showToast(String msg) {
        // The first call creates the Toast with the application context; later calls reuse it and
        // only change its text before showing it again.
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * 吐司工具方法
     * @param msgId 信息ID
     */
    public void showToastResId(int msgId) {
        // Same reuse as showToast, with the text taken from a string resource id through makeText
        // and setText.
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), msgId, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msgId);
        }
        toast.show();
    }

    // Session session相关部分
    /**
     * 获取渠道名称
     * @return 渠道名称
     */
    public String getChannelName() {
        // The value is read from AppSession for this context on every call; nothing is cached
        // here.
        return AppSession.from(this).getChannelName();
    }

    /**
     * 获取存储的UserID
     * @return UserID
     */
    public long getSavedUserId() {
        return AppSession.from(this).getSavedUserId();
    }

    /**
     * 隐藏输入法
     * @param view 焦点View
     */
    public void hideInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in the target window works, because only its window token is used.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 显示软键盘
     * @param view 焦点View
     */
    public void showSoftKeyboard(View view) {
        // The keyboard is shown only if the view accepted focus; otherwise nothing happens.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Subclasses that set this activity as a click listener override this to handle their own
     * views.
     */
    @Override public void onClick(View view) {
        // default empty impl
    }

    /**
     * Subclasses return true to get registration in onCreate and unregistration in onDestroy.
     */
    protected boolean isEventBusEnabled() {
        return false;
    }

    protected boolean isContainFragment() {
        return containFragment;
    }

    /**
     * To affect the page start, this must be set before onResume; changing it between onResume and
     * onPause leaves the Umeng start and end calls unpaired.
     */
    protected void setContainFragment(boolean hasFragment) {
        this.containFragment = hasFragment;
    }

    @Override protected void onResume() {
        super.onResume();
        // getPageName() is called again for each use, so it should return the same value each
        // time.
        if (getPageName() != null) {
            if (!isContainFragment()) MobclickAgent.onPageStart(getPageName());
            MobclickAgent.onResume(this);
            // The screen name is set on the tracker before sending, so the screen-view hit is
            // counted for this page.
            tracker.setScreenName(getPageName());
            tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override protected void onPause() {
        super.onPause();
        if (getPageName() != null) {
            // Page end is skipped under the same condition as page start in onResume.
            if (!isContainFragment()) MobclickAgent.onPageEnd(getPageName());
            MobclickAgent.onPause(this);
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (isEventBusEnabled()) {
            // Paired with the registration in onCreate under the same flag.
            EventBus.unregister(this);
        }
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so the hook may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        // Null events are dropped before they reach the subclass hook.
        if (event != null) {
            onEventReceived(event);
        }
    }

    /**
     * With sticky = true, a previously posted sticky Event is also delivered when this activity
     * registers, and it is routed to onStickyEventReceived.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyEventBusCome(Event event) {
        if (event != null) {
            onStickyEventReceived(event);
        }
    }

    protected void onEventReceived(Event event) {
        // Default empty impl
    }

    protected void onStickyEventReceived(Event event) {
        // Default empty impl
    }
}
