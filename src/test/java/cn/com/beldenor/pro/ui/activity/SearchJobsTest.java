/*
 * Drives the search screen and its result screen under Robolectric, with the query entered either
 * by tapping a loaded hot tag or through the keyboard's search action. Each test follows the same
 * chain. `openResult` takes the intent that the search screen started and rebuilds the result
 * screen from it. `results` finds a tab fragment's list and waits for data. `item` and
 * `assertOpens` shift row numbers past the header cells counted by `headerCells`. History is read
 * back through `SearchHistoryDao`, whose stored entries are seen both by the activity and by the
 * test.
 */
package cn.com.beldenor.pro.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import cn.com.beldenor.pro.AsyncWait;
import cn.com.beldenor.pro.Screens;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.RoleListItem;
import cn.com.beldenor.pro.data.VideoListItem;
import cn.com.beldenor.pro.database.SearchHistoryDao;
import cn.com.beldenor.pro.ui.fragment.FamousSearchFragment;
import cn.com.beldenor.pro.ui.fragment.SchoolSearchFragment;
import cn.com.beldenor.pro.ui.fragment.StarSearchFragment;
import cn.com.beldenor.pro.ui.fragment.VideoSearchFragment;

import java.util.Arrays;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import me.gujun.android.taggroup.TagGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search from a hot key or typed text, the results' tabs, and the history. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Test
    public void hotKeyFindsVideosAndPeopleAndIsStored() {
        // `setup()` runs the whole create, start and resume sequence, so the hot tag request is
        // already under way when the wait below begins.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final TagGroup tags = search.findViewById(R.id.tag_group);
        // The tags load asynchronously, so the test polls until all five are in before reading
        // index 1.
        AsyncWait.until(() -> tags.getTags().length == 5);
        assertEquals("街舞", tags.getTags()[1]);
        // Clicking the tag's own child view is what starts the result screen, and `openResult`
        // then takes that intent.
        tags.getChildAt(1).performClick();

        SearchResultActivity result = openResult(search, "街舞");
        AdapterView<?> videos = results(result, VideoSearchFragment.class);
        // `dataCount` reads the wrapped adapter, so the 1 counts only server rows and never header
        // cells.
        assertEquals(1, dataCount(videos));
        assertEquals("街舞 Popping 入门", ((VideoListItem) item(videos, 0)).getTitle());
        AdapterView<?> stars = results(result, StarSearchFragment.class);
        assertEquals("街舞小星", ((RoleListItem) item(stars, 0)).getNickName());
        // The star row must hand its id to the space screen as the "user_id" extra, here 1003.
        assertOpens(result, stars, 0, StarSpaceActivity.class, 1003);
        // After one search the history holds exactly that one key, and no second entry.
        assertEquals(Arrays.asList("街舞"), new SearchHistoryDao(result).getSearchHistory());
    }

    @Test
    public void typedTextFindsVideosFamousAndSchoolsWhoseItemsOpen() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The padded text is expected to reach the result screen as "舞蹈", so the query is trimmed
        // before it is sent.
        imeSearch(search, " 舞蹈 ");
        SearchResultActivity result = openResult(search, "舞蹈");

        AdapterView<?> videos = results(result, VideoSearchFragment.class);
        assertEquals("少儿舞蹈《小星星》", ((VideoListItem) item(videos, 0)).getTitle());
        // A `userId` of -1 skips the id check, because only the target class matters for a video.
        assertOpens(result, videos, 0, VideoDetailsActivity.class, -1);
        AdapterView<?> famous = results(result, FamousSearchFragment.class);
        assertEquals("王舞蹈家", ((RoleListItem) item(famous, 0)).getNickName());
        assertOpens(result, famous, 0, FamousSpaceActivity.class, 1000);
        AdapterView<?> schools = results(result, SchoolSearchFragment.class);
        assertEquals("星光舞蹈学校", ((RoleListItem) item(schools, 0)).getNickName());
        assertOpens(result, schools, 0, SchoolSpaceActivity.class, 3);
        // A tap on the list's margin header opens nothing.
        schools.performItemClick(null, 0, 0);
        // `getNextStartedActivity` removes the intent it returns, and every earlier `assertOpens`
        // took its own, so a null here means the header tap started nothing.
        assertNull(shadowOf(result).getNextStartedActivity());
        assertEquals(Arrays.asList("舞蹈"), new SearchHistoryDao(result).getSearchHistory());
    }

    @Test
    public void emptyQueryIsNotSearched() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // A query of spaces only must be treated as empty.
        imeSearch(search, "   ");
        assertNull(shadowOf(search).getNextStartedActivity());
        // Nothing was stored, so the history panel stays hidden.
        assertEquals(View.GONE, search.findViewById(R.id.layout_search_history).getVisibility());
    }

    @Test
    public void historyDeletesOneAndAll() {
        // The entries are seeded before the activity is built, so the screen's list reads them
        // when it is created.
        SearchHistoryDao history = new SearchHistoryDao(RuntimeEnvironment.getApplication());
        history.addSearchText("芭蕾舞");
        history.addSearchText("街舞");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView list = search.findViewById(R.id.listview);
        // Idling the main looper lets the list lay out its child rows, which `getChildAt` needs.
        shadowOf(Looper.getMainLooper()).idle();
        // "街舞" was added last yet shows first, so the history lists the newest entry first.
        assertEquals("街舞", ((TextView) list.getChildAt(0).findViewById(R.id.search_text)).getText().toString());

        // Deleting the top row removes "街舞" from both the adapter and storage, which leaves "芭蕾舞".
        list.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(Arrays.asList("芭蕾舞"), history.getSearchHistory());

        // Delete-all hides the panel and empties storage in one step, and the test does no looper
        // idle before the checks.
        search.findViewById(R.id.btn_delete_all).performClick();
        assertEquals(View.GONE, search.findViewById(R.id.layout_search_history).getVisibility());
        assertEquals(0, history.getSearchHistory().size());
    }

    private static void imeSearch(SearchActivity search, String text) {
        EditText input = search.findViewById(R.id.titlebar_text_search);
        input.setText(text);
        // Calling `onEditorAction` on the field runs its editor-action listener just as the
        // keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static SearchResultActivity openResult(SearchActivity search, String keywords) {
        // This takes the next queued intent, so each call must follow exactly one action that
        // started a screen.
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(keywords, intent.getStringExtra(SearchResultActivity.EXTRA_KEYWORDS));
        // The result screen is built from the very intent that was checked, so it gets the same
        // keyword extra.
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    /** The result list of the tab's fragment, once its first page (asked for after 150 ms) is in. */
    private static AdapterView<?> results(SearchResultActivity result, Class<? extends Fragment> tab) {
        // `root` keeps the last fragment that matches; if no fragment of the type exists it stays
        // null and the lookup below throws.
        View root = null;
        for (Fragment f : result.getSupportFragmentManager().getFragments()) {
            root = tab.isInstance(f) ? f.getView() : root;
        }
        // Grid tabs use the id `gridview` and list tabs use `listview`, so the grid id is tried
        // first.
        final AdapterView<?> list = root.findViewById(R.id.gridview) != null
                ? (AdapterView<?>) root.findViewById(R.id.gridview) : (AdapterView<?>) root.findViewById(R.id.listview);
        // The wait uses the wrapped count, so header cells alone never satisfy it.
        Screens.until(() -> dataCount(list) > 0);
        return list;
    }

    /** The item of the data row, behind the list's header cells. */
    private static Object item(AdapterView<?> list, int row) {
        // Example: a grid with one header view and three columns has 3 header cells, so data row 0
        // sits at adapter position 3.
        return list.getAdapter().getItem(headerCells(list) + row);
    }

    /** Taps the data row as a user would and checks the screen it opens (and the id it is given). */
    private static void assertOpens(SearchResultActivity result, AdapterView<?> list, int row, Class<?> screen, long userId) {
        int position = headerCells(list) + row;
        // The child view must exist before it can be passed to the click, so the test polls until
        // enough children are laid out.
        Screens.until(() -> list.getChildCount() > position);
        // `getChildAt` counts from the first visible row, so the first visible position is
        // subtracted from the adapter position.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        Intent intent = shadowOf(result).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Only a non-negative id is checked. The -1 default in `getLongExtra` then makes a missing
        // extra fail unless the expected id is also -1.
        if (userId >= 0) {
            assertEquals(userId, intent.getLongExtra("user_id", -1));
        }
    }

    private static int dataCount(AdapterView<?> list) {
        // The cast holds only when the list's adapter has been wrapped, as it is for these lists
        // with headers; a plain adapter would throw `ClassCastException`.
        return ((WrapperListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** The positions before the first data row: the header row's cells in a grid, the header views in a list. */
    private static int headerCells(AdapterView<?> list) {
        if (list instanceof GridViewWithHeaderAndFooter) {
            GridViewWithHeaderAndFooter grid = (GridViewWithHeaderAndFooter) list;
            // In a grid a header fills a whole row, so it takes as many positions as there are
            // columns: 2 headers in 3 columns make 6.
            return grid.getHeaderViewCount() * grid.getNumColumns();
        }
        return ((ListView) list).getHeaderViewsCount();
    }
}
