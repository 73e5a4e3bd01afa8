/*
 * Drives the app under Robolectric with the main looper paused. Each step idles the looper or
 * waits with AsyncWait, takes the intent the previous screen started from its shadow, and builds
 * that activity with setup(). The guide branch runs only when the splash leads to
 * GuidePageActivity. The screens counter numbers the screenshots in the order the screens are
 * shown.
 */
package cn.com.beldenor.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Starts the app as a user would: the manifest's launcher activity, the splash's delay, on a first
 * run the category guide (three categories picked, then confirm), and the main screen once its home
 * tab has the server's videos and news. For each screen it prints the text shown and writes a
 * screenshot to target/screens/. Run through {@link StartApp} (mvn -B -q test-compile exec:exec@start),
 * which starts the backend stand-in first; not matched by Surefire's *Test pattern.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {AppLauncher.PlainTabHost.class, AppLauncher.PlainTabSpec.class})
public class AppLauncher {

    /**
     * Robolectric's own TabHost and TabSpec shadows put the tab views on the host instead of its TabWidget;
     * these empty ones let TabHost run as on a device, the tab bar under the pages.
     */
    @Implements(TabHost.class)
    public static class PlainTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class PlainTabSpec {
    }

    // Incremented before use, so files are numbered from 1, for example 1-SplashActivity.png.
    private int screens;

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent's component names the manifest's launcher activity, and open builds it
        // by that class name.
        Activity activity = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show(activity);
        // The splash jumps after its delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // next idles again and reads the intent the splash started; it fails if there is none.
        activity = next(activity);

        // Matched by simple name, so the test never references the class itself.
        if (activity.getClass().getSimpleName().equals("GuidePageActivity")) {
            final GridView grid = activity.findViewById(R.id.gridView);
            // The grid fills only after the categories reach the main looper, so clicking earlier
            // would find no children.
            AsyncWait.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
            // Three distinct positions, clicked in this order.
            for (int position : new int[] {1, 4, 0}) {
                click(grid, position);
            }
            show(activity);
            activity.findViewById(R.id.btn_confirm).performClick();
            activity = next(activity);
        }

        final Activity main = activity;
        // count gives 0 while a list or its adapter is missing, so the wait keeps polling until
        // both lists have rows.
        AsyncWait.until(() -> count(main, R.id.video_grid_view) > 0 && count(main, R.id.news_list_view) > 0);
        show(main);
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // ClassNotFoundException if the intent names an absent class; asSubclass throws
        // ClassCastException for a class that is not an activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the screen is laid out
        // and showing.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen that the given one started. */
    private static Activity next(Activity from) throws ClassNotFoundException {
        // Idling first lets startActivity calls that were posted to the looper run.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the intent, so each started screen is read once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        return open(intent);
    }

    private static void click(AdapterView<?> list, int position) {
        // getChildAt takes an index among visible children, so the adapter position is shifted by
        // the first visible one. For example, with the first visible at 0, position 4 is child 4.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
    }

    private static int count(Activity activity, int listId) {
        AdapterView<?> list = activity.findViewById(listId);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private void show(Activity activity) throws Exception {
        // Idling lets pending layout and posted work finish before the text is read and the view
        // is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen " + activity.getClass().getSimpleName() + ":");
        dump(root, "  ");

        // In NATIVE graphics mode draw renders real pixels. At xhdpi (2x), the 360dp by 640dp
        // screen is 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens", (++screens) + "-" + activity.getClass().getSimpleName() + ".png");
        // The relative path resolves against the working directory, so the parent is taken from
        // the absolute file.
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("  screenshot: " + out.getAbsolutePath());
    }

    private static void dump(View v, String indent) {
        // Invisible and gone views are left out together with their children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and the indent stays the same at every depth, so the output is
        // a flat list.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent);
            }
        }
    }
}
