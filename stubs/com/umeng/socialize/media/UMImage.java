// Stand-in for Umeng social's shared image (Umeng share is not served): an image URL or a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String mUrl;
    private final int mResId;

    public UMImage(Context context, String url) {
        mUrl = url;
        mResId = 0;
    }

    /**
     * The context is ignored; only the id is kept.
     */
    public UMImage(Context context, int resId) {
        mUrl = null;
        mResId = resId;
    }

    /**
     * The image's URL; null for a drawable resource.
     */
    public String toUrl() {
        return mUrl;
    }

    @Override
    public String toString() {
        return mUrl != null ? mUrl : "res:" + mResId;
    }
}
