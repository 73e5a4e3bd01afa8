/*
 * Logging facade whose every method discards its message. isEnabled always returns false from the
 * ENABLED constant, which lets callers test it before building log text.
 */
package cn.com.beldenor.pro.util;

/**
 * Provides log methods for debug.
 */
public class Logger {
    private static final boolean ENABLED = false;
    private static final String TAG = "BeldeNor";

    public static boolean isEnabled(){
        return ENABLED;
    }

    public static void info(String msg) {
    }

    public static void info(String tag, String msg) {
    }

    public static void debug(String msg) {
    }

    public static void debug(String tag, String msg) {
    }

    public static void warn(String msg) {
    }

    public static void warn(String tag, String msg) {
    }

    public static void error(String msg) {
    }

    public static void error(String tag, String msg) {
    }
}
