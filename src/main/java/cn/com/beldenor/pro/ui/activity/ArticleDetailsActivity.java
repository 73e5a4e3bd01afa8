/*
 * Shows an article page in a WebView, chosen by an id taken from the intent extras. It also
 * fetches the article's data and reward summary through ApiClient and offers reward payment, the
 * reward list and sharing. init injects the views, reads the id, requests the article and then
 * loads the page; when the page finishes, the reward button appears and the reward summary is
 * requested. Responses arrive in onRequestSuccess: request code 58 is expected to carry an
 * ArticleListItem and 66 an AmountInfo, each checked with instanceof. article stays null until
 * code 58 succeeds, and the reward and share taps depend on it; articleId gates the reward list
 * and the summary request.
 */
package cn.com.beldenor.pro.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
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
import cn.com.beldenor.pro.ShareDialog;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.data.AmountInfo;
import cn.com.beldenor.pro.data.ArticleListItem;
import cn.com.beldenor.pro.data.OrderInfo;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.Logger;

import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;

public class ArticleDetailsActivity extends BaseActivity
{
    private final static String TAG = "ArticleDetailsActivity";
    /**
     * start, buildArguments and initData all use this same key.
     */
    private final static String ARTICLE_ID_EXTRA = "article_id";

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
    private ProgressBar loadingProgress;
    @ResourceId(value = R.id.btn_reward)
    private TextView rewardButton;
    @ResourceId(value = R.id.layout_reward)
    private View rewardLayout;
    @ResourceId(value = R.id.text_reward_amount)
    private TextView rewardAmountView;
    @ResourceId(value = R.id.btn_reward_details)
    private TextView rewardDetailsButton;

    /**
     * Null until a code 58 response carries an ArticleListItem; until then, reward and share taps
     * do nothing.
     */
    private ArticleListItem article;
    /**
     * Stays 0 when there are no extras or the key is missing; the page URL then ends in 0 and the
     * summary request is skipped.
     */
    private long articleId;

    /**
     * Built on the first share tap after the article has loaded, then reused, so its content
     * reflects the article as it was at that time.
     */
    private ShareDialog shareHelper;
    /**
     * Created in init and released in onDestroy.
     */
    private DelegatingResultHandler rewardRequester;

    public static void start(Context context, long articleId)
    {
        Intent intent = new Intent(context, ArticleDetailsActivity.class);
        intent.putExtra(ARTICLE_ID_EXTRA, articleId);
        context.startActivity(intent);
    }

    /**
     * Behaves exactly like start.
     */
    public static void startById(Context context, long articleId)
    {
        start(context, articleId);
    }

    /**
     * The extras of this page for a caller that starts it itself; initData reads the same key.
     */
    public static Bundle buildArguments(long articleId)
    {
        Bundle bundle = new Bundle();
        bundle.putLong(ARTICLE_ID_EXTRA, articleId);
        return bundle;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_article_details;
    }

    @Override
    protected String getPageName()
    {
        return TAG;
    }

    @Override
    protected void init()
    {
        ViewInjector.inject(this, this);
        rewardButton.setOnClickListener(this);
        rewardDetailsButton.setOnClickListener(this);
        // Must exist before initData, because requestArticle passes it to ApiClient.
        rewardRequester = new DelegatingResultHandler(this);

        initTitleBar();
        // Runs before initWebView so that articleId is already set when the page URL is built.
        initData();
        initWebView();
    }

    private void initTitleBar()
    {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView.setText(R.string.title_article_details);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setText(R.string.btn_close);
        closeButton.setOnClickListener(this);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setImageResource(R.drawable.action_bar_share);
        shareButton.setOnClickListener(this);
    }

    private void initData()
    {
        Bundle bundle = getIntent().getExtras();
        // Without extras, articleId stays 0, no article is requested, but the page still loads.
        if (bundle != null)
        {
            articleId = bundle.getLong(ARTICLE_ID_EXTRA, 0);
            requestArticle(articleId);
        }
    }

    private void showRewardAmount(AmountInfo info)
    {
        // A pay count of 0 hides the reward layout. Otherwise, for example, a count of 3 and an
        // amount of 12.5 fill the format with 3, "12.5" and the last pay time, converted from
        // seconds to milliseconds and formatted as a date.
        if (info.getPayCount() != 0)
        {
            rewardLayout.setVisibility(View.VISIBLE);
            rewardAmountView.setText(String.format(getString(R.string.text_reward_amount), info.getPayCount(),
                    String.valueOf(info.getPayAmount()),
                    CommonUtils.formatDateDash(info.getLastPayTime() * 1000L)));
        }
        else
        {
            rewardLayout.setVisibility(View.GONE);
        }
    }

    @SuppressLint({"setJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView()
    {
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);

        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                super.onProgressChanged(view, newProgress);
                // WebView reports progress from 0 to 100, which is passed straight to the bar.
                loadingProgress.setProgress(newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                // This can run again after navigation inside the page, and each time it repeats
                // the summary request with order type 4, the same type used for payment and the
                // reward list.
                super.onPageFinished(view, url);
                // 1. 隐藏进度条
                loadingProgress.setVisibility(View.GONE);
                // 2. 显示赞赏按钮
                rewardButton.setVisibility(View.VISIBLE);
                // 3. 获取打赏总金额
                requestRewardAmount(articleId, 4);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
            {
                // Only hides the progress bar; the reward button stays hidden and no summary is
                // requested.
                super.onReceivedError(view, request, error);
                // 隐藏进度条
                loadingProgress.setVisibility(View.GONE);
            }
        });

        webView.loadUrl("http://web.app.example/home/article/" + articleId);
    }

    private void requestArticle(long articleId)
    {
        ApiClient.getInstance(this).fetchArticle(articleId, rewardRequester);
    }

    private void requestRewardAmount(long id, int orderType)
    {
        // An id of 0 is skipped, so a page opened without an id never asks for a summary.
        if (id != 0)
        {
            ApiClient.getInstance(this).fetchRewardSummary(id, orderType, rewardRequester);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, int statusCode, Header[] headers, RequestResult result)
    {
        switch (requestCode)
        {
            case 58:
                // A result of another type is ignored, which leaves article null.
                if (result.getResult() instanceof ArticleListItem)
                {
                    article = (ArticleListItem) result.getResult();
                }
                break;
            case 66:
                if (result.getResult() instanceof AmountInfo)
                {
                    AmountInfo info = (AmountInfo) result.getResult();
                    showRewardAmount(info);
                }
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestCode, int statusCode, Header[] headers, RequestResult result,
                                 Throwable throwable)
    {
        switch (requestCode)
        {
            case 58:
            case 66:
                // Failures are only logged; after a failed article request, article stays null, so
                // reward and share stay inert.
                Logger.debug(TAG, "onRequestFailure:" + throwable.toString());
                break;
            default:
                break;
        }
    }

    /**
     * The field is set to null after destroy, so a second call does nothing.
     */
    private void releaseWebView()
    {
        if (webView != null)
        {
            webView.stopLoading();
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // 统计
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // 统计
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        releaseWebView();
        // Released only if init created it.
        if (rewardRequester != null) rewardRequester.release();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_reward:
                // Builds an order of type 4 from the loaded article; the title is used as both
                // title and description, and the saved user id is set as the from-user.
                if (article != null)
                {
                    OrderInfo info = new OrderInfo();
                    info.setOrderType(4);
                    info.setTitle(article.getTitle());
                    info.setDesc(article.getTitle());
                    info.setImage(article.getImg());
                    info.setObjectId(article.getId());
                    info.setFromUserId(getSavedUserId());
                    PayActivity.start(this, info);
                }
                break;
            case R.id.btn_reward_details:
                // The reward list needs a real article id; 0 means none was given.
                if (articleId != 0)
                {
                    RewardListActivity.start(this, articleId, 4);
                }
                break;
            case R.id.titlebar_btn_back:
                // Steps back through the web history first, and finishes the activity only when
                // there is no history left.
                if (webView.canGoBack())
                {
                    webView.goBack();
                }
                else
                {
                    finish();
                }
                break;
            case R.id.titlebar_btn_close:
                finish();
                break;
            case R.id.titlebar_btn_right_image:
                if (shareHelper == null)
                {
                    // Before the article has loaded, the tap returns without creating the dialog,
                    // so a later tap can still build it.
                    if (article == null)
                    {
                        return;
                    }
                    String title = article.getTitle();
                    // Falls back to the title when the detail is null or empty.
                    String shareText = !TextUtils.isEmpty(article.getDetail()) ? article.getDetail() : article.getTitle();
                    String targetUrl = "http://share.app.example/home/article/" + articleId;
                    // Appends the thumbnail suffix for size 350 to the article image URL.
                    String scaleUrl = CommonUtils.getThumbnailSuffix(350);
                    UMImage shareImage = new UMImage(this, article.getImg() + scaleUrl);

                    shareHelper = new ShareDialog(this).setTitle(title).setText(shareText)
                            .setTargetUrl(targetUrl).setImage(shareImage).setRelatedType
                                    (5).setRelatedId(article.getId());
                }
                shareHelper.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // System back follows the same rule as the title bar back button.
        if (webView.canGoBack())
        {
            webView.goBack();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share dialog only after it has been created by a share tap.
        if (shareHelper != null)
        {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }
}
