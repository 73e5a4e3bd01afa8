/*
 * Shows the About screen under BaseTitleActivity's title bar. initViews fills in the version text
 * from AppUtils.getVersionName and loads the bundled about.htm into the WebView, and onDestroy
 * destroys that WebView.
 */
package cn.com.beldenor.pro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ui.activity.base.BaseTitleActivity;
import cn.com.beldenor.pro.util.AppUtils;

/**
 * About: the installed version above the about page bundled in the app's assets.
 */
public class AboutActivity extends BaseTitleActivity {

    /**
     * Also returned as the page name to BaseTitleActivity.
     */
    private static final String TAG = "AboutActivity";

    @BindView(R.id.version_name)
    TextView mVersionName;
    @BindView(R.id.webview)
    WebView mWebView;

    /**
     * Sends a plain intent with no extras, since the screen needs no input.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_about);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mVersionName.setText(AppUtils.getVersionName(this));
        // The page ships with the app, so it shows without a network.
        mWebView.loadUrl("file:///android_asset/about.htm");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the WebView frees its native resources; ending the activity alone doesn't
        // free them.
        mWebView.destroy();
    }
}
