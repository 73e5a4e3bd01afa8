/*
 * Wraps Handler so every instance posts to the main looper, with short names for removing a
 * pending runnable and for sending a bare what code.
 */
package com.thirdparty.os.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs its runnables and messages on the main thread, so a timer or worker thread may post to it
 * and the work still touches views safely.
 */
public class DelayedHandler extends Handler {

    public DelayedHandler() {
        // Taking the main looper, not the current thread's, is what lets a thread without a looper
        // construct one.
        super(Looper.getMainLooper());
    }

    public DelayedHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }

    /**
     * Drops a runnable that is still waiting; one that already ran is not affected.
     */
    public void cancel(Runnable runnable) {
        removeCallbacks(runnable);
    }

    public void removeDelayed(Runnable runnable) {
        cancel(runnable);
    }

    /**
     * Sends an empty message with only its what set, for the callback to tell apart.
     */
    public void sendMessage(int what) {
        sendEmptyMessage(what);
    }
}
