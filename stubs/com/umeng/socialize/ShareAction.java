// Stand-in for Umeng social's ShareAction (Umeng share is not served; a share service): it logs what was to be shared where and answers cancelled, since nothing is sent.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;
    private String mTitle;
    private String mText;
    private String mTargetUrl;
    private UMImage mMedia;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public ShareAction withTitle(String title) {
        mTitle = title;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        mMedia = media;
        return this;
    }

    public void share() {
        Log.i(UMShareAPI.TAG, "share to " + mPlatform + ": title=" + mTitle + " text=" + mText
                + " url=" + mTargetUrl + " image=" + mMedia + ": no share service, cancelled");
        if (mListener != null) {
            // Posting makes the cancel arrive after share() returns, on the main thread; nothing
            // is opened or sent, where Umeng's share opens the platform.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mListener.onCancel(mPlatform);
                }
            });
        }
    }
}
