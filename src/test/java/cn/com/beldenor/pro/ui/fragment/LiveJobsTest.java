/*
 * Hosts two list fragments in a bare FragmentActivity under Robolectric, then checks what their
 * lists show and which player screen a tap starts. Each test attaches the fragment with showing
 * and waits through settle, shared with the activity-side LiveJobsTest, until the loaded rows
 * appear. It then reads the next started intent from the host's shadow to check the target class
 * and the id it carries.
 */
package cn.com.beldenor.pro.ui.fragment;

import static cn.com.beldenor.pro.ui.activity.LiveJobsTest.rows;
import static cn.com.beldenor.pro.ui.activity.LiveJobsTest.settle;
import static cn.com.beldenor.pro.ui.activity.LiveJobsTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.DanceSayListItem;
import cn.com.beldenor.pro.ui.activity.DanceSayPlayerActivity;
import cn.com.beldenor.pro.ui.activity.LivePlayerActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older lists of the find page: the dance-says and the lives on now (seed ids 5001-5011). */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {

    /** A screen showing the fragment. */
    private static FragmentActivity showing(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist when a test looks up
        // the list right after showing returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    @Test
    public void theOnlineListShowsTheLivesOnNowAndOpensOne() {
        FragmentActivity host = showing(OnlineLiveListFragment.newInstance());
        final AbsListView list = host.findViewById(R.id.listview);

        // The list fills asynchronously, so settle polls until all four titles are present before
        // anything is asserted.
        settle(() -> titles(list, R.id.listview).containsAll(Arrays.asList("舞蹈大赛决赛直播", "民族舞公开课", "芭蕾大师课", "杨老师的练功房")));
        assertFalse(titles(list, R.id.listview).contains("编舞手记"));
        // Position 0 is the list's top margin.
        int row = titles(list, R.id.listview).indexOf("舞蹈大赛决赛直播") + 1;
        // The title's index is shifted by one to get the adapter position, and performItemClick
        // with a null view still runs the list's click listener.
        list.performItemClick(null, row, row);
        Intent player = shadowOf(host).getNextStartedActivity();
        assertEquals(LivePlayerActivity.class.getName(), player.getComponent().getClassName());
        // 0 is the default when the extra is missing, so a player started without an id fails
        // here.
        assertEquals(5001, player.getLongExtra("live_id", 0));
    }

    @Test
    public void theOlderDanceSayListShowsAllWithTheLatestOnTop() {
        FragmentActivity host = showing(DanceSayFragment.newInstance());
        final AbsListView grid = host.findViewById(R.id.gridview);

        // The play count and the latest block come from the same loaded data, so they are read
        // only after the grid holds its three entries.
        settle(() -> rows(grid).getCount() == 3);
        assertEquals("150", ((TextView) host.findViewById(R.id.text_play_count)).getText().toString());
        host.findViewById(R.id.layout_latest).performClick();
        Intent player = shadowOf(host).getNextStartedActivity();
        assertEquals(DanceSayPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The latest entry, id 5003, reaches the player whole as a Parcelable, not as a bare id.
        assertEquals(5003, ((DanceSayListItem) player.getParcelableExtra("danceSayItem")).getId());
    }
}
