/*
 * Shows one event's web page in a WebView. The page is reached either with a full EventListItem or
 * with only an event id, which is first fetched through ApiClient. init injects the views, builds
 * the request handler and configures the WebView before loading from the intent, so the clients
 * are attached before the first URL load. Page links are intercepted: "play/" links fetch a video
 * and open VideoDetailsActivity from onRequestSuccess, and "LivePlay/" links open
 * LivePlayerActivity directly. eventItem is shared state that supplies the page link, the event id
 * passed to both players and the share content; it stays null until the intent or the event
 * request provides it.
 */
package cn.com.beldenor.pro.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ShareDialog;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.data.EventListItem;
import cn.com.beldenor.pro.data.VideoListItem;
import cn.com.beldenor.pro.util.Logger;

import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;

import java.util.Locale;

public class EventDetailsActivity extends BaseActivity {

    private static final String TAG = "EventDetailsActivity";

    private static final String EXTRA_DATA = "data";
    private static final String EXTRA_EVENT_ID = "event_id";
    /**
     * Appended to the WebView's default user agent string in setupWebView, so every request from
     * this WebView carries it after the platform's own agent text.
     */
    private static final String USER_AGENT_SUFFIX = "$db_source:app$";

    @ResourceId(value = R.id.titlebar_btn_back)
    private ImageButton backButton;

    @ResourceId(value = R.id.titlebar_title)
    private TextView titleView;

    @ResourceId(value = R.id.titlebar_btn_close)
    private TextView closeButton;

    @ResourceId(value = R.id.titlebar_btn_right_image)
    private ImageButton shareButton;

    @ResourceId(value = R.id.webView)
    private WebView webView;

    @ResourceId(value = R.id.loading_progress)
    private ProgressBar progressBar;

    @ResourceId(value = R.id.video_full_view)
    private FrameLayout videoContainer;

    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Receives ApiClient results and hands them back to onRequestSuccess and onRequestFailure with
     * a request tag; it is cancelled in onDestroy.
     */
    private DelegatingResultHandler requester;
    /**
     * Built on the first share click that finds eventItem set, then reused, so a later change to
     * eventItem does not change what is shared.
     */
    private ShareDialog shareDialog;

    private EventListItem eventItem;
    private boolean initialized = false;

    /**
     * Opens the page with only an id; the event is fetched on arrival, and an id of 0 loads
     * nothing.
     */
    public static void startById(Context context, long eventId) {
        Intent i = new Intent(context, EventDetailsActivity.class);
        i.putExtra(EXTRA_EVENT_ID, eventId);
        context.startActivity(i);
    }

    /**
     * Passes the whole item as a parcelable, so its web link is loaded at once without a request.
     */
    public static void start(Context context, EventListItem item) {
        Intent i = new Intent(context, EventDetailsActivity.class);
        i.putExtra(EXTRA_DATA, item);
        context.startActivity(i);
    }

    /**
     * Like start, but setFlags replaces any flags already on the intent with the given ones.
     */
    public static void startWithFlags(Context context, EventListItem item, int flags) {
        Intent i = new Intent(context, EventDetailsActivity.class);
        i.putExtra(EXTRA_DATA, item);
        i.setFlags(flags);
        context.startActivity(i);
    }

    /**
     * Registered with the WebView under the name "injectedObject"; its one annotated method
     * returns that same name.
     */
    class InjectedObject {

        @Override
        @JavascriptInterface
        public String toString() {
            return "injectedObject";
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_event_details;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void init() {
        ViewInjector.inject(this, this);

        requester = new DelegatingResultHandler(this);

        setupWebView();
        loadIntentData();
        setupTitleBar();
    }

    protected void setupTitleBar() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        titleView.setText(R.string.title_event_details);

        closeButton.setVisibility(View.VISIBLE);
        closeButton.setText(R.string.btn_close);
        closeButton.setOnClickListener(this);

        shareButton.setVisibility(View.VISIBLE);
        shareButton.setImageResource(R.drawable.action_bar_share);
        shareButton.setOnClickListener(this);
    }

    /**
     * The parcelable item wins when both extras are present. Without it, the id extra defaults to
     * 0, which loadEvent ignores, so the WebView stays empty; with no extras at all nothing is
     * loaded either.
     */
    private void loadIntentData() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            eventItem = args.getParcelable(EXTRA_DATA);
            if (eventItem != null) {
                webView.loadUrl(eventItem.getWebLink());
            } else {
                long eventId = args.getLong(EXTRA_EVENT_ID, 0);
                loadEvent(eventId);
            }
        }
    }

    @SuppressLint("setJavaScriptEnabled")
    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        // The page is laid out at the width its viewport asks for and then zoomed out to fit the
        // screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        String userAgent = settings.getUserAgentString();
        settings.setUserAgentString(userAgent + USER_AGENT_SUFFIX);

        webView.addJavascriptInterface(new InjectedObject(), "injectedObject");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Feeds the 0 to 100 load progress into the bar; onPageFinished and
                // onReceivedError hide it.
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // A second full-screen request while one is showing is dismissed at once, so
                // videoContainer holds only the first view.
                if (customView != null) {
                    callback.onCustomViewHidden();
                } else {
                    // The full-screen view takes the WebView's place, and the screen follows the
                    // sensor until onHideCustomView sets portrait again.
                    videoContainer.setVisibility(View.VISIBLE);
                    videoContainer.addView(view);

                    webView.setVisibility(View.GONE);
                    customView = view;
                    customViewCallback = callback;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }

            @Override
            public void onHideCustomView() {
                // Acts only while a view is showing: it tells the WebView the view is gone, clears
                // the container, brings the WebView back and locks portrait.
                if (customView != null) {
                    customViewCallback.onCustomViewHidden();
                    videoContainer.removeAllViews();
                    videoContainer.setVisibility(View.GONE);

                    webView.setVisibility(View.VISIBLE);
                    customView = null;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself. The fallbacks
                // return the default answer, false, which lets the WebView load it. The tests are
                // case-sensitive, so the text "LivePlay/" does not match "play/" because of its
                // capital P.
                boolean overrideUrlLoading = true;
                if (url.contains("play/")) {
                    // 5 is the length of "play/", so playStart points at the first character of
                    // the id.
                    int playStart = url.indexOf("play/") + 5;
                    int queryStart = url.indexOf("?", playStart);
                    String pageId;
                    if (queryStart >= 0) {
                        // The id is the text after "play/" up to the next "?". For example,
                        // ".../play/1234?from=x" gives "1234". An id that does not parse as a
                        // long falls back to the default handling.
                        pageId = url.substring(playStart, queryStart);
                    } else {
                        pageId = url.substring(playStart);
                    }
                    try {
                        long videoId = Long.parseLong(pageId);
                        // The result arrives later in onRequestSuccess under tag 4, which opens
                        // the video screen.
                        loadVideo(videoId);
                    } catch (NumberFormatException e) {
                        overrideUrlLoading = super.shouldOverrideUrlLoading(view, url);
                    }
                } else if (url.contains("LivePlay/")) {
                    // 9 is the length of "LivePlay/". For ".../LivePlay/88?x=1" the id is "88",
                    // and LivePlayerActivity starts with 88 and the current event id, or 0 if
                    // eventItem has not arrived yet.
                    int startIndex = url.indexOf("LivePlay/") + 9;
                    int queryStart = url.indexOf("?", startIndex);
                    String pageId;
                    if (queryStart >= 0) {
                        pageId = url.substring(startIndex, queryStart);
                    } else {
                        pageId = url.substring(startIndex);
                    }
                    long eventId = eventItem != null ? eventItem.getId() : 0;
                    try {
                        long videoId = Long.parseLong(pageId);
                        LivePlayerActivity.start(EventDetailsActivity.this, videoId, eventId);
                    } catch (NumberFormatException e) {
                        overrideUrlLoading = super.shouldOverrideUrlLoading(view, url);
                    }
                } else {
                    overrideUrlLoading = super.shouldOverrideUrlLoading(view, url);
                }
                return overrideUrlLoading;
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent event) {
                return super.shouldOverrideKeyEvent(webView, event);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Nothing sets the bar visible again, so it stays hidden for later pages once the
                // first one finishes or fails.
                progressBar.setVisibility(View.GONE);
                // releaseWebView nulls this field, so a callback arriving after onDestroy skips
                // the script call. After every finished page the page's own hideForApp function is
                // called.
                if (webView != null) {
                    webView.loadUrl("javascript:hideForApp()");
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void loadVideo(long videoId) {
        ApiClient.getInstance(this).fetchVideo(videoId, requester);
    }

    private void loadEvent(long eventId) {
        // 0 is the default from loadIntentData when no id was passed, so no request is made and
        // the page stays blank.
        if (eventId != 0) {
            ApiClient.getInstance(this).fetchEvent(eventId, requester);
        }
    }

    @Override
    public void onRequestSuccess(int tag, int statusCode, Header[] headers, RequestResult result) {
        // Tags other than these two are ignored.
        switch (tag) {
            // video details request
            case 4:
                VideoListItem video = (VideoListItem) result.getResult();
                // The event id is 0 when the page was opened by id and the event request has not
                // completed yet.
                VideoDetailsActivity.launchForEvent(this, video, eventItem != null ? eventItem.getId() : 0);
                break;
            // event details request
            case 63:
                // A result of any other type is skipped and the current page is left as it is.
                // Setting eventItem here also makes the share button work, since it does nothing
                // while eventItem is null.
                if (result.getResult() instanceof EventListItem) {
                    eventItem = (EventListItem) result.getResult();
                    webView.loadUrl(eventItem.getWebLink());
                }
                break;
        }
    }

    @Override
    public void onRequestFailure(int tag, int statusCode, Header[] headers, RequestResult result, Throwable e) {
        // Failures are only logged; the page stays as it was and the user sees no message.
        switch (tag) {
            case 4:
            case 63:
                Logger.debug(TAG, "onRequestFailure:" + e.toString());
                break;
        }
    }

    /**
     * Called from onDestroy. Because the field is nulled at the end, a second call does nothing,
     * and the check in onPageFinished depends on this.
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
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseWebView();
        if (requester != null) {
            requester.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_btn_back:
                // Back first walks back through the WebView history and finishes the activity only
                // when there is none; close always finishes.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.titlebar_btn_close:
                finish();
                break;
            case R.id.titlebar_btn_right_image:
                if (shareDialog == null) {
                    // While eventItem is null the click does nothing and no dialog is cached, so a
                    // later click can still build one.
                    if (eventItem == null) {
                        break;
                    }
                    String title = eventItem.getTitle();
                    String text = eventItem.getTitle();
                    String targetUrl = eventItem.getWebLink();
                    // Produces "?imageMogr2/thumbnail/350x", which is appended to the cover image
                    // URL for the share thumbnail. Locale.ROOT keeps the digits in ASCII whatever
                    // the device locale.
                    String thumbSuffix = String.format(Locale.ROOT, "?imageMogr2/thumbnail/%dx", 350);
                    UMImage image = new UMImage(this, eventItem.getCoverImage() + thumbSuffix);
                    shareDialog = new ShareDialog(this)
                            .setTitle(title)
                            .setText(text)
                            .setTargetUrl(targetUrl)
                            .setImage(image)
                            .setRelatedType(3)
                            .setRelatedId(eventItem.getId());
                }
                shareDialog.show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same history-first rule as the title bar back button.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share dialog only once it exists; before the first
        // successful share click, only the superclass sees them.
        if (shareDialog != null) {
            shareDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

}
