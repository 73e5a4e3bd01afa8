/*
 * Common base for the app's activities. onCreate takes the analytics tracker from the application,
 * sets the subclass layout, calls the subclass init and then reports app start to the Umeng push
 * agent; onResume sends a screen-view hit named by getPageName. Subclasses supply the layout id,
 * init and page name, and override whichever of the empty click and request callbacks they need.
 * It also offers a shared toast, the stored user token and id, and keyboard helpers.
 */
package cn.com.beldenor.pro.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.SettingsStore;
import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.http.RequestCallback;
import cn.com.beldenor.pro.http.RequestResult;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.umeng.message.PushAgent;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener,
        RequestCallback
{
    /**
     * A single toast is reused, so a new message replaces the text on screen instead of queuing
     * behind the old one.
     */
    private Toast toast;
    private Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        BeldeNorApp application = (BeldeNorApp) getApplication();
        tracker = application.getTracker();
        // The layout is set before init, so subclasses can bind their views inside init.
        setContentView(getLayoutId());
        init();
        PushAgent.getInstance(this).onAppStart();
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    protected abstract String getPageName();

    public void showToast(String msg)
    {
        if (toast == null)
        {
            toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        }
        else
        {
            toast.setText(msg);
        }
        toast.show();
    }

    public void showToast(int msgId)
    {
        if (toast == null)
        {
            toast = Toast.makeText(getApplicationContext(), msgId, Toast.LENGTH_SHORT);
        }
        else
        {
            toast.setText(msgId);
        }
        toast.show();
    }

    /**
     * A null response shows nothing; otherwise its message is shown as it is.
     */
    public void showResponseError(BaseResponse response)
    {
        if (response != null)
        {
            showToast(response.getMsg());
        }
    }

    @Override
    public void onClick(View v)
    {

    }

    public String getUserToken()
    {
        return SettingsStore.getInstance(this).getUserToken();
    }

    public long getSavedUserId()
    {
        return SettingsStore.getInstance(this).getUserId();
    }

    @Override
    public void onRequestSuccess(int requestCode, int httpStatusCode, Header[] headers, RequestResult result)
    {
    }

    @Override
    public void onRequestFailure(int requestCode, int httpStatusCode, Header[] headers, RequestResult result,
                                 Throwable e)
    {
    }

    @Override
    public void onRequestProgress(int requestCode, long bytesWritten, long totalSize)
    {

    }

    @Override
    public void onRequestStart(int requestCode)
    {

    }

    @Override
    public void onRequestFinished(int requestCode)
    {

    }

    @Override
    public void onRequestRetry(int requestCode, int retryNo)
    {

    }

    @Override
    public void onRequestCancel(int requestCode)
    {

    }

    public void hideInputMethod(View currentFocus)
    {
        // currentFocus must not be null, since its window token is read.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }

    public void showSoftKeyboard(View target)
    {
        // The keyboard is only requested when the view actually took focus.
        if (target.requestFocus())
        {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(target,
                    InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // A null or empty page name skips tracking; the shown subclasses all return their TAG.
        if (!TextUtils.isEmpty(getPageName()))
        {
            // 将该屏幕名称设置为您的应用中将要显示的新屏幕名称
            tracker.setScreenName(getPageName());
            // 发送一次屏幕浏览
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }
}
