/*
 * Polls in real time. Each round runs everything queued on the main looper, checks the condition,
 * then sleeps 10 ms so background threads can post their callbacks.
 */
package cn.com.beldenor.pro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Test helper: the app's HTTP callbacks arrive on the main looper, which Robolectric keeps paused;
 * this runs it until the condition holds, and fails after the timeout.
 */
public final class AsyncWait {

    private AsyncWait() {
    }

    public static void until(BooleanSupplier condition) {
        until(condition, 10000);
    }

    public static void until(BooleanSupplier condition, long timeoutMillis) {
        // A wall-clock deadline. The timeout is checked after the condition, so a condition met at
        // the last round still passes.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + timeoutMillis + " ms");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failure.
                throw new AssertionError(e);
            }
        }
    }
}
