/*
 * Pairs a drawable resource id with a title for a home-page entry; both are fixed at construction.
 */
package cn.com.beldenor.pro.data;

import android.support.annotation.DrawableRes;

/**
 * 首页分类入口: a drawable resource and its title.
 */
public class HomeCategoryItem {
    private @DrawableRes int icon;
    private String title;

    public HomeCategoryItem(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
