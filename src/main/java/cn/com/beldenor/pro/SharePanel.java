/*
 * Holds the share content set by chained setters and hands it to a SharePopupWindow that is
 * created once and reused. The popup calls onShareItemClick with positions 0 to 4 and
 * onShareDismissed when it closes, and show() and onShareDismissed dim and restore the window
 * around that. Each tap checks that the needed app is installed, then shareTo builds a ShareAction
 * from the non-empty parts, starts it and closes the popup. The share result arrives later in an
 * anonymous listener: success brings a toast, a Google Analytics event and, for logged-in users, a
 * Umeng social event before the callback.
 */
package cn.com.beldenor.pro;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.social.UMPlatformData;
import com.umeng.analytics.social.UMPlatformData.UMedia;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import cn.com.beldenor.pro.widget.SharePopupWindow;

/**
 * Drives the share popup: shows it over the host activity, turns the tapped item into a share on
 * one platform, and hands the result to an optional SharePanelCallback. The host activity's
 * Application must be a BeldeNorApp, or the cast in the constructor throws.
 */
public class SharePanel implements SharePopupWindow.ShareListener{

    /**
     * Its listener is this panel, set once in initPopup.
     */
    private SharePopupWindow popup;

    private Activity activity;

    private String title;
    private String text;
    private String targetUrl;
    private UMImage image;

    /**
     * Used only when a share succeeds.
     */
    private Tracker tracker;

    /**
     * Optional; set and cleared through setCallback and clearCallback.
     */
    private SharePanelCallback listener;

    public SharePanel(Activity activity){
        this.activity = activity;

        BeldeNorApp application = (BeldeNorApp) activity.getApplication();
        this.tracker = application.getTracker();

        initPopup();
    }

    /**
     * Fields set through these chained setters are read when an item is tapped, so set them before
     * show().
     */
    public SharePanel setTitle(String title){
        this.title = title;
        return this;
    }

    public SharePanel setText(String text){
        this.text = text;
        return this;
    }

    public SharePanel setTargetUrl(String targetUrl){
        this.targetUrl = targetUrl;
        return this;
    }

    public SharePanel setImage(UMImage image){
        this.image = image;
        return this;
    }

    private void initPopup(){
        popup = new SharePopupWindow(activity);
        popup.setListener(this);
    }

    @Override
    public void onShareDismissed(){
        // Brings the window back to full opacity after the 0.5 set in show().
        setWindowAlpha(1.0f);
    }

    @Override
    public void onShareItemClick(int position){
        UMShareAPI shareAPI = UMShareAPI.get(activity);

        // Positions 0 to 3 check for the installed app first; position 4 shares straight away, and
        // unknown positions do nothing.
        switch (position){
        case 0:
            if(shareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN)){
                shareTo(SHARE_MEDIA.WEIXIN, title, text, targetUrl, image);
            } else {
                // On a missing app the popup stays open and only a toast appears.
                showToast(R.string.toast_install_weixin);
            }
            break;
        case 1:
            // Moments shares use the same WEIXIN install check as position 0.
            if(shareAPI.isInstall(activity,SHARE_MEDIA.WEIXIN)){
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE, title, text, targetUrl, image);
            } else {
                showToast(R.string.toast_install_weixin);
            }
            break;
        case 2:
            if(shareAPI.isInstall(activity,SHARE_MEDIA.QQ)){
                shareTo(SHARE_MEDIA.QQ, title, text, targetUrl, image);
            } else {
                showToast(R.string.toast_install_qq);
            }
            break;
        case 3:
            // QZONE is gated on QQ being installed, like position 2.
            if(shareAPI.isInstall(activity,SHARE_MEDIA.QQ)){
                shareTo(SHARE_MEDIA.QZONE, title, text, targetUrl, image);
            } else {
                showToast(R.string.toast_install_qq);
            }
            break;
        case 4:
            // Title becomes the text and the title is "", which shareTo drops; a title "Spring
            // show" reaches the share as its text and the set text is never sent.
            shareTo(SHARE_MEDIA.SINA, "", title, targetUrl, image);
            break;
        default:
            break;
        }
    }

    /**
     * Parameters shadow the fields, so callers decide what goes where, as the swapped Sina call
     * does.
     */
    private void shareTo(SHARE_MEDIA platform, String title, String text, String targetUrl, UMImage image){
        ShareAction shareAction = new ShareAction(activity).setPlatform(platform).setCallback(new UMShareListener() {

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        showToast(R.string.toast_share_success);

                        // Only logged-in users have the user id and nickname that
                        // reportSocialEvent sends.
                        if(BeldeNorApp.getInstance().isLoggedIn())
                            reportSocialEvent(share_media);

                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Action")
                                .setAction("Share")
                                .build());

                        // Checked at result time, so a clearCallback that comes before the result
                        // stops the notice.
                        if(listener != null)
                            listener.onShareSuccess();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        if(listener != null)
                            listener.onShareError();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        if(listener != null)
                            listener.onCancel();
                    }
                });

        // Only non-empty strings and a non-null image are attached to the action.
        if (!TextUtils.isEmpty(title)) {
            shareAction.withTitle(title);
        }

        if (!TextUtils.isEmpty(text)) {
            shareAction.withText(text);
        }

        if (!TextUtils.isEmpty(targetUrl))
            shareAction.withTargetUrl(targetUrl);

        if(image != null)
            shareAction.withMedia(image);

        // The share starts and the popup closes at once; the outcome comes later through the
        // listener above.
        shareAction.share();
        dismissPopup();
    }

    public void show(){
        popup.showAtLocation(activity.getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);
        // Dims the whole activity window while the popup is up. onShareDismissed sets it back to
        // 1.0.
        setWindowAlpha(0.5f);
    }

    private void dismissPopup(){
        // Safe to call when the popup is already closed or was never shown.
        if(popup != null && popup.isShowing()){
            popup.dismiss();
        }
    }

    private void setWindowAlpha(float alpha){
        // The attributes must be set back on the window for the new alpha to take effect.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    private void showToast(int text){
        // Uses the application context rather than the activity.
        Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        UMShareAPI shareAPI = UMShareAPI.get(activity);

        // Hands the activity result to UMShareAPI for the share library to use.
        shareAPI.onActivityResult(requestCode, resultCode, data);
    }

    private void reportSocialEvent(SHARE_MEDIA platform){
        // Platforms outside the five handled here leave umedia as null.
        UMedia umedia = null;
        if(platform == SHARE_MEDIA.WEIXIN){
            umedia = UMedia.WEIXIN_FRIENDS;
        } else if(platform == SHARE_MEDIA.WEIXIN_CIRCLE){
            umedia = UMedia.WEIXIN_CIRCLE;
        } else if(platform == SHARE_MEDIA.QQ){
            umedia = UMedia.TENCENT_QQ;
        } else if(platform == SHARE_MEDIA.QZONE){
            umedia = UMedia.TENCENT_QZONE;
        } else if(platform == SHARE_MEDIA.SINA){
            umedia = UMedia.SINA_WEIBO;
        }

        // The user id goes in as a string, with the nickname set as the name.
        UMPlatformData data = new UMPlatformData(umedia, String.valueOf(BeldeNorApp.getInstance().getSavedUserId()));
        data.setName(BeldeNorApp.getInstance().getUserNickname());
        MobclickAgent.onSocialEvent(activity, data);
    }

    public void setCallback(SharePanelCallback listener){
        this.listener = listener;
    }

    public void clearCallback(){
        listener = null;
    }

    /**
     * The one onCancel, onShareError or onShareSuccess call per reported result comes after the
     * toast and analytics on success.
     */
    public interface SharePanelCallback{
        void onShareSuccess();
        void onShareError();
        void onCancel();
    }
}
