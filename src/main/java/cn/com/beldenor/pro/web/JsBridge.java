/*
 * JavaScript interface for a WebView page: share opens the share panel, videoplay opens a video's
 * detail screen, and wutalkopen finishes the activity or opens a user center. share packs its
 * arguments into a Bundle and sends a message to the handler, whose callback builds the share
 * image and shows the panel. videoplay asks ApiClient for the video, and onRequestSuccess launches
 * the detail activity from the reply. The host must forward onActivityResult and call onDestroy so
 * the panel gets results and pending requests are cancelled.
 */
package cn.com.beldenor.pro.web;

import cz.msebera.android.httpclient.Header;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.webkit.JavascriptInterface;

import cn.com.beldenor.pro.SharePanel;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.data.VideoListItem;
import cn.com.beldenor.pro.ui.activity.OtherUserCenterActivity;
import cn.com.beldenor.pro.ui.activity.VideoDetailsActivity;

import com.thirdparty.os.handler.DelayedHandler;
import com.umeng.socialize.media.UMImage;

import java.util.Locale;

public class JsBridge extends BaseRequestListener {

    private Activity activity;
    private DelegatingResultHandler requestHelper;
    private SharePanel shareHelper;
    private boolean isBack;
    private long userId;
    private static final int MSG_SHARE = 0;
    private DelayedHandler handler = new DelayedHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHARE:
                    final Bundle bundle = msg.getData();
                    // 图片
                    String scaleUrl = String.format(Locale.ROOT, "?imageMogr2/thumbnail/%dx",350);
                    UMImage shareImage = new UMImage(activity, bundle.getString("imgUrl")+scaleUrl);
                    shareHelper
                            .setTitle(bundle.getString("title"))
                            .setText(bundle.getString("text"))
                            .setTargetUrl(bundle.getString("targetUrl"))
                            .setImage(shareImage)
                            .show();
                    break;

            }
            return false;
        }
    });

    public JsBridge(@NonNull Activity activity, boolean isBack, long userId) {
        this.activity = activity;
        this.isBack = isBack;
        this.userId = userId;
        this.shareHelper = new SharePanel(activity);
        // Requests made through requestHelper report back to this object, which is how loadVideo's
        // result reaches onRequestSuccess.
        this.requestHelper = new DelegatingResultHandler(this);
    }

    private void loadVideo(long videoId) {
        ApiClient.getInstance(activity).fetchVideo(videoId, requestHelper);
    }


    @Override
    public void onRequestSuccess(int requestCode, int statuCode, Header[] headers, RequestResult result) {

        switch (requestCode) {
            // Only request code 4 is handled, and only a VideoListItem payload opens the detail
            // screen; anything else is ignored.
            case 4:
                if (result.getResult() instanceof VideoListItem) {
                    VideoListItem videoListItem = (VideoListItem) result.getResult();
                    VideoDetailsActivity.launch(activity, videoListItem);
                }
                break;
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (shareHelper != null) {
            shareHelper.onActivityResult(requestCode, resultCode, data);

        }
    }

    public void onDestroy() {
        if (requestHelper != null) {
            requestHelper.cancel();

        }
    }

    @JavascriptInterface
    public void share(String title, String imgurl, String detail, String targeturl) {
        // WebView calls JavaScript interface methods on a background thread, so the panel is shown
        // from the handler instead of here.
        Message msg = new Message();

        msg.what = MSG_SHARE;
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("text", detail);
        bundle.putString("imgUrl", imgurl);
        // A non-zero userId replaces the page's target URL with that user's space page; 0 keeps
        // targeturl.
        bundle.putString("targetUrl",userId != 0 ? "http://m.video.example/Space/" + userId : targeturl);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public void videoplay(long videoId) {
        loadVideo(videoId);
    }

    @JavascriptInterface
    public void wutalkopen(long id) {
        // With isBack true the activity just finishes and id is unused; otherwise the user center
        // for id opens, with true passed as the back flag.
        if(isBack) {
            activity.finish();
        }
        else {
            OtherUserCenterActivity.startWithBack(activity, id,true);
        }
    }
}
