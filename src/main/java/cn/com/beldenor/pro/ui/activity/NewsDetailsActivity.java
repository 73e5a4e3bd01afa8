/*
 * Shows the web page whose URL arrives in the launching Intent inside an embedded WebView, under a
 * title bar with back and close buttons. init injects the views, reads the URL, configures the
 * WebView and starts loading, then wires the title bar. A progress bar follows loading and is
 * hidden once the page finishes or fails. Both the title-bar back button and the system back key
 * walk the WebView history first and finish only when there is none. The WebView is torn down in
 * onDestroy, and page views are reported to analytics in onResume and onPause.
 */
package cn.com.beldenor.pro.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.beldenor.pro.R;

import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;
import com.umeng.analytics.MobclickAgent;

/**
 * 资讯详情
 */
public class NewsDetailsActivity extends BaseActivity {

    /**
     * Key under which start stores the URL and readArguments reads it back.
     */
    private static final String EXTRA_URL = "url";
    private static final String PAGE_NAME = "NewsDetailsActivity";

    @ResourceId(value = R.id.titlebar_btn_back)
    private ImageButton backButton;
    @ResourceId(value = R.id.titlebar_title)
    private TextView titleView;
    @ResourceId(value = R.id.titlebar_btn_close)
    private TextView closeButton;
    @ResourceId(value = R.id.webView)
    private WebView webView;
    @ResourceId(value = R.id.loading_progress)
    private ProgressBar progressBar;

    /**
     * Set only by readArguments; it stays null when the launching Intent has no extras.
     */
    private String pageUrl;

    /**
     * Builds the Intent that readArguments expects, with the URL as a String extra.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, NewsDetailsActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_details;
    }

    @Override
    protected String getPageName() {
        return PAGE_NAME;
    }

    /**
     * readArguments must run before setupWebView, because setupWebView ends by loading pageUrl.
     */
    @Override
    protected void init() {
        ViewInjector.inject(this, this);

        readArguments();
        setupWebView();
        setupTitleBar();
    }

    /**
     * Both buttons send clicks to this activity's onClick, which tells them apart by view id.
     */
    private void setupTitleBar() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView.setText(R.string.title_news_details);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setText(R.string.btn_close);
        closeButton.setOnClickListener(this);
    }

    private void readArguments() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pageUrl = bundle.getString(EXTRA_URL);
        }
    }

    /**
     * Wide viewport together with overview mode lets the page lay out at its declared width and
     * then zoom out to fit the screen; JavaScript is turned on for the loaded page.
     */
    @SuppressLint({"setJavaScriptEnabled", "JavascriptInterface"})
    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setJavaScriptEnabled(true);

        // Copies the 0–100 load progress reported by the WebView straight into progressBar.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Hiding the bar both here and in onReceivedError keeps it from staying on screen
            // after a failed load.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                progressBar.setVisibility(View.GONE);
            }

        });

        //load the url
        webView.loadUrl(pageUrl);
    }

    /**
     * The null check and the final null assignment make a second call do nothing; loading is
     * stopped and child views removed before destroy.
     */
    private void releaseWebView() {
        if (webView != null) {
            webView.stopLoading();
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }


    /**
     * Page start here and page end in onPause are paired, so each visible period is reported once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseWebView();
    }

    /**
     * Back steps through WebView history before leaving, while close finishes at once, whatever
     * history exists.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_btn_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.titlebar_btn_close:
                finish();
                break;
        }
    }

    /**
     * Matches the title-bar back button, so both back paths behave the same way.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

}
