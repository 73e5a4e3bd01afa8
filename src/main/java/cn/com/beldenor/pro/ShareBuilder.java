/*
 * A fluent wrapper over ShareDialog. Each setter passes one value to the dialog made in the
 * constructor and returns the builder, so calls can be chained, and show ends the chain.
 */
package cn.com.beldenor.pro;

import android.app.Activity;

import com.umeng.socialize.media.UMImage;

/**
 * Builds a ShareDialog in the training screens' terms: the content is the share text, and the
 * type and object id name the item for the in-app share.
 */
public class ShareBuilder {

    /**
     * Made once per builder, so every setter acts on the same dialog that show displays.
     */
    private ShareDialog dialog;

    public ShareBuilder(Activity activity) {
        dialog = new ShareDialog(activity);
    }

    public ShareBuilder setTitle(String title) {
        dialog.setTitle(title);
        return this;
    }

    public ShareBuilder setText(String text) {
        dialog.setText(text);
        return this;
    }

    public ShareBuilder setContent(String content) {
        // Both this and setText set the dialog's text, so whichever is called last wins.
        return setText(content);
    }

    public ShareBuilder setTargetUrl(String targetUrl) {
        dialog.setTargetUrl(targetUrl);
        return this;
    }

    public ShareBuilder setImage(UMImage image) {
        dialog.setImage(image);
        return this;
    }

    public ShareBuilder setType(int type) {
        dialog.setRelatedType(type);
        return this;
    }

    public ShareBuilder setObjectId(long objectId) {
        dialog.setRelatedId(objectId);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
