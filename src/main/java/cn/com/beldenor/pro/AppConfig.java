/*
 * Builds the app's storage paths once, when the class loads, by appending fixed subfolders to the
 * external storage root. Each subfolder path is a plain concatenation onto APP_DIR.
 */
package cn.com.beldenor.pro;

import android.os.Environment;

/**
 * Where the app keeps its files on the external storage. Each directory ends with a separator,
 * since file names are appended to it directly; BeldeNorApp creates them at start.
 */
public class AppConfig {

    /**
     * This is read once when the class loads, so a later change to the storage root is not picked
     * up.
     */
    public static final String APP_DIR = Environment.getExternalStorageDirectory().getPath() + "/beldenor/";

    /**
     * The compressed copies of the pictures being published.
     */
    public static final String IMAGE_DIR = APP_DIR + "image/";

    /**
     * Downloaded videos.
     */
    public static final String VIDEO_DIR = APP_DIR + "video/";
}
