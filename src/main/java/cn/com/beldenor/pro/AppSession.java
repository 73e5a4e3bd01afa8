/*
 * Wraps the application context so screens can read two facts: the channel named in the package's
 * manifest meta-data, and the user id held by SettingsStore.
 */
package cn.com.beldenor.pro;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * What the screens read about the running install: its distribution channel and the signed-in
 * user.
 */
public class AppSession {
    /**
     * The manifest meta-data that names the channel the package was built for.
     */
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    private final Context context;

    private AppSession(Context context) {
        // Keeps the application context rather than the caller's, so a session that outlives an
        // activity does not keep that activity alive.
        this.context = context.getApplicationContext();
    }

    public static AppSession from(Context context) {
        return new AppSession(context);
    }

    /**
     * Null when the manifest names no channel.
     */
    public String getChannelName() {
        try {
            // GET_META_DATA is needed for metaData to be filled in. If the package lookup fails,
            // the catch below returns null, the same as a missing key.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(CHANNEL_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Read from SettingsStore on every call, so a sign-in or sign-out shows up at once.
     */
    public long getSavedUserId() {
        return SettingsStore.getInstance(context).getUserId();
    }
}
