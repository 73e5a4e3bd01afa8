// Stand-in for Umeng social's UMShareAPI (Umeng share and sign-in are not served; a sign-in service): it tells whether a platform's app is installed, logs each sign-in request and answers it cancelled, handing out no account, unless a test has set the account a platform answers with.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class UMShareAPI {

    static final String TAG = "UMShareAPI";
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI sInstance;

    private static final Map<SHARE_MEDIA, Map<String, String>> sAccounts = new EnumMap<SHARE_MEDIA, Map<String, String>>(SHARE_MEDIA.class);

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Only tests call this: the platform's account data (its uid or openid and its profile keys)
     * that the next sign-ins on it answer with; null makes them cancelled again.
     */
    public static void setAccount(SHARE_MEDIA platform, Map<String, String> data) {
        sAccounts.put(platform, data);
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /**
     * Whether the platform's own app is on the device.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        String appPackage = platform == SHARE_MEDIA.SINA ? "com.sina.weibo"
                : platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE ? "com.tencent.mobileqq" : "com.tencent.mm";
        try {
            activity.getPackageManager().getPackageInfo(appPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer("doOauthVerify", platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer("getPlatformInfo", platform, ACTION_GET_PROFILE, listener);
    }

    private void answer(String request, final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        // The account is read when the request is made, so a later setAccount does not change an
        // answer already posted.
        final Map<String, String> account = sAccounts.get(platform);
        Log.i(TAG, request + " " + platform + (account == null ? ": no sign-in service, cancelled" : ": answering the account a test set"));
        // The listener always hears back later on the main thread, never inside the call; the
        // activity is ignored and no platform screen opens, unlike Umeng's.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    listener.onCancel(platform, action);
                } else {
                    listener.onComplete(platform, action, account);
                }
            }
        });
    }

    /**
     * No platform screen is ever opened, so there is no result to take.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
