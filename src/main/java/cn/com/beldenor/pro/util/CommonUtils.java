/*
 * Static helpers with no shared mutable state. The patterns are compiled once and reused, while
 * each date call builds its own formatter with Locale.CHINA in the device's time zone. Callers
 * append the image suffixes to image URLs. The validators return false for null instead of
 * throwing. buildSignParams combines a time, a nonce and md5 for the SMS code request.
 */
package cn.com.beldenor.pro.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Date texts, the image server's size suffixes, input checks and small device queries.
 */
public class CommonUtils {

    /**
     * Anchored, so the whole input must match: "13912345678" passes, while "12912345678" and any
     * 10-digit number fail.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Used with find, so a single character from this range anywhere in the text is enough.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
    private static final Pattern MOBILE_CODE = Pattern.compile("^\\d{6}$");
    /**
     * Compared with the untrimmed length, so spaces count toward the 20.
     */
    private static final int MAX_NAME_LENGTH = 20;

    private static String format(String pattern, long millis) {
        // SimpleDateFormat is not thread-safe, so a new one is made for each call; it uses the
        // device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * "2017-03-08"
     */
    public static String formatDateDash(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /**
     * "2017/03/08"
     */
    public static String formatDateSlash(long millis) {
        return format("yyyy/MM/dd", millis);
    }

    /**
     * "03月08日"
     */
    public static String formatDateMonthDay(long millis) {
        return format("MM月dd日", millis);
    }

    /**
     * "2017年03月08日 19:30", with the time, since live start and end times are picked to the minute.
     */
    public static String formatDateChinese(long millis) {
        return format("yyyy年MM月dd日 HH:mm", millis);
    }

    /**
     * "19:30"
     */
    public static String formatTime(long millis) {
        return format("HH:mm", millis);
    }

    /**
     * Asks the image server for a copy the given pixels wide that keeps the aspect ratio, e.g.
     * "?imageMogr2/thumbnail/350x". It is appended to an image URL.
     */
    public static String getThumbnailSuffix(int width) {
        // Locale.US keeps the digits ASCII whatever the device language is.
        return String.format(Locale.US, "?imageMogr2/thumbnail/%dx", width);
    }

    /**
     * Asks for a square copy cut to the given side, e.g. "?imageView2/1/w/210/h/210".
     */
    public static String getImageViewSuffix(int size) {
        return String.format(Locale.US, "?imageView2/1/w/%d/h/%d", size, size);
    }

    /**
     * A mainland mobile number: eleven digits starting with 13 to 19.
     */
    public static boolean isValidPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean containsChinese(String text) {
        return text != null && CHINESE.matcher(text).find();
    }

    /**
     * The SMS code is six digits.
     */
    public static boolean isValidMobileCode(String code) {
        return code != null && MOBILE_CODE.matcher(code).matches();
    }

    /**
     * A name is given and no longer than a nickname may be.
     */
    public static boolean isValidName(String name) {
        // Trimming only rejects a blank name; the limit applies to the text as given. For example,
        // 20 letters pass and 21 fail.
        return name != null && name.trim().length() > 0 && name.length() <= MAX_NAME_LENGTH;
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * The signature the server asks with an SMS code request: px is the time in milliseconds, py a
     * random nonce and parameter the lower-case hex MD5 of mobile + px + py.
     */
    public static String[] buildSignParams(String mobile) {
        String px = String.valueOf(System.currentTimeMillis());
        // With the hyphens removed, 32 hex characters remain.
        String py = UUID.randomUUID().toString().replace("-", "");
        // The order is px, py, then the signature. For example, mobile "13900000000", px
        // "1500000000000" and py "abc" hash the string "139000000001500000000000abc".
        return new String[]{px, py, md5(mobile + px + py)};
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so -1 prints "ff" instead of a
                // sign-extended value, and %02x pads 10 to "0a".
                hex.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Every Java platform is required to provide MD5 and UTF-8, so this is not expected;
            // it is turned into an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Free space of the external storage, where downloads go.
     */
    public static long getAvailableStorageMb() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Integer division rounds down: 1.5 MB available reports 1.
        return stat.getAvailableBytes() / (1024L * 1024L);
    }

    /**
     * True while the active network is a mobile (metered) one.
     */
    public static boolean isMobileConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as not mobile.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Downloads and the image cache write to external storage; the answer goes to the activity.
     */
    public static void requestStoragePermission(Activity activity) {
        PermissionHelper.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                PermissionHelper.REQUEST_CODE_FIRST);
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void callPhone(Activity activity, String phone) {
        // ACTION_DIAL needs no call permission, unlike ACTION_CALL.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; network location is not considered.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
