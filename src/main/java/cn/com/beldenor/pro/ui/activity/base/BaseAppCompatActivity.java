/*
 * Base for portrait-locked AppCompat screens with the layout, navigation, toast, session and
 * analytics support of BaseActivity, but with no event-bus registration and no keyboard helpers.
 * onCreate locks portrait, caches the analytics tracker, inflates getLayoutId() and then calls
 * initViews(). onResume and onPause report getPageName() to Umeng and Google Analytics unless it
 * is null.
 */
package cn.com.beldenor.pro.ui.activity.base;

import io.reactivex.ObservableTransformer;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.AppSession;
import cn.com.beldenor.pro.rx.transformer.RxSchedulers;

import com.google.android.gms.analytics.Tracker;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public abstract class BaseAppCompatActivity extends RxAppCompatActivity {
    /**
     * Shared by showToast and showToastResId: a single instance whose text is replaced on each
     * call.
     */
    private Toast toast;
    private Tracker tracker;
    /**
     * When true, Umeng page start and end are skipped, while MobclickAgent.onResume and onPause
     * still run.
     */
    private boolean containFragment = false;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The application must be a BeldeNorApp or this cast throws. The tracker is used in every
        // onResume that has a page name.
        BeldeNorApp application = (BeldeNorApp) getApplication();
        tracker = application.getTracker();
        // initViews runs after the content view is set, so it can look up views from
        // getLayoutId().
        setContentView(getLayoutId());
        initViews();
    }

    @LayoutRes protected abstract int getLayoutId();

    protected abstract void initViews();

    /**
     * A null result switches off analytics in onResume and onPause.
     */
    protected abstract String getPageName();

    protected <T> ObservableTransformer<T, T> getSchedulerTransformer() {
        // Wraps bindToLifecycle with RxSchedulers, so a stream composed with it ends at the
        // matching lifecycle event.
        return RxSchedulers.applySchedulers(bindToLifecycle());
    }

    // 基础跳转方法封装
    protected void startActivityByIntent(Intent intent) {
        startActivity(intent);
    }

    protected void startActivityByClass(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    /**
     * 帮助代码简便性封装的startActivity,用于无需返回值的Activity启动
     * @param clazz 要启动的Activity类
     * @param extras 需要传递的附加包,可传null
     */
    protected void startActivityWithExtras(Class<?> clazz, Bundle extras) {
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
        // A null Bundle skips putExtras; the request code still comes back in onActivityResult.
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
        View headerMargin = new View(this);
        // A zero-height row with AbsListView params, which a list or grid header row needs.
        headerMargin.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,0));
        return headerMargin;
    }

    protected boolean isListEmpty(List<?> list) {
        // null is treated as empty.
        return list == null || list.size() == 0;
    }

    /**
     * 吐司工具方法
     * @param msgId 信息ID
     */
    public void showToastResId(@StringRes int msgId) {
        // The resource is resolved to text first, so both helpers share the single-Toast path in
        // showToast.
        String msg = getString(msgId);
        showToast(msg);
    }

    /**
     * 吐司工具方法
     * @param msg 信息
     */
    public void showToast(String msg) {
        // The first call creates the Toast on the application context; later calls only swap the
        // text and show it again.
        if (null == toast) {
            toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * 获取渠道名称
     * @return 渠道名称
     */
    public String getChannelName() {
        return AppSession.from(this).getChannelName();
    }

    /**
     * 获取存储的UserID
     * @return UserID
     */
    public long getSavedUserId() {
        // The value comes from AppSession on each call.
        return AppSession.from(this).getSavedUserId();
    }

    protected boolean isContainFragment() {
        return containFragment;
    }

    protected void setContainFragment(boolean hasFragment) {
        // Set this before onResume for it to take effect on the page start; flipping it between
        // resume and pause leaves start and end unpaired.
        this.containFragment = hasFragment;
    }

    @Override protected void onResume() {
        super.onResume();
        // getPageName is read again for each use here, so it should give the same value across
        // calls.
        if (getPageName() != null) {
            if (!isContainFragment()) MobclickAgent.onPageStart(getPageName());
            MobclickAgent.onResume(this);
            // The screen name goes on the tracker before the hit is sent, so the hit is counted
            // for this page.
            tracker.setScreenName(getPageName());
            tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override protected void onPause() {
        super.onPause();
        if (getPageName() != null) {
            // Uses the same condition as the page start in onResume.
            if (!isContainFragment()) MobclickAgent.onPageEnd(getPageName());
            MobclickAgent.onPause(this);
        }
    }
}
