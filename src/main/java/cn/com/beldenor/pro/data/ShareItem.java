/*
 * Pairs a drawable resource id with a string resource id for one share-panel entry; both are set
 * once in the constructor and only read afterwards.
 */
package cn.com.beldenor.pro.data;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

/**
 * 分享面板中的一项: a drawable and a string resource.
 */
public class ShareItem {
    private @DrawableRes int icon;
    private @StringRes int title;

    public ShareItem(int icon, int title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public int getTitle() {
        return title;
    }
}
