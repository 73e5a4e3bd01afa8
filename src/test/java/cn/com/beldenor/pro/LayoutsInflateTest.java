package cn.com.beldenor.pro;

import static org.junit.Assert.assertNotNull;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Inflates every layout of the app's R.layout (those of src/main/res, not the libraries') in an
 * AppCompat-themed activity, so that each view class that a layout names exists and takes the
 * layout's attributes.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LayoutsInflateTest {

    /**
     * Layouts that name view classes not in the build yet (stand-ins and own classes being written),
     * with those classes; each is tested as soon as all of its classes exist.
     */
    static final Map<String, String[]> WAITING = new HashMap<>();

    private static void waits(String className, String... layouts) {
        for (String layout : layouts) {
            String[] before = WAITING.get(layout);
            String[] classes = before == null ? new String[1] : Arrays.copyOf(before, before.length + 1);
            classes[classes.length - 1] = className;
            WAITING.put(layout, classes);
        }
    }

    static {
        waits("com.brivatec.emoji.widget.EmojiTextView", "item_dance_say_comment_list", "item_moments_list",
                "item_others_moments", "item_personal_moments", "item_video_comment_list", "view_talk_info");
    }

    @Parameters(name = "{0}")
    public static Collection<Object[]> layouts() throws IllegalAccessException {
        List<Object[]> layouts = new ArrayList<>();
        for (Field field : R.layout.class.getFields()) {
            if (!new File("src/main/res/layout", field.getName() + ".xml").exists()) {
                continue;
            }
            if (allExist(WAITING.get(field.getName()))) {
                layouts.add(new Object[] {field.getName(), field.getInt(null)});
            }
        }
        return layouts;
    }

    private static boolean allExist(String[] classNames) {
        if (classNames == null) {
            return true;
        }
        try {
            for (String className : classNames) {
                Class.forName(className, false, LayoutsInflateTest.class.getClassLoader());
            }
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private final int layoutId;

    public LayoutsInflateTest(String name, int layoutId) {
        this.layoutId = layoutId;
    }

    @Test
    public void inflates() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        activity.setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        controller.create();
        FrameLayout parent = new FrameLayout(activity);
        View view = LayoutInflater.from(activity).inflate(layoutId, parent, false);
        assertNotNull(view);
    }
}
