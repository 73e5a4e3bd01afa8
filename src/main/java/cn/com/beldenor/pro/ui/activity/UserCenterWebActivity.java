package cn.com.beldenor.pro.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import cn.com.beldenor.pro.util.Logger;
import cn.com.beldenor.pro.web.JsBridge;

import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

public class UserCenterWebActivity extends BaseActivity {

    private static final String TAG      = "UserCenterWebActivity";
    /**
     * Both extras are read in parseArguments; start leaves is_back unset, so it falls back to
     * false.
     */
    private static final String EXTRA_USER_ID = "user_id";
    private static final String EXTRA_IS_BACK = "is_back";

    @ResourceId(value = R.id.btn_back)
    private ImageButton btnBack;
    @ResourceId(value = R.id.btn_close)
    private TextView btnClose;
    @ResourceId(value = R.id.webView)
    private WebView webView;
    @ResourceId(value = R.id.loading_progress)
    private ProgressBar loadingProgress;

    private JsBridge      jsBridge;
    /**
     * Filled from the extras; with no extras, userId stays 0 and the page loads for id 0.
     */
    private long          userId;
    private boolean       isBack;

    /**
     * 启动Activity
     */
    public static void start(Context context, long userId) {
        Intent intent = new Intent(context, UserCenterWebActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(intent);
    }

    /**
     * 启动Activity
     */
    public static void startWithBack(Context context, long userId, boolean isBack) {
        Intent intent = new Intent(context, UserCenterWebActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_IS_BACK, isBack);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_center_web;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void init() {
        // 绑定视图
        ViewInjector.inject(this, this);
        btnBack.setOnClickListener(this);
        btnClose.setOnClickListener(this);

        // Order matters: initWebView passes userId and isBack to the JsBridge constructor, so the
        // extras must be read first.
        parseArguments();
        initWebView();
    }

    private void parseArguments() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            userId = args.getLong(EXTRA_USER_ID);
            isBack = args.getBoolean(EXTRA_IS_BACK, false);
        }
    }

    @SuppressLint({"setJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView() {

        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true); //设定支持viewport
        webSettings.setLoadWithOverviewMode(true);  //自适应屏幕
        webSettings.setJavaScriptEnabled(true);

        // 第二个参数是把native功能映射至js使用的对象名称，在js代码中method需挂载至此对象之下
        jsBridge = new JsBridge(this, isBack, userId);
        webView.addJavascriptInterface(jsBridge,"WuPuApp");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100 and drives the bar, which is hidden once the page
                // finishes or an error is reported.
                loadingProgress.setProgress(newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // Only an https URL on ui.app.example returns false and stays in this WebView with
                // the bridge. An http link to the same host, or any other host, is sent out.
                if ("https".equals(uri.getScheme()) && "ui.app.example".equals(uri.getHost())) {
                    return false;
                }
                // Other pages open outside, away from the bridge.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    Logger.debug(TAG, "no viewer for " + url);
                }
                // Returns true even when no app could open the link, so the WebView does not load
                // it itself.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingProgress.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                loadingProgress.setVisibility(View.GONE);
            }
        });

        webView.loadUrl(String.format(Locale.ROOT, "https://ui.app.example/Space/%d", Long.valueOf(userId)));
    }

    /**
     * Stops, hides and destroys the WebView, then clears the field so a second call does nothing.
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

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart(getPageName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd(getPageName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // releaseWebView sets webView to null, so nothing after this line may use it.
        releaseWebView();
        jsBridge.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_back:
                // Close always finishes. Back first walks the web history and finishes only when
                // there is no earlier page.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key follows the same rule as the title bar's back button.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 将调起子页面的结果重定向给 JsBridge
        jsBridge.onActivityResult(requestCode, resultCode, data);
    }
}
