package cn.com.beldenor.pro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import butterknife.internal.DebouncingOnClickListener;

import cn.com.beldenor.pro.http.HttpHelper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** Test helper: a user's steps on the app's screens (open the screen started, wait, read and tap rows, pages and views). */
public final class Screens {

    private Screens() {
    }

    /**
     * The screen that the app started from the given one, created and resumed. The clock runs on
     * meanwhile: a list of a screen still open may get its answer while the new one is set up, and
     * its pull header then scrolls back by reposting itself, which a stopped clock never ends.
     */
    public static <T extends Activity> T opened(Activity from, Class<T> type) {
        return openedScreen(from, type).get();
    }

    /** As opened, with the screen's controller, which can close it. */
    public static <T extends Activity> ActivityController<T> openedScreen(Activity from, Class<T> type) {
        settle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        AtomicBoolean done = new AtomicBoolean();
        Thread clock = new Thread(() -> {
            while (!done.get()) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(16));
                pause();
            }
        });
        clock.start();
        try {
            return Robolectric.buildActivity(type, intent).setup();
        } finally {
            done.set(true);
            try {
                clock.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void pause() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Like AsyncWait.until, but the clock runs on (16 ms a turn): the lists start loading 150 ms
     * after their screen, and the pull header's scrolling reposts itself until its time is up.
     */
    public static void until(BooleanSupplier condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            for (int i = 0; i < 100 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            pause();
        }
    }

    /**
     * Runs what is due, as until does: a pull header that still scrolls back reposts itself until
     * its time is up, so the looper's own idle() would never end.
     */
    public static void settle() {
        until(() -> shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Runs the steps while the app's requests wait, then lets them go, in order, and waits until they are answered. */
    public static void whileRequestsWait(Runnable steps) {
        ExecutorService requests = HttpHelper.getClient().getThreadPool();
        ExecutorService one = Executors.newSingleThreadExecutor();
        Semaphore gate = new Semaphore(0);
        one.execute(gate::acquireUninterruptibly);
        HttpHelper.getClient().setThreadPool(one);
        try {
            steps.run();
        } finally {
            gate.release();
            HttpHelper.getClient().setThreadPool(requests);
            one.shutdown();
        }
        try {
            if (!one.awaitTermination(10, TimeUnit.SECONDS)) {
                throw new AssertionError("requests not answered within 10 s");
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The list's own adapter, without its header and footer views. */
    public static Adapter rows(AdapterView<?> list) {
        Adapter adapter = list.getAdapter();
        return adapter instanceof WrapperListAdapter ? ((WrapperListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The text of the view with the id in the row at index of the list's own adapter, once the row is there. */
    public static String rowText(AdapterView<?> list, int index, int id) {
        until(() -> list.getAdapter() != null && rows(list).getCount() > index);
        View row = rows(list).getView(index, null, (ViewGroup) list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the row at index of the list's own adapter (at its place among the header and footer rows). */
    public static void tapRow(AdapterView<?> list, int index) {
        Object item = rows(list).getItem(index);
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            if (list.getAdapter().getItem(position) == item) {
                list.performItemClick(null, position, 0);
                return;
            }
        }
        throw new AssertionError("no row " + index);
    }

    /**
     * Clicks the view as a user's tap. ButterKnife's click guard is one static flag that a posted
     * task sets again; a screen of an earlier test that went before the task ran leaves it unset for
     * the whole JVM, so it is set here first.
     */
    public static void click(Activity screen, int id) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        screen.findViewById(id).performClick();
        settle();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The fragment of the type that a tab screen shows. */
    public static <T extends Fragment> T page(FragmentActivity screen, Class<T> type) {
        until(() -> find(screen, type) != null && find(screen, type).getView() != null);
        return find(screen, type);
    }

    private static <T extends Fragment> T find(FragmentActivity screen, Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The index of the row of the list's own adapter whose view with the id shows the text, once it is there. */
    public static int rowWith(AdapterView<?> list, int id, String text) {
        int[] found = {-1};
        until(() -> {
            for (int i = 0; list.getAdapter() != null && i < rows(list).getCount() && found[0] < 0; i++) {
                View row = rows(list).getView(i, null, (ViewGroup) list);
                found[0] = ((TextView) row.findViewById(id)).getText().toString().equals(text) ? i : -1;
            }
            return found[0] >= 0;
        });
        return found[0];
    }

    /** Taps the view of the screen's window (a sheet or a page) that shows the text. */
    public static void tapText(Activity screen, String text) {
        View[] found = new View[1];
        until(() -> (found[0] = withText(screen.getWindow().getDecorView(), text)) != null);
        found[0].performClick();
        settle();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
