/*
 * Checks Android runtime permissions for an Activity or a support Fragment and, when any is
 * missing, asks the system for it in the same call. Each check returns true only when everything
 * is already granted. A false return means a request was just launched, and the answer arrives
 * later in the caller's onRequestPermissionsResult with the given request code.
 * hasLocationPermission only reads the grant state and never prompts.
 */
package cn.com.beldenor.pro.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public class PermissionHelper {
    /**
     * Request codes that let callers tell their permission results apart; SECOND is always FIRST +
     * 1, that is 2.
     */
    public static final int REQUEST_CODE_FIRST = 1;
    public static final int REQUEST_CODE_SECOND = REQUEST_CODE_FIRST + 1;

    public static boolean checkPermission(@NonNull Activity activity, @NonNull String permission, int requestCode) {
        boolean hasPermission = false;

        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(activity, new String[]{permission}, requestCode);
        } else {
            hasPermission = true;
        }

        return hasPermission;
    }

    public static boolean checkPermission(@NonNull Fragment fragment, @NonNull String permission, int requestCode) {
        boolean hasPermission = false;

        // The check uses the fragment's context, but the request goes through the fragment's own
        // requestPermissions, so the result is routed to the fragment rather than to its host
        // activity.
        if (ContextCompat.checkSelfPermission(fragment.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(fragment, new String[]{permission}, requestCode);
        } else {
            hasPermission = true;
        }

        return hasPermission;
    }

    public static boolean checkPermissions(@NonNull Activity activity, @NonNull String[] permissions, int requestCode) {
        boolean hasPermissions = false;

        // Stops at the first missing permission and requests the whole array, including entries
        // already granted; an empty array requests nothing and returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(activity, permissions, requestCode);
                return hasPermissions;
            }
        }

        hasPermissions = true;
        return hasPermissions;
    }

    public static boolean checkPermissions(@NonNull Fragment fragment, @NonNull String[] permissions, int requestCode) {
        boolean hasPermissions = false;

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(fragment, permissions, requestCode);
                return hasPermissions;
            }
        }

        hasPermissions = true;
        return hasPermissions;
    }

    private static void requestPermissions(@NonNull Activity activity, @NonNull String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    private static void requestPermissions(@NonNull Fragment fragment, @NonNull String[] permissions, int requestCode) {
        fragment.requestPermissions(permissions, requestCode);
    }

    /**
     * Only checks; either the fine or the coarse grant is enough.
     */
    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
