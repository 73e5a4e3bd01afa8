/*
 * Checks who may do what in a user's space under Robolectric. The follow menu is hidden from a
 * guest and from the owner, an unknown id shows the server's message as a toast, and a talk's
 * delete button appears only for its owner. Space screens are built by user id through
 * `SpaceJobsTest.space`. Logging in goes through helpers of other test classes and must happen
 * before the screen that should see the login is built. One check reads the server directly, apart
 * from the app's client.
 */
package cn.com.beldenor.pro.ui.activity;

import static cn.com.beldenor.pro.Screens.page;
import static cn.com.beldenor.pro.Screens.rowWith;
import static cn.com.beldenor.pro.Screens.rows;
import static cn.com.beldenor.pro.Screens.text;
import static cn.com.beldenor.pro.Screens.until;
import static cn.com.beldenor.pro.ui.activity.SpaceJobsTest.space;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ui.fragment.SpaceMomentsFragment;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

import in.srain.cube.request.RequestCacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The checks of a user's space: who may follow, who may delete a talk, and a user the server does not know. */
@RunWith(RobolectricTestRunner.class)
public class SpaceChecksTest {

    /** As the app's start does, the cube disk cache opens before the screens that the tests start on their own (see LiveJobsTest). */
    @Before
    public void openCache() {
        // The disk cache is opened before every test, because these screens are built directly and
        // so skip the app start that would otherwise open it.
        RequestCacheManager.getInstance().getDiskCacheProvider().openDiskCacheAsync();
    }

    /**
     * Reads the whole body of a GET to the URL as UTF-8 text.
     */
    static String served(String url) {
        try (Scanner answer = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The pattern `\A` matches only at the start of input, so `next()` returns the entire
            // stream as one token.
            return answer.useDelimiter("\\A").next();
        } catch (IOException e) {
            // An I/O failure becomes an `AssertionError`, which carries the cause.
            throw new AssertionError(e);
        }
    }

    @Test
    public void onlyALoggedInVisitorOfAnotherSpaceCanFollow() {
        FamousSpaceActivity guest = space(FamousSpaceActivity.class, 8001);
        // The guest is not logged in, so the follow menu is gone.
        assertEquals(View.GONE, guest.findViewById(R.id.btn_menu).getVisibility());

        VideoJobsTest.logIn();
        StarSpaceActivity own = space(StarSpaceActivity.class, 1);
        // The wait lets the user info load before the menu is checked, so the check sees the
        // logged-in state.
        until(() -> text(own, R.id.user_nickname).equals("林小舞"));
        assertEquals(View.GONE, own.findViewById(R.id.btn_menu).getVisibility());
    }

    @Test
    public void anUnknownUsersSpaceShowsTheServersMessage() {
        space(StarSpaceActivity.class, 8999);
        // The message comes back with the server's answer, so the test polls the latest toast
        // instead of reading it once.
        until(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void onlyTheOwnerOfASpaceDeletesItsTalks() {
        FamousSpaceActivity guest = space(FamousSpaceActivity.class, 8001);
        ((ViewPager) guest.findViewById(R.id.view_pager)).setCurrentItem(3);
        ListView seen = page(guest, SpaceMomentsFragment.class).getView().findViewById(R.id.listview);
        // The row is built straight from the adapter at the position of the row with that talk
        // text, so it does not depend on which rows are laid out.
        View talk = rows(seen).getView(rowWith(seen, R.id.talk_content, "排练厅新装了镜子"), null, seen);
        assertEquals(View.GONE, talk.findViewById(R.id.btn_delete).getVisibility());

        // The login must come before the second screen is built, since the guest screen above was
        // built without it.
        LiveJobsTest.logIn("13900008001", "space8001");
        FamousSpaceActivity own = space(FamousSpaceActivity.class, 8001);
        ((ViewPager) own.findViewById(R.id.view_pager)).setCurrentItem(3);
        ListView talks = page(own, SpaceMomentsFragment.class).getView().findViewById(R.id.listview);
        rows(talks).getView(rowWith(talks, R.id.talk_content, "排练厅新装了镜子"), null, talks).findViewById(R.id.btn_delete).performClick();
        // the server no longer has it (asked aside from the app's one client, whose headers the next request resets)
        until(() -> served("http://api.service.example/talk/get?id=8002").contains("动态不存在"));
    }
}
