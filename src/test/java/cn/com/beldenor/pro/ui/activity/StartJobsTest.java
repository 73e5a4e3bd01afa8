/*
 * Drives the app's start flow under Robolectric. The splash reads the guide flag in SettingsStore
 * and opens either the category guide or the main screen, and the guide writes the categories to
 * the local database in pick order. The main screen is then checked against the data the Backend
 * serves, with the lives table swapped out to show or hide the live banner. Each test starts from
 * VideoJobsTest's shared reset and ends by closing every screen it opened through those helpers
 * and reseeding the backend, so no state carries into the next test.
 */
package cn.com.beldenor.pro.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beldenor.pro.AsyncWait;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.Screens;
import cn.com.beldenor.pro.SettingsStore;
import cn.com.beldenor.pro.data.CategoryListItem;
import cn.com.beldenor.pro.greendao.manager.DatabaseManager;
import cn.com.beldenor.pro.model.CategoryItem;
import cn.com.beldenor.pro.ui.fragment.MomentsFragment;
import cn.com.beldenor.pro.ui.fragment.NewEventFragment;
import cn.com.beldenor.pro.ui.fragment.NewHomeFragment;
import cn.com.beldenor.pro.ui.fragment.PersonalFragment;
import cn.com.beldenor.pro.ui.fragment.RecordFragment;

import backend.Backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.danmaku.ijk.media.example.widget.media.DIjkVideoView;

/** Splash → (first run) guide → main, and the main tabs, against the backend's seed. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * The single live row that the home test serves. The test expects the banner for it, so its
     * begin and end times must enclose the moment the test runs, and 5001 is the id the banner
     * must pass on as live_id.
     */
    private static final String ONE_LIVE_ON_NOW = "{\"id\": 5001, \"livetype\": 2, \"userid\": 1, \"livename\": \"舞蹈大赛决赛直播\","
            + " \"livebegintime\": 1577836800, \"liveendtime\": 3786912000, \"livemode\": 1}";

    @Before
    public void freshStart() throws ReflectiveOperationException {
        // Clears VideoJobsTest's list of opened screens and swaps in a new cache-task pool, so the
        // list screens' requests are not stuck behind threads left over from other test classes.
        VideoJobsTest.freshStartOfVideoTest();
    }

    /** Closes the video details screen that the home opened; the server goes back to its seed. */
    @After
    public void closeScreens() throws Exception {
        // Screens are stopped before the reseed, so none of them is still calling the backend
        // while its data is replaced.
        VideoJobsTest.closeAll();
        Backend.reseed(null);
    }

    @Test
    public void firstRunGoesThroughTheGuideAndSavesThePicksFirst() {
        // Setting the flag makes the splash choose the guide rather than the main screen.
        SettingsStore.getInstance(RuntimeEnvironment.getApplication()).setShowGuidePage(true);
        GuidePageActivity guide = openGuide(splashAndNext(GuidePageActivity.class));
        GridView grid = guide.findViewById(R.id.gridView);
        // The seed has twelve video categories, and the guide shows all of them.
        assertEquals(12, grid.getAdapter().getCount());
        // Grid positions are zero-based while the seed ids run 1 to 12 in server order, so
        // position 3 is id 4 and position 1 is id 2. Clicking 3 before 1 is what puts 4 ahead of 2
        // in the saved list.
        click(grid, 3);
        click(grid, 1);
        guide.findViewById(R.id.btn_confirm).performClick();

        // Confirming starts the main screen, closes the guide and clears the flag, so a later
        // start skips the guide.
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        assertFalse(SettingsStore.getInstance(guide).isShowGuidePage());
        // The picked ones (现代舞, then 民族舞) first, then the rest in the server's order.
        assertEquals("[4, 2, 1, 3, 5, 6, 7, 8, 9, 10, 11, 12]", savedIds(guide).toString());
        // Reading a title back from the database confirms that the stored order is also the order
        // in which categories are returned.
        assertEquals("现代舞", DatabaseManager.getInstance(guide).getAllVideoCategories().get(0).getTitle());
    }

    @Test
    public void guideTakesAtMostNinePicksAndSkipSavesAllInOrder() {
        GuidePageActivity guide = openGuide(new Intent(RuntimeEnvironment.getApplication(), GuidePageActivity.class));
        GridView grid = guide.findViewById(R.id.gridView);
        // Twelve taps from the last position down to the first. Once MAX_SELECTION picks are
        // checked the guide refuses further taps, so position 0, tapped last, stays unchecked.
        for (int i = 11; i >= 0; i--) {
            click(grid, i);
        }
        int checked = 0;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            checked += ((CategoryListItem) grid.getAdapter().getItem(i)).isChecked() ? 1 : 0;
        }
        assertEquals(GuidePageActivity.MAX_SELECTION, checked);
        assertFalse(((CategoryListItem) grid.getAdapter().getItem(0)).isChecked());

        // Skip ignores the picks and saves every category in the server's order.
        guide.findViewById(R.id.btn_skip).performClick();
        assertEquals("[1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12]", savedIds(guide).toString());
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterRunGoesStraightToMain() {
        SettingsStore.getInstance(RuntimeEnvironment.getApplication()).setShowGuidePage(false);
        // splashAndNext itself asserts that the splash opened MainActivity and finished.
        splashAndNext(MainActivity.class);
    }

    @Test
    public void mainShowsTheServersHomeAndEachTabOpens() throws IOException {
        // The login leaves a token that the reseed below no longer knows, so the app must find out
        // on its own that the user is signed out.
        LiveJobsTest.logIn("13800000001", "dance123");
        // a new seed drops every token: the user kept signed in is signed out at the start
        Backend.reseed(seedWithLives(ONE_LIVE_ON_NOW));
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity sends its own requests at start, and the rejected token makes the app drop
        // the stored login. This wait checks that it does.
        Screens.until(() -> !SettingsStore.getInstance(main).isLoggedIn());
        // The loading view goes once all four home sections have answered.
        AsyncWait.until(() -> main.findViewById(R.id.view_loading).getVisibility() == View.GONE);
        GridView videos = main.findViewById(R.id.video_grid_view);
        // The counts and first titles below are the seed's home data: six videos, three news
        // items, three famous dancers and the schools.
        assertEquals(6, videos.getAdapter().getCount());
        assertEquals("芭蕾把杆训练", title(videos, 0, R.id.video_title));
        ListView news = main.findViewById(R.id.news_list_view);
        assertEquals(3, news.getAdapter().getCount());
        assertEquals("古典舞大赛报名开启", title(news, 0, R.id.news_title));
        ListView famous = main.findViewById(R.id.famous_list_view);
        assertEquals(3, famous.getAdapter().getCount());
        assertEquals("王舞蹈家", title(famous, 0, R.id.famous_name));
        assertEquals("晨曦艺术学校", title((ListView) main.findViewById(R.id.school_list_view), 0, R.id.school_name));
        // One live is on now: the banner opens it.
        Screens.until(() -> main.findViewById(R.id.home_live_banner).getVisibility() == View.VISIBLE);
        Screens.click(main, R.id.home_live_banner);
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(LivePlayerActivity.class.getName(), live.getComponent().getClassName());
        // The banner passes the live's id as the live_id extra; 0 is returned only if the extra is
        // missing.
        assertEquals(5001, live.getLongExtra("live_id", 0));
        // A video of the grid plays the stream of the last of its formats.
        click(videos, 0);
        // watch(main) takes the details screen that the grid click started and accepts the
        // mobile-data prompt.
        final DIjkVideoView player = VideoJobsTest.watch(main).findViewById(R.id.video_view);
        Screens.until(() -> VideoJobsTest.played("http://base.app.example/files/video/3/hd.m3u8") && player.isPlaying());

        Class<?>[] tabs = {NewHomeFragment.class, NewEventFragment.class, RecordFragment.class,
                MomentsFragment.class, PersonalFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            // Tab indexes follow the order of the tabs array, home first and personal last.
            main.selectTab(i);
            // Fragment transactions are committed on the main looper, so it is idled before the
            // shown fragment is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
            assertEquals(tabs[i], shown.getClass());
            assertTrue(shown.isResumed());
        }
    }

    @Test
    public void homeHidesTheLiveBannerWhenNoLiveIsOn() throws IOException {
        // An empty string gives an empty lives array, so no live is on.
        Backend.reseed(seedWithLives(""));
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AsyncWait.until(() -> main.findViewById(R.id.view_loading).getVisibility() == View.GONE);
        // Pending work is allowed to run first, so a banner shown by a late answer would still be
        // caught by the assertion.
        Screens.settle();
        assertEquals(View.GONE, main.findViewById(R.id.home_live_banner).getVisibility());
    }

    /** The backend's seed with only the given lives (rows of JSON), in a folder of its own. */
    private static String seedWithLives(String lives) throws IOException {
        // A fresh temporary folder for each call, so one test's lives never reach another test's
        // seed.
        Path seed = Files.createTempDirectory("seed");
        // Every seed file must hold a JSON object, because getAsJsonObject throws otherwise. The
        // lives table is removed from whichever file carries it.
        for (File file : new File(System.getProperty("backend.seed")).listFiles()) {
            JsonObject tables = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            tables.remove("lives");
            Files.write(seed.resolve(file.getName()), tables.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Written after the loop, so this lives.json replaces any seed file of the same name. For
        // example, "" gives {"lives": []}, and ONE_LIVE_ON_NOW gives an array of one row.
        Files.write(seed.resolve("lives.json"), ("{\"lives\": [" + lives + "]}").getBytes(StandardCharsets.UTF_8));
        return seed.toString();
    }

    /** Runs the splash past its delay and returns the screen it opened, which must be of the given class. */
    private static Intent splashAndNext(Class<?> expected) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Robolectric's paused looper only runs the splash's delayed start when the clock is
        // moved, so this assumes the delay is at most two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return next;
    }

    private static GuidePageActivity openGuide(Intent intent) {
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, intent).setup().get();
        final GridView grid = guide.findViewById(R.id.gridView);
        // click uses getChildAt, so the grid's rows must be laid out and not only its adapter set.
        AsyncWait.until(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        return guide;
    }

    private static void click(AdapterView<?> list, int position) {
        // getChildAt counts from the first visible row, so the position is shifted by
        // getFirstVisiblePosition. A position off screen gives a null view.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
        // Idling runs the work the click posted, such as a changed check or a started screen,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(AdapterView<?> list, int position, int textId) {
        // Idling first lets the list lay out its rows. getChildAt(position) assumes the list is
        // scrolled to the top.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.getChildAt(position).findViewById(textId)).getText().toString();
    }

    private static List<Long> savedIds(GuidePageActivity guide) {
        List<Long> ids = new ArrayList<Long>();
        // Ids are returned in the order the database gives its categories back, which is the saved
        // order the guide tests compare.
        for (CategoryItem item : DatabaseManager.getInstance(guide).getAllVideoCategories()) {
            ids.add(item.getCategoryId());
        }
        return ids;
    }
}
