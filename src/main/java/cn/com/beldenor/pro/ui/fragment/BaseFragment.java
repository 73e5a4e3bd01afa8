/*
 * Base class for the app's fragments, built on RxFragment. onCreateView inflates getLayoutRes()
 * once, runs initViews and then afterViewInflated, and keeps the root view for later calls.
 * onCreate fetches the app's analytics tracker, and onResume sends a screen view named by
 * getPageName. Subclasses also get a reused toast, the user token and id from SettingsStore, a
 * lifecycle-bound Rx scheduler transformer and the cached home video list. Empty RequestCallback
 * and click handlers let them override only what they need.
 */
package cn.com.beldenor.pro.ui.fragment;

import cz.msebera.android.httpclient.Header;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import com.trello.rxlifecycle2.components.support.RxFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Toast;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.SettingsStore;
import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.api.PagedResponse;
import cn.com.beldenor.pro.api.ResponseUtils;
import cn.com.beldenor.pro.data.SimpleVideoListItem;
import cn.com.beldenor.pro.feed.HomeVideoLoader;
import cn.com.beldenor.pro.http.RequestCallback;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.rx.transformer.RxSchedulers;

import io.reactivex.ObservableTransformer;

import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestCacheManager;

import java.util.List;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.brivatec.json.JsonUtils;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends RxFragment implements RequestCallback, View.OnClickListener {

    protected View rootView;
    /**
     * One toast per fragment: later messages replace the text of this toast instead of queuing new
     * ones.
     */
    private Toast toast;

    /**
     * Set in onCreate, which runs before onResume uses it.
     */
    private Tracker tracker;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the application class is BeldeNorApp.
        BeldeNorApp application = (BeldeNorApp) getActivity().getApplication();
        tracker = application.getTracker();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutRes = getLayoutRes();
        // rootView is a field that is never cleared here. When the view is created again, the same
        // view is returned and initViews and afterViewInflated do not run again. A layout id of 0
        // or less returns null, meaning no view.
        if (layoutRes > 0 && rootView == null) {
            rootView = inflater.inflate(layoutRes, container, false);
            // initViews runs before afterViewInflated; subclasses such as BaseSpaceGridFragment
            // find their views in initViews.
            initViews();
            afterViewInflated();
        }
        return rootView;
    }

    protected View getRootView() {
        return rootView;
    }

    /**
     * 显示吐司
     *
     * @param msg 消息内容
     */
    public void showToast(String msg) {
        Activity activity = getActivity();
        // With no activity attached nothing is shown; the toast is built on the application
        // context rather than the activity.
        if (activity != null) {
            if (toast == null) {
                toast = Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT);
            } else {
                toast.setText(msg);
            }
            toast.show();
        }
    }

    /**
     * 显示吐司
     *
     * @param msgId 消息ID
     */
    public void showToast(int msgId) {
        Activity activity = getActivity();
        if (activity != null) {
            if (toast == null) {
                toast = Toast.makeText(activity.getApplicationContext(), msgId, Toast.LENGTH_SHORT);
            } else {
                toast.setText(msgId);
            }
            toast.show();
        }
    }

    public void showResponseMessage(BaseResponse response) {
        // A null response shows nothing.
        if (response != null) {
            showToast(response.getMsg());
        }
    }

    /**
     * 获取Token
     *
     * @return 用户Token
     */
    public String getAccessToken() {
        // Read from SettingsStore on every call, so it reflects whatever is saved at that moment.
        return SettingsStore.getInstance(getActivity()).getUserToken();
    }

    /**
     * 获取UserId
     *
     * @return 用户ID
     */
    public long getUserId() {
        return SettingsStore.getInstance(getActivity()).getUserId();
    }

    /**
     * Runs the request off the main thread, delivers on it, and drops the answer once this
     * fragment is destroyed.
     */
    protected <T> ObservableTransformer<T, T> getSchedulerTransformer() {
        return RxSchedulers.applySchedulers(this.<T>bindToLifecycle());
    }

    /**
     * @param extras may be null
     */
    public void startActivityWithExtras(Class<?> clazz, Bundle extras) {
        Intent intent = new Intent(getActivity(), clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    protected boolean isListEmpty(List<?> list) {
        // A null list and an empty list are treated the same.
        return list == null || list.isEmpty();
    }

    /**
     * A zero-height first row, which shifts the list's positions by one.
     */
    protected View getHeaderView() {
        View header = new View(getActivity());
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        return header;
    }

    /**
     * The home videos of HomeVideoLoader's last answer, as the request cache keeps it; null when
     * there is none yet.
     */
    protected List<SimpleVideoListItem> getCachedVideoList() {
        // The cached entry is JSON whose "data" field holds a BaseResponse as a string; a missing
        // or empty entry gives null.
        String cached = RequestCacheManager.getInstance().getDiskCacheProvider().read(HomeVideoLoader.CACHE_KEY);
        if (TextUtils.isEmpty(cached)) {
            return null;
        }
        BaseResponse response = JsonUtils.fromJson(JsonData.create(cached).optString("data"), BaseResponse.class);
        // An unsuccessful response gives null, the same as a missing entry.
        if (!ResponseUtils.isSuccessful(response)) {
            return null;
        }
        // The response's data is parsed again, as a page whose items become SimpleVideoListItem
        // objects.
        PagedResponse page = JsonUtils.fromJson(response.getData(), PagedResponse.class);
        return page != null ? JsonUtils.fromJsonList(page.getItems(), SimpleVideoListItem.class) : null;
    }

    public void finishHost() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Request事件回调
     */
    @Override
    public void onRequestSuccess(int requestCode, int statusCode, Header[] headers, RequestResult result) {
    }

    /**
     * All request callbacks are empty, so each subclass overrides only the ones it uses.
     */
    @Override
    public void onRequestFailure(int requestCode, int statusCode, Header[] headers, RequestResult result, Throwable error) {
    }

    @Override
    public void onRequestProgress(int requestCode, long bytesWritten,
                                  long totalSize) {
    }

    @Override
    public void onRequestStart(int requestCode) {
    }

    @Override
    public void onRequestFinished(int requestCode) {
    }

    @Override
    public void onRequestRetry(int requestCode, int retryNo) {
    }

    @Override
    public void onRequestCancel(int requestCode) {
    }

    /**
     * Empty default, so subclasses can register the fragment as a click listener and override
     * this.
     */
    @Override
    public void onClick(View v) {

    }

    public void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        // Shows the keyboard when hidden and hides it when shown; HIDE_NOT_ALWAYS keeps a keyboard
        // the user opened explicitly from being hidden.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 取出Layout文件ID
     *
     * @return 资源XMLID
     */
    protected abstract int getLayoutRes();

    /**
     * Names the analytics screen; a null or empty name skips the screen view in onResume.
     */
    protected abstract String getPageName();

    /**
     * 初始化Fragment
     */
    protected abstract void initViews();

    /**
     * 视图初始化完毕
     */
    protected abstract void afterViewInflated();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A screen view is sent only when the page name is non-empty.
        if (!TextUtils.isEmpty(getPageName())) {
            tracker.setScreenName(getPageName());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

}
