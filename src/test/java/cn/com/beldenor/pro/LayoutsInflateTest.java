/*
 * Runs one test per layout resource, named after the layout. layouts() reads the static int fields
 * of the generated R.layout class by reflection and keeps those with an XML file of the same name.
 * The runner passes each name and id to the constructor. Each test builds a fresh activity and
 * inflates that layout into it.
 */
package cn.com.beldenor.pro;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Inflates every layout of the app's R.layout (those of src/main/res, not the libraries') in an
 * AppCompat-themed activity, so that each view class that a layout names exists and takes the
 * layout's attributes. A plain Application: inflating needs none of the app's start-up.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsInflateTest {

    @Parameters(name = "{0}")
    public static Collection<Object[]> layouts() throws IllegalAccessException {
        List<Object[]> layouts = new ArrayList<>();
        for (Field field : R.layout.class.getFields()) {
            // The relative path assumes the working directory is the module root. Library layouts
            // merged into R.layout have no file there and are skipped.
            if (!new File("src/main/res/layout", field.getName() + ".xml").exists()) {
                continue;
            }
            // getInt(null) works because the R fields are static.
            layouts.add(new Object[] {field.getName(), field.getInt(null)});
        }
        return layouts;
    }

    private final int layoutId;

    /**
     * The name serves only the test's display name, through "{0}".
     */
    public LayoutsInflateTest(String name, int layoutId) {
        this.layoutId = layoutId;
    }

    @Test
    public void inflates() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        // Set before create(), so the activity is created with an AppCompat theme, which the
        // AppCompat widgets in the layouts need.
        activity.setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        controller.create();
        FrameLayout parent = new FrameLayout(activity);
        // With a parent but attachToRoot false, the root's layout_ attributes are read as
        // FrameLayout params, yet the view is not added.
        View view = LayoutInflater.from(activity).inflate(layoutId, parent, false);
        // A failed inflation throws before this line, so the real check is that inflate returns at
        // all.
        assertNotNull(view);
    }
}
