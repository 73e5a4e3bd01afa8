/*
 * getSize walks a tree recursively, adding up file lengths. deleteContents walks it depth-first,
 * emptying each child before deleting it, because File.delete cannot remove a non-empty directory.
 * The cache clearers and deleteDirectory keep the top directory itself. deleteFile removes a
 * single path and reports a failure as an IOException.
 */
package cn.com.beldenor.pro.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Sizes and removal of the app's cache and temporary files.
 */
public class FileUtils {

    /**
     * The bytes of a file, or of everything under a directory; 0 for null or a missing path.
     */
    public static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null on an I/O error or for an unreadable directory; such a directory
        // adds 0.
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * Removes what is under the directory and keeps the directory itself, so the app can go on
     * writing there.
     */
    private static void deleteContents(File dir) {
        // A null dir, such as an unavailable external cache, or a plain file yields no children,
        // and nothing happens.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContents(child);
                // The child is emptied first; the result of delete is not checked here, unlike in
                // deleteFile.
                child.delete();
            }
        }
    }

    public static void clearInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    public static void clearExternalCache(Context context) {
        deleteContents(context.getExternalCacheDir());
    }

    public static void deleteDirectory(String path) {
        // The directory at path itself stays; only what is under it is removed.
        deleteContents(new File(path));
    }

    /**
     * A missing or empty path is nothing to delete; a file that stays is an error.
     */
    public static void deleteFile(String path) throws IOException {
        if (path == null || path.length() == 0) {
            return;
        }
        File file = new File(path);
        // A path that does not exist is treated as already deleted.
        if (file.exists() && !file.delete()) {
            throw new IOException("Cannot delete " + path);
        }
    }
}
