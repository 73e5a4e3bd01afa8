/*
 * Builds an APK file path from DOWNLOAD_DIR and a package name.
 */
package app.net.download;

public class ApkPaths {
    public static String DOWNLOAD_DIR="/sdcard/Download/";
    public static String getApkPath(String packageName)
    {
        return DOWNLOAD_DIR + packageName + ".apk";
    }
}
