/*
 * Holds one profile row: a fixed string resource id for the title, and a value that setValue can
 * replace, e.g. after the user edits that field.
 */
package cn.com.beldenor.pro.data;

import android.support.annotation.StringRes;

/**
 * 个人资料中的一行: a title string resource and the value shown beside it.
 */
public class UserInfoItem {
    private @StringRes int title;
    private String value;

    public UserInfoItem(int title, String value) {
        this.title = title;
        this.value = value;
    }

    public int getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
