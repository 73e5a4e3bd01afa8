/*
 * Value object that pairs an int type, a string resource id and a drawable icon, all fixed at
 * construction.
 */
package cn.com.beldenor.pro.data;

import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;

/**
 * 地图元素
 */
public class MapItem {
    private int type;
    /**
     * Holds a string resource id, not the text itself; resolve it with getString before showing
     * it.
     */
    private @StringRes
    int title;
    private Drawable icon;

    public MapItem(int type, int title, Drawable icon) {
        this.type = type;
        this.title = title;
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public int getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }
}
