/*
 * Resolves the recorder's folders under the app's files directory. They are created on every call,
 * so callers can write at once; VideoUtils also puts the cover image in the shortvideo folder.
 */
package cn.com.beldenor.pro.util;

import android.content.Context;

import java.io.File;

/**
 * Where the short-video recorder keeps its sections and the joined video: in the app's own
 * storage, external when there is one.
 */
public class StoragePathUtils {

    private static File getShortVideoDir(Context context) {
        // Null when shared storage is unavailable, hence the fallback to internal storage.
        File root = context.getExternalFilesDir(null);
        File dir = new File(root != null ? root : context.getFilesDir(), "shortvideo");
        dir.mkdirs();
        return dir;
    }

    /**
     * The recorded sections.
     */
    public static String getVideoCacheDir(Context context) {
        File dir = new File(getShortVideoDir(context), "cache");
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * The video joined from the sections.
     */
    public static String getVideoFilePath(Context context) {
        // Returns only the path; the file itself is not created here.
        return new File(getShortVideoDir(context), "record.mp4").getPath();
    }
}
