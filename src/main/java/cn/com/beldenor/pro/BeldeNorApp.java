/*
 * onCreate sets up the shared services in a fixed order and stores a static reference to the app,
 * so code without a Context can still reach them. The user accessors keep no copy: each call reads
 * SettingsStore again. The countdown lives in two static fields so it survives the screen that
 * started it. saveTimer fills the fields, isTimerRunning tests them without changing them, and
 * consumeElapsedTime reads them once and clears them.
 */
package cn.com.beldenor.pro;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.io.File;

import cn.com.beldenor.pro.http.HttpHelper;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import in.srain.cube.Cube;
import in.srain.cube.request.RequestCacheManager;

/**
 * The application. At start it sets up what the screens take for granted: the HTTP cookie store,
 * cube's display metrics and request cache, and the app's directories. It also holds the signed-in
 * user's shortcuts and the SMS countdown that outlives the screen that started it.
 */
public class BeldeNorApp extends Application {
    private static final String REQUEST_CACHE_DIR = "request-cache";
    /**
     * Sizes are in KB: 1024 KB (1 MB) in memory and 10 * 1024 = 10240 KB (10 MB) on disk.
     */
    private static final int REQUEST_CACHE_MEMORY_KB = 1024;
    private static final int REQUEST_CACHE_FILE_KB = 10 * 1024;

    /**
     * Set in onCreate; getInstance and getAppContext depend on onCreate having run first.
     */
    private static BeldeNorApp instance;

    /**
     * The countdown left when its button was saved, and when that was; 0 while none is saved.
     */
    private static long timerRemainingMillis;
    private static long timerSavedAt;

    /**
     * Built lazily by getTracker while holding the app's lock.
     */
    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The cookie store is set up first, before any activity exists to send a request.
        HttpHelper.initCookieStore(this);
        Cube.onCreate(this);
        // The cache sits under the app's internal cache directory, so it is removed when the app's
        // cache is cleared.
        RequestCacheManager.init(this, new File(getCacheDir(), REQUEST_CACHE_DIR).getPath(),
                REQUEST_CACHE_MEMORY_KB, REQUEST_CACHE_FILE_KB);
        // mkdirs also creates the parent APP_DIR. Its false result, whether the folder already
        // exists or cannot be made, is ignored.
        new File(AppConfig.IMAGE_DIR).mkdirs();
        new File(AppConfig.VIDEO_DIR).mkdirs();
    }

    public static BeldeNorApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /**
     * Synchronized so that two threads asking at the same moment do not build two trackers.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

    public boolean isLoggedIn() {
        return SettingsStore.getInstance(this).isLoggedIn();
    }

    public long getSavedUserId() {
        return SettingsStore.getInstance(this).getUserId();
    }

    public String getUserToken() {
        return SettingsStore.getInstance(this).getUserToken();
    }

    public String getUserNickname() {
        // SettingsStore.getUserInfo never returns null, so with nobody signed in this reads the
        // empty user's nickname instead of failing.
        return SettingsStore.getInstance(this).getUserInfo().getNickName();
    }

    /**
     * Tells the user when there is no connection; requests are not sent then.
     */
    public boolean checkNetwork() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active, and that case counts as not
        // connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (!connected) {
            Toast.makeText(this, R.string.toast_network_unavailable, Toast.LENGTH_SHORT).show();
        }
        return connected;
    }

    /**
     * Keeps a running SMS countdown when its screen closes: the millis left and the wall-clock time.
     */
    public static void saveTimer(long remainingMillis, long savedAt) {
        timerRemainingMillis = remainingMillis;
        timerSavedAt = savedAt;
    }

    /**
     * True while a saved countdown still has time left, so the next screen resumes it.
     */
    public static boolean isTimerRunning() {
        // A zero timerSavedAt marks that no countdown is saved. Example: 60000 ms left, saved at
        // T; at T+20000, 20000 < 60000, so it is running; at T+60000 it is not.
        return timerSavedAt != 0 && System.currentTimeMillis() - timerSavedAt < timerRemainingMillis;
    }

    /**
     * The time elapsed since saving less the time that was left, so negative while the countdown
     * runs: its magnitude is what remains. The saved countdown is used up.
     */
    public static long consumeElapsedTime() {
        // Example: 60000 ms left, saved at T, called at T+20000: 20000 - 60000 = -40000, so 40000
        // ms remain.
        long elapsed = System.currentTimeMillis() - timerSavedAt - timerRemainingMillis;
        // Both fields are cleared, so isTimerRunning is false until the next save. A second call
        // with no save in between returns the current time itself.
        timerRemainingMillis = 0;
        timerSavedAt = 0;
        return elapsed;
    }
}
