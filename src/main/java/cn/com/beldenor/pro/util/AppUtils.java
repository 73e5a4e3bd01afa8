/*
 * Reads the app's versionName from the package manager for its own package.
 */
package cn.com.beldenor.pro.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * What the app knows of its own install.
 */
public class AppUtils {

    /**
     * The manifest's versionName, or "" if the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string instead of null, so callers can show or concatenate it directly.
            return "";
        }
    }
}
