/*
 * Shows any web page in a WebView under the title bar. start() puts the URL and the title into the
 * intent, and getTitleText and initViews read them back. A progress bar tracks loading until the
 * first page finishes, and Back steps through the page history before it leaves the screen.
 */
package cn.com.beldenor.pro.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ui.activity.base.BaseTitleActivity;

/**
 * A web page under the app's title bar: the URL and the title come with the intent.
 */
public class CommonWebActivity extends BaseTitleActivity {

    private static final String TAG = "CommonWebActivity";
    /**
     * start() and the readers below share these extra keys, so changing one side alone breaks the
     * screen.
     */
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.loading_progress)
    ProgressBar mLoadingProgress;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_web;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected String getTitleText() {
        // Null when the activity is started without the title extra.
        return getIntent().getStringExtra(EXTRA_TITLE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        super.initViews();
        // Pages that need scripts work only with JavaScript switched on.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100, which matches the bar's default maximum.
                mLoadingProgress.setProgress(newProgress);
            }
        });
        // Setting any WebViewClient keeps link clicks inside this WebView rather than handing them
        // to a browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Nothing shows the bar again, so pages opened later load without it.
                mLoadingProgress.setVisibility(View.GONE);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        // Back walks the page's history first.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the WebView's native resources when the screen closes.
        mWebView.destroy();
    }
}
