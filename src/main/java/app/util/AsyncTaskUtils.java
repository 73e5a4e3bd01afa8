/*
 * Helpers for AsyncTask, plus one background HandlerThread that is started when the class loads
 * and shared by every caller of getWorkThread.
 */
package app.util;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Process;

public class AsyncTaskUtils {
    public static final boolean IS_PRE_HONEYCOMB = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

    private static final HandlerThread WORK_THREAD = new HandlerThread("workHandler",
            Process.THREAD_PRIORITY_BACKGROUND);

    static {
        WORK_THREAD.start();
    }

    public static HandlerThread getWorkThread() {
        return WORK_THREAD;
    }

    public static void cancelTask(AsyncTask task) {
        if (null != task) {
            if (AsyncTask.Status.FINISHED != task.getStatus()) {
                task.cancel(true);
            }
        }
    }

    /**
     * A PENDING task also counts as running; only null or FINISHED gives false.
     */
    public static boolean isRunning(AsyncTask task) {
        return null != task && AsyncTask.Status.FINISHED != task.getStatus();
    }

    @SuppressLint("NewApi")
    public static void executeTask(AsyncTask<Void, ?, ?> task) {
        // executeOnExecutor does not exist before Honeycomb; from Honeycomb on, plain execute runs
        // tasks one at a time, so the pool executor is named.
        if (IS_PRE_HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
