/*
 * Resets a drawable to the empty state set, which drops any pressed or similar state; null is
 * ignored.
 */
package cn.com.beldenor.pro.category;

import android.graphics.drawable.Drawable;

public class DrawableUtils {
    private static final int[] EMPTY_STATE = new int[]{};

    public static void clearDrawableState(Drawable drawable) {
        if (drawable != null) {
            drawable.setState(EMPTY_STATE);
        }
    }
}
