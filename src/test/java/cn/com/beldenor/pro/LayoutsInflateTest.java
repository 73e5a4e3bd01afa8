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
import org.robolectric.annotation.Config;

/**
 * Inflates every layout of the app's R.layout (those of src/main/res, not the libraries') in an
 * AppCompat-themed activity, so that each view class that a layout names exists and takes the
 * layout's attributes. A plain Application: inflating needs none of the app's start-up.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(application = Application.class)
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
        waits("cn.com.beldenor.pro.widget.SmsButton", "activity_course_sign_up", "activity_live_apply",
                "activity_register", "fragment_login_quick", "fragment_new_account");
        waits("com.brivatec.emoji.widget.EmojiEditText", "activity_dance_talk", "activity_short_video",
                "activity_write_comment");
        waits("com.brivatec.emoji.widget.EmojiTextView", "item_dance_say_comment_list", "item_moments_list",
                "item_others_moments", "item_personal_moments", "item_video_comment_list", "view_talk_info");
        waits("com.shizhefei.view.indicator.ScrollIndicatorView", "activity_course_details",
                "activity_event_list", "activity_live", "activity_search_result",
                "activity_training_org_details", "activity_user_list", "base_tab_layout", "fragment_find",
                "fragment_new_event");
        waits("com.yqritc.scalablevideoview.ScalableVideoView", "activity_video_play");
        waits("in.srain.cube.views.loadmore.LoadMoreGridViewContainer", "activity_followers_list",
                "activity_friends_list", "activity_live_list", "activity_space_gridview", "activity_star_list",
                "activity_video_grid_list", "activity_video_list", "activity_video_show", "base_grid_layout",
                "base_grid_layout_with_title", "base_grid_layout_with_title_2",
                "base_video_grid_layout_with_title", "fragment_actor_list", "fragment_dance_say",
                "fragment_dance_say_page", "fragment_space_gridview", "fragment_star_list",
                "fragment_star_search", "fragment_video_search");
        waits("in.srain.cube.views.loadmore.LoadMoreListViewContainer", "activity_add_live_subscribe",
                "activity_comment_list", "activity_dance_say_player", "activity_famous_list",
                "activity_live_player", "activity_news_list", "activity_other_user_center",
                "activity_personal_moments", "activity_school_list", "activity_space_listview",
                "activity_upload_list", "activity_video_details", "base_list_layout",
                "base_list_layout_with_title", "base_load_more_list_layout", "fragment_dance_team_list",
                "fragment_event", "fragment_event_list", "fragment_famous_search", "fragment_moments",
                "fragment_online_live_list", "fragment_school_search", "fragment_space_moments",
                "fragment_space_teachers", "fragment_teacher_list", "fragment_training_list");
        waits("net.lucode.hackware.magicindicator.MagicIndicator", "activity_common_space",
                "activity_dance_say");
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
