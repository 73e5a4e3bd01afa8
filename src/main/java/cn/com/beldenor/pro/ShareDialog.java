/*
 * Shows a bottom popup of share targets over one activity and turns the tapped position into
 * either an in-app share screen or a platform share through the Umeng ShareAction. Callers chain
 * the setters, then call show(), which dims the window; the popup reports back through
 * onShareItemClick and onShareDismissed. A successful platform share shows a toast, sends a Google
 * Analytics event, reports a Umeng social event for logged-in users and then tells the optional
 * ShareDialogCallback, while errors and cancels only reach that callback. onActivityResult lets
 * the host pass its activity results on to UMShareAPI.
 */
package cn.com.beldenor.pro;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import cn.com.beldenor.pro.data.ShareInfo;
import cn.com.beldenor.pro.ui.activity.LoginActivity;
import cn.com.beldenor.pro.ui.activity.ShareEditActivity;
import cn.com.beldenor.pro.widget.DanceSharePopupWindow;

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

/**
 * Share popup with an extra first item for an in-app share, which opens ShareEditActivity and
 * needs login. Positions 1 to 5 match SharePanel's 0 to 4. The host activity's Application must be
 * a BeldeNorApp.
 */
public class ShareDialog implements DanceSharePopupWindow.DanceShareListener{

    /**
     * Created once in the constructor and reused by every show(), with this dialog as its
     * listener.
     */
    private DanceSharePopupWindow popup;

    private Activity activity;

    private String title;
    private String text;
    private String targetUrl;
    private UMImage image;
    private int relatedType;
    private long relatedId;

    /**
     * Read from BeldeNorApp at construction; only the success callback in shareTo sends through
     * it.
     */
    private Tracker tracker;

    /**
     * May be null, in which case share results go nowhere beyond the toast and analytics.
     */
    private ShareDialogCallback listener;

    public ShareDialog(Activity activity){
        this.activity = activity;

        BeldeNorApp application = (BeldeNorApp) activity.getApplication();
        this.tracker = application.getTracker();

        // Runs last, so the popup and its listener exist before any setter or show() can be
        // called.
        initPopup();
    }

    public ShareDialog setTitle(String title){
        this.title = title;
        return this;
    }

    public ShareDialog setText(String text){
        this.text = text;
        return this;
    }

    public ShareDialog setTargetUrl(String targetUrl){
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareDialog setImage(UMImage image){
        this.image = image;
        return this;
    }

    /**
     * Set these before show(); the in-app share reads them when it is tapped.
     */
    public ShareDialog setRelatedType(int relatedType){
        this.relatedType = relatedType;
        return this;
    }

    public ShareDialog setRelatedId(long relatedId){
        this.relatedId = relatedId;
        return this;
    }

    private void initPopup(){
        popup = new DanceSharePopupWindow(activity);
        popup.setListener(this);
    }

    @Override
    public void onShareDismissed(){
        // Undoes the 0.5 alpha from show() on every dismissal the popup reports, including the
        // ones started by dismissPopup.
        setWindowAlpha(1.0f);
    }

    @Override
    public void onShareItemClick(int position){
        // Fetched on each tap; only the install checks below use it.
        UMShareAPI shareAPI = UMShareAPI.get(activity);

        switch (position){
        case 0:
            // Without a login, the tap opens LoginActivity instead, and this tap shares nothing.
            if(BeldeNorApp.getInstance().isLoggedIn()){
                // The image travels as the string from toUrl(), together with the related type and
                // id set before show().
                ShareInfo info = new ShareInfo(title, text, targetUrl, image.toUrl(), relatedType, relatedId);
                ShareEditActivity.start(activity, info);
            } else {
                LoginActivity.start(activity);
            }

            // This case closes the popup itself because it never goes through shareTo, which does
            // the closing for the platform cases.
            dismissPopup();

            break;
        case 1:
            // When the app is missing, only a toast is shown and the popup stays open for another
            // choice.
            if(shareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN)){
                shareTo(SHARE_MEDIA.WEIXIN, title, text, targetUrl, image);
            } else {
                showToast(R.string.toast_install_weixin);
            }
            break;
        case 2:
            // The WEIXIN_CIRCLE target is gated on the same WEIXIN install check as case 1.
            if(shareAPI.isInstall(activity,SHARE_MEDIA.WEIXIN)){
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE, title, text, targetUrl, image);
            } else {
                showToast(R.string.toast_install_weixin);
            }
            break;
        case 3:
            if(shareAPI.isInstall(activity,SHARE_MEDIA.QQ)){
                shareTo(SHARE_MEDIA.QQ, title, text, targetUrl, image);
            } else {
                showToast(R.string.toast_install_qq);
            }
            break;
        case 4:
            // QZONE is gated on the QQ install check, as in case 3.
            if(shareAPI.isInstall(activity,SHARE_MEDIA.QQ)){
                shareTo(SHARE_MEDIA.QZONE, title, text, targetUrl, image);
            } else {
                showToast(R.string.toast_install_qq);
            }
            break;
        case 5:
            // No install check here, and the arguments are shifted: title goes in as the text and
            // "" as the title, so shareTo skips withTitle. With title "Spring show" and text "Come
            // watch", the share carries text "Spring show" and the text field is not sent.
            shareTo(SHARE_MEDIA.SINA, "", title, targetUrl, image);
            break;
        }
    }

    /**
     * The parameters shadow the fields of the same names, which is what lets case 5 swap title and
     * text.
     */
    private void shareTo(SHARE_MEDIA platform, String title, String text, String targetUrl, UMImage image){
        // The anonymous listener keeps a reference to this dialog, and its methods run later, when
        // the share finishes.
        ShareAction shareAction = new ShareAction(activity).setPlatform(platform).setCallback(new UMShareListener() {

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        showToast(R.string.toast_share_success);

                        // The social event carries the saved user id and nickname, so it is only
                        // sent for a logged-in user.
                        if(BeldeNorApp.getInstance().isLoggedIn())
                            reportSocialEvent(share_media);

                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Action")
                                .setAction("Share")
                                .build());

                        // The field is read when the result arrives, so clearCallback called
                        // before then silences the callback.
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

        // Null or empty values are left off the action rather than sent as blanks; the same holds
        // for text and URL below.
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

        // The popup is closed right after the share starts, without waiting for its result.
        shareAction.share();
        dismissPopup();
    }

    public void show(){
        // Anchored to the root of the decor view at the bottom with no offset.
        popup.showAtLocation(activity.getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);
        // Dims the activity window while the popup is shown. onShareDismissed sets it back to 1.0.
        setWindowAlpha(0.5f);
    }

    private void dismissPopup(){
        // The isShowing check makes a second call a no-op.
        if(popup != null && popup.isShowing()){
            popup.dismiss();
        }
    }

    private void setWindowAlpha(float alpha){
        // Changing the returned attributes has no effect until they are passed back through
        // setAttributes.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    private void showToast(int text){
        // The application context keeps the toast from holding on to the activity.
        Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        UMShareAPI shareAPI = UMShareAPI.get(activity);

        shareAPI.onActivityResult(requestCode, resultCode, data);
    }

    private void reportSocialEvent(SHARE_MEDIA platform){
        // Maps the five share targets used above; any other platform leaves umedia null.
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

        // The saved user id is sent as its decimal string.
        UMPlatformData data = new UMPlatformData(umedia, String.valueOf(BeldeNorApp.getInstance().getSavedUserId()));
        data.setName(BeldeNorApp.getInstance().getUserNickname());
        MobclickAgent.onSocialEvent(activity, data);
    }

    public void setCallback(ShareDialogCallback listener){
        this.listener = listener;
    }

    public void clearCallback(){
        listener = null;
    }

    /**
     * Exactly one of these methods runs for each platform share that reports a result; the in-app
     * share at position 0 never calls them.
     */
    public interface ShareDialogCallback {
        void onShareSuccess();
        void onShareError();
        void onCancel();
    }
}
