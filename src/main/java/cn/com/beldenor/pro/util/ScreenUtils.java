/*
 * Static helpers for pixel sizes and the full-screen window flag. Every size and dp conversion
 * goes through metrics(), and the overloads without a context pass null to it. Orientation is read
 * from the system configuration. Full screen means the window's FLAG_FULLSCREEN, which is set and
 * cleared on the activity and tested by hasStatusBar().
 */
package cn.com.beldenor.pro.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen size, dp conversion and the players' full-screen mode. The calls without a context read
 * the system's display metrics and configuration.
 */
public class ScreenUtils {

    private static DisplayMetrics metrics(Context context) {
        // Without a context the system resources are used; they know the display but not the app's
        // own resource configuration.
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    /**
     * Rounds to the nearest pixel, so 1.5 px counts as 2.
     */
    public static int dpToPx(Context context, float dp) {
        // Example: 10 dp at density 1.5 gives 15 px, and 3 dp at density 2.75 gives 8.25, which
        // rounds to 8.
        return Math.round(dp * metrics(context).density);
    }

    public static int dpToPx(float dp) {
        return dpToPx(null, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(null, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(float dp) {
        return dpToPx(null, dp);
    }

    public static int dipToPx(float dp) {
        return dpToPx(null, dp);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenWidth() {
        return getScreenWidth(null);
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getScreenHeight() {
        return getScreenHeight(null);
    }

    /**
     * A 16:9 player as wide as the screen.
     */
    public static int getVideoHeight(Activity activity) {
        // Integer arithmetic: a 1080 px wide screen gives 1080 × 9 / 16 = 607, with the fraction
        // dropped.
        return getScreenWidth(activity) * 9 / 16;
    }

    public static boolean isLandscape() {
        // Read from the system resources, so no activity or context is needed.
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait() {
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * The players go full screen exactly when they turn to landscape.
     */
    public static boolean isFullScreen() {
        return isLandscape();
    }

    /**
     * Hides the status bar.
     */
    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void enterFullScreen(Activity activity) {
        setFullScreen(activity);
    }

    public static void exitFullScreen(Activity activity) {
        // Undoes setFullScreen() and enterFullScreen(), so the status bar shows again.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Only an activity's window can hide the status bar; any other context has one.
     */
    public static boolean hasStatusBar(Context context) {
        return !(context instanceof Activity) || (((Activity) context).getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
    }
}
