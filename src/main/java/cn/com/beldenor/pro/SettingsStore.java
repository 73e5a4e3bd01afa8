/*
 * Wraps one private SharedPreferences file with typed getters and setters. Every write uses apply,
 * so later reads in the app see the new value at once. The signed-in user is stored as one Gson
 * JSON string. The login check, token, id and the nickname and portrait setters all read that
 * string, and the setters write it back. Invite codes get one key per live id. getInstance keeps a
 * single store per application context.
 */
package cn.com.beldenor.pro;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.beldenor.pro.data.SimpleUserInfo;

import com.google.gson.Gson;

/**
 * The app's stored settings: the signed-in user (kept whole, as the server sent it), the last
 * passport typed at login, the first-run guide flag, the mobile-network switch, the invite codes of
 * live shows and when the categories were last fetched.
 */
public class SettingsStore {
    private static final String PREFS_NAME = "settings";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_LAST_PASSPORT = "last_user_passport";
    private static final String KEY_SHOW_GUIDE = "show_guide_page";
    private static final String KEY_MOBILE_NETWORK = "mobile_network_enabled";
    private static final String KEY_CATEGORY_TIME = "last_update_category_time";
    private static final String KEY_INVITE_CODE = "live_invite_code_";

    private static SettingsStore instance;

    private final Context appContext;
    private final SharedPreferences prefs;
    /**
     * The same Gson is used for saving and loading, so the user passes through one mapping both
     * ways.
     */
    private final Gson gson = new Gson();

    private SettingsStore(Context appContext) {
        this.appContext = appContext;
        prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One store per application, made again when the application is a new one.
     */
    public static synchronized SettingsStore getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Compared by identity: a different application context object gets a new store bound to
        // it.
        if (instance == null || instance.appContext != appContext) {
            instance = new SettingsStore(appContext);
        }
        return instance;
    }

    public void saveUserInfo(SimpleUserInfo info) {
        // A null info is stored as Gson's "null" text. getUserInfo parses that back to null and
        // then replaces it with an empty user.
        prefs.edit().putString(KEY_USER_INFO, gson.toJson(info)).apply();
    }

    /**
     * Never null: with nobody signed in it is an empty user, with no token.
     */
    public SimpleUserInfo getUserInfo() {
        String json = prefs.getString(KEY_USER_INFO, null);
        SimpleUserInfo info = json == null ? null : gson.fromJson(json, SimpleUserInfo.class);
        // Parsing "{}" gives a user with no fields set from JSON, so callers never need a null
        // check.
        return info != null ? info : gson.fromJson("{}", SimpleUserInfo.class);
    }

    public void clearUserInfo() {
        prefs.edit().remove(KEY_USER_INFO).apply();
    }

    public boolean isLoggedIn() {
        // isEmpty treats a null token and an empty token alike, so the empty user counts as signed
        // out.
        return !TextUtils.isEmpty(getUserToken());
    }

    public String getUserToken() {
        return getUserInfo().getToken();
    }

    /**
     * 0 while nobody is signed in.
     */
    public long getUserId() {
        return getUserInfo().getId();
    }

    public void setUserNickname(String nickname) {
        // Reads the whole stored user, changes one field and saves it all. With nobody signed in,
        // this stores an otherwise empty user that holds the nickname but still has no token.
        SimpleUserInfo info = getUserInfo();
        info.setNickName(nickname);
        saveUserInfo(info);
    }

    public void setUserPortrait(String portrait) {
        // Works the same way as setUserNickname, including when nobody is signed in.
        SimpleUserInfo info = getUserInfo();
        info.setUserPortrait(portrait);
        saveUserInfo(info);
    }

    public String getLastUserPassport() {
        return prefs.getString(KEY_LAST_PASSPORT, null);
    }

    public void setLastUserPassport(String passport) {
        prefs.edit().putString(KEY_LAST_PASSPORT, passport).apply();
    }

    /**
     * True until the first-run guide has been left.
     */
    public boolean isShowGuidePage() {
        // The default is true, so on a fresh install, where the key is absent, the guide is shown.
        return prefs.getBoolean(KEY_SHOW_GUIDE, true);
    }

    public void setShowGuidePage(boolean show) {
        prefs.edit().putBoolean(KEY_SHOW_GUIDE, show).apply();
    }

    /**
     * Off by default: playing or downloading over mobile data asks first.
     */
    public boolean isMobileNetworkEnabled() {
        return prefs.getBoolean(KEY_MOBILE_NETWORK, false);
    }

    public void setMobileNetworkEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_MOBILE_NETWORK, enabled).apply();
    }

    /**
     * The code once accepted for a live show, so it is not asked again; null if none.
     */
    public String getLiveInviteCode(long liveId) {
        // The key is the prefix plus the id in decimal; live id 42 reads "live_invite_code_42".
        // Each live keeps its own entry, and nothing here removes old ones.
        return prefs.getString(KEY_INVITE_CODE + liveId, null);
    }

    public void saveLiveInviteCode(long liveId, String inviteCode) {
        prefs.edit().putString(KEY_INVITE_CODE + liveId, inviteCode).apply();
    }

    public long getLastUpdateCategoryTime() {
        // Returns 0 when never set, which reads as a fetch at the epoch.
        return prefs.getLong(KEY_CATEGORY_TIME, 0);
    }

    public void setLastUpdateCategoryTime(long time) {
        prefs.edit().putLong(KEY_CATEGORY_TIME, time).apply();
    }
}
