/*
 * Checks the lists of people and their space screens under Robolectric, using the Screens helpers,
 * which advance the clock so that delayed list loads and header animations finish. A typical test
 * opens a list, finds a row index with rowWith from the text shown in one of its views, taps it
 * through tapRow, and opens the started screen with Screens.opened. It then waits until that
 * screen's header shows the expected nickname. Counts kept by the server, such as followers or a
 * talk's praises, are read back with fetched, which sends an ApiClient call with its own handler
 * and waits for the answer.
 */
package cn.com.beldenor.pro.ui.activity;

import static cn.com.beldenor.pro.Screens.click;
import static cn.com.beldenor.pro.Screens.opened;
import static cn.com.beldenor.pro.Screens.page;
import static cn.com.beldenor.pro.Screens.rowText;
import static cn.com.beldenor.pro.Screens.rows;
import static cn.com.beldenor.pro.Screens.rowWith;
import static cn.com.beldenor.pro.Screens.settle;
import static cn.com.beldenor.pro.Screens.tapRow;
import static cn.com.beldenor.pro.Screens.tapText;
import static cn.com.beldenor.pro.Screens.text;
import static cn.com.beldenor.pro.Screens.until;
import static cn.com.beldenor.pro.Screens.whileRequestsWait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.data.OthersUserInfo;
import cn.com.beldenor.pro.data.TalkInfo;
import cn.com.beldenor.pro.http.AsyncResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.ui.fragment.SpaceHomeFragment;
import cn.com.beldenor.pro.ui.fragment.SpaceMomentsFragment;
import cn.com.beldenor.pro.ui.fragment.SpaceTeachersFragment;
import cn.com.beldenor.pro.ui.fragment.SpaceVideoFragment;
import cn.com.beldenor.pro.ui.fragment.TeacherListFragment;
import cn.com.beldenor.pro.ui.space.SpaceArticleListActivity;
import cn.com.beldenor.pro.ui.space.SpaceEventListActivity;
import cn.com.beldenor.pro.ui.space.SpaceInfoActivity;
import cn.com.beldenor.pro.ui.space.SpaceLiveListActivity;
import cn.com.beldenor.pro.ui.space.SpaceMoreFragment;
import cn.com.beldenor.pro.ui.space.SpacePictureListActivity;
import cn.com.beldenor.pro.ui.space.SpaceVideoListActivity;

import cz.msebera.android.httpclient.Header;

import java.util.function.Consumer;

import in.srain.cube.request.RequestCacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** People lists and user spaces, against the backend stand-in's seed (users 8001-8008). */
@RunWith(RobolectricTestRunner.class)
public class SpaceJobsTest {

    /** As the app's start does, the cube disk cache opens before the screens that the tests start on their own (see LiveJobsTest). */
    @Before
    public void openCache() {
        RequestCacheManager.getInstance().getDiskCacheProvider().openDiskCacheAsync();
    }

    static <T extends Activity> T screen(Class<T> type) {
        // Uses Robolectric's default intent for the type, so the screen starts with no extras and
        // is resumed by setup().
        return Robolectric.buildActivity(type).setup().get();
    }

    static <T extends Activity> T space(Class<T> type, long userId) {
        // The id goes under the user_id extra as a long, the same key SpaceMoreFragment gets in
        // its arguments later in this class.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("user_id", userId);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the row of the list whose view with the id shows the name, and opens the screen it starts. */
    static <T extends Activity> T tapped(Activity screen, AdapterView<?> list, int id, String name, Class<T> type) {
        // rowWith returns an index in the list's own adapter, and tapRow maps it to the matching
        // position among header and footer rows before clicking. opened then asserts that the
        // started screen has the given type.
        tapRow(list, rowWith(list, id, name));
        return opened(screen, type);
    }

    /** What the server answers to the request that the call sends. */
    static Object fetched(Consumer<AsyncResultHandler> call) {
        // Only onRequestSuccess fills answer[0], and until keeps advancing the clock and running
        // the main looper until it does. A success with a null result never satisfies the wait and
        // ends in until's 10-second failure.
        Object[] answer = new Object[1];
        call.accept(new AsyncResultHandler() {
            @Override
            public void onRequestSuccess(int requestCode, int statusCode, Header[] headers, RequestResult result) {
                answer[0] = result.getResult();
            }

            @Override
            public void onRequestFailure(int requestCode, int statusCode, Header[] headers, RequestResult result, Throwable e) {
                // A failing request throws from the callback and stores nothing.
                throw new AssertionError(e);
            }
        });
        until(() -> answer[0] != null);
        return answer[0];
    }

    /** The user's followers, as the server counts them. */
    static int followers(long userId) {
        // Reads the count from the server rather than from a screen, so following and unfollowing
        // are checked where they are stored.
        return ((OthersUserInfo) fetched(handler -> ApiClient.getInstance(RuntimeEnvironment.getApplication()).fetchOthersUser(userId, handler))).getFollowersCount();
    }

    @Test
    public void theRoleListsOpenTheirSpaces() {
        FamousListActivity famous = screen(FamousListActivity.class);
        FamousSpaceActivity famousSpace = tapped(famous, famous.findViewById(R.id.listview), R.id.famous_name, "赵名家", FamousSpaceActivity.class);
        until(() -> text(famousSpace, R.id.user_nickname).equals("赵名家"));

        SchoolListActivity schools = screen(SchoolListActivity.class);
        SchoolSpaceActivity schoolSpace = tapped(schools, schools.findViewById(R.id.listview), R.id.school_name, "青禾舞蹈学院", SchoolSpaceActivity.class);
        until(() -> text(schoolSpace, R.id.user_nickname).equals("青禾舞蹈学院"));
        ((ViewPager) schoolSpace.findViewById(R.id.view_pager)).setCurrentItem(4);
        // Page 4 of the school space's pager holds the teachers fragment; page waits until that
        // fragment is attached and has a view before its list is read.
        ListView teachers = page(schoolSpace, SpaceTeachersFragment.class).getView().findViewById(R.id.listview);
        // From the school's teachers, the row opens a FamousSpaceActivity; from UserListActivity,
        // the same name opens a StarSpaceActivity.
        FamousSpaceActivity teacherSpace = tapped(schoolSpace, teachers, R.id.famous_name, "钱老师", FamousSpaceActivity.class);
        until(() -> text(teacherSpace, R.id.user_nickname).equals("钱老师"));

        StarListActivity stars = screen(StarListActivity.class);
        // Stars are shown in a grid; the helpers accept any AdapterView, so grid and list rows are
        // found and tapped the same way.
        StarSpaceActivity starSpace = tapped(stars, stars.findViewById(R.id.gridview), R.id.star_nickname, "小燕舞星", StarSpaceActivity.class);
        until(() -> text(starSpace, R.id.user_nickname).equals("小燕舞星"));
    }

    @Test
    public void theUserListsTabsOpenTheirSpaces() {
        UserListActivity users = screen(UserListActivity.class);
        ((ViewPager) users.findViewById(R.id.tab_viewpager)).setCurrentItem(2);
        // Tab 2 of the user list's pager shows TeacherListFragment, found by type once it has a
        // view.
        ListView teachers = page(users, TeacherListFragment.class).getView().findViewById(R.id.listview);
        StarSpaceActivity space = tapped(users, teachers, R.id.famous_name, "钱老师", StarSpaceActivity.class);
        until(() -> text(space, R.id.user_nickname).equals("钱老师"));
    }

    @Test
    public void allCategoriesOpenTheActorsAndTheirSpaces() {
        HomeAllCategoryActivity all = screen(HomeAllCategoryActivity.class);
        // Waits for the category grid to be in the layout before tapText searches the window for
        // the entry's text.
        until(() -> all.findViewById(R.id.grid_view) != null);
        tapText(all, "更多演员");
        ActorListActivity actors = opened(all, ActorListActivity.class);
        StarSpaceActivity space = tapped(actors, actors.findViewById(R.id.gridview), R.id.star_nickname, "孙演员", StarSpaceActivity.class);
        until(() -> text(space, R.id.user_nickname).equals("孙演员"));
    }

    @Test
    public void aSpaceShowsItsHeaderAndTabs() {
        FamousSpaceActivity space = space(FamousSpaceActivity.class, 8001);
        until(() -> text(space, R.id.user_nickname).equals("赵名家"));
        // The location is shown as province and district joined by a comma, with no space.
        assertEquals("北京,朝阳区", text(space, R.id.user_location));
        click(space, R.id.view_share);
        // The share view opens a popup window instead of starting a screen, so the application's
        // latest popup is checked.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // The detail text is looked up in the home fragment's activity window and trimmed, so
        // surrounding whitespace does not fail the comparison.
        until(() -> text(page(space, SpaceHomeFragment.class).getActivity(), R.id.user_detail).trim().equals("赵名家的舞蹈工作室"));

        ((ViewPager) space.findViewById(R.id.view_pager)).setCurrentItem(4);
        // Page 4 of this space holds the video fragment; rowText waits until its grid has row 0.
        GridView videos = page(space, SpaceVideoFragment.class).getView().findViewById(R.id.gridview);
        assertEquals("古典舞《扇舞丹青》", rowText(videos, 0, R.id.video_title));
    }

    @Test
    public void followThenUnfollowAUser() {
        // Following needs a signed-in user, so the test logs in first with VideoJobsTest's helper.
        VideoJobsTest.logIn();
        // The starting count comes from the server, so the expected values are before + 1 after a
        // follow and back to before after an unfollow, whatever the seed holds.
        int before = followers(8001);
        FamousSpaceActivity space = space(FamousSpaceActivity.class, 8001);
        // the menu shows the follow icon once the server said the user is not followed yet
        ImageButton menu = space.findViewById(R.id.btn_menu);
        // The icon has no text, so the drawable's source resource id is compared instead.
        until(() -> shadowOf(menu.getDrawable()).getCreatedFromResId() == R.drawable.ic_btn_follow);

        click(space, R.id.btn_menu);
        // The menu button opens a sheet; tapText finds the entry by its text in the screen's
        // window, then settles the main looper.
        tapText(space, "关注");
        until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, followers(8001));

        click(space, R.id.btn_menu);
        tapText(space, "取消关注");
        until(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, followers(8001));
    }

    @Test
    public void praiseASpaceOnce() {
        StarSpaceActivity space = space(StarSpaceActivity.class, 8003);
        until(() -> text(space, R.id.user_nickname).equals("小燕舞星"));
        // The praise count is parsed from the shown text, so one praise must show count + 1.
        int count = Integer.parseInt(text(space, R.id.text_praise));

        click(space, R.id.view_praise);
        until(() -> text(space, R.id.text_praise).equals(String.valueOf(count + 1)));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // The second click settles at once, and its toast must differ from the first, because the
        // space was already praised.
        click(space, R.id.view_praise);
        assertEquals("你已经赞过了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTalkInASpaceIsPraisedAndOpensItsVideo() {
        FamousSpaceActivity space = space(FamousSpaceActivity.class, 8001);
        ((ViewPager) space.findViewById(R.id.view_pager)).setCurrentItem(3);
        ListView talks = page(space, SpaceMomentsFragment.class).getView().findViewById(R.id.listview);
        assertEquals("古典舞身韵示范，欢迎交流", rowText(talks, 0, R.id.talk_content));
        // The row view is built once and kept, so the praise click and the count read below act on
        // the same view object.
        View talk = rows(talks).getView(0, null, talks);

        talk.findViewById(R.id.view_praise).performClick();
        // The shown count updates on the kept view at once; the server's count for talk 8001 is
        // then polled until it also reaches 3.
        assertEquals("3", ((TextView) talk.findViewById(R.id.text_praise)).getText().toString());
        until(() -> ((TalkInfo) fetched(handler -> ApiClient.getInstance(space).fetchTalk(8001, handler))).getPraiseNum() == 3);

        talk.findViewById(R.id.layout_related).performClick();
        // The related layout starts the video screen only after an answer arrives, so the test
        // waits for a queued start before opening it.
        until(() -> shadowOf(space).peekNextStartedActivity() != null);
        opened(space, VideoDetailsActivity.class);

        // a space left before the video's answer: the answer opens nothing
        ActivityController<FamousSpaceActivity> left = Robolectric.buildActivity(FamousSpaceActivity.class, space.getIntent()).setup();
        ((ViewPager) left.get().findViewById(R.id.view_pager)).setCurrentItem(3);
        ListView leftTalks = page(left.get(), SpaceMomentsFragment.class).getView().findViewById(R.id.listview);
        // Used here only to wait until row 0 of the new instance's list is loaded.
        rowText(leftTalks, 0, R.id.talk_content);
        // The click's request is held until the screen has been paused, stopped and destroyed. The
        // answer therefore arrives at a destroyed screen, which must start nothing.
        whileRequestsWait(() -> {
            rows(leftTalks).getView(0, null, leftTalks).findViewById(R.id.layout_related).performClick();
            left.pause().stop().destroy();
        });
        // Runs the delayed answer's callbacks before the queue of started screens is checked.
        settle();
        assertEquals(null, shadowOf(left.get()).peekNextStartedActivity());
    }

    @Test
    public void theSpaceOverviewOpensItsFullLists() {
        FragmentActivity host = screen(FragmentActivity.class);
        SpaceMoreFragment more = new SpaceMoreFragment();
        Bundle args = new Bundle();
        args.putLong("user_id", 8001);
        more.setArguments(args);
        // The fragment is hosted in a bare FragmentActivity with the user id in its arguments;
        // commitNow attaches it at once instead of on a later looper pass.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, more).commitNow();
        until(() -> text(host, R.id.value_profile).equals("国家一级编导，擅长古典舞"));
        assertEquals("北京 朝阳区", text(host, R.id.value_area));
        assertEquals("赵名家谈古典舞传承", rowText(host.findViewById(R.id.grid_view_article), 0, R.id.article_title));

        // Each "more" view starts a full list from the host, and opened consumes that intent. Each
        // later click is therefore checked against its own started screen.
        click(host, R.id.view_more_video);
        SpaceVideoListActivity videos = opened(host, SpaceVideoListActivity.class);
        GridView grid = videos.findViewById(R.id.gridview);
        assertEquals("古典舞《扇舞丹青》", rowText(grid, 0, R.id.video_title));
        // Row 0 of the video grid must open video details, as row 0 of the event list must open
        // event details below.
        tapRow(grid, 0);
        opened(videos, VideoDetailsActivity.class);

        click(host, R.id.view_more_event);
        SpaceEventListActivity events = opened(host, SpaceEventListActivity.class);
        ListView list = events.findViewById(R.id.listview);
        assertEquals("名家古典舞讲座", rowText(list, 0, R.id.event_title));
        tapRow(list, 0);
        opened(events, EventDetailsActivity.class);

        click(host, R.id.view_more_live);
        assertEquals("赵名家直播课", rowText(opened(host, SpaceLiveListActivity.class).findViewById(R.id.gridview), 0, R.id.video_title));
        click(host, R.id.view_more_article);
        assertEquals("赵名家谈古典舞传承", rowText(opened(host, SpaceArticleListActivity.class).findViewById(R.id.gridview), 0, R.id.article_title));
        click(host, R.id.view_more_picture);
        GridView pictures = opened(host, SpacePictureListActivity.class).findViewById(R.id.gridview);
        // The picture grid is checked only by row count, waiting until exactly 2 rows are loaded.
        until(() -> rows(pictures).getCount() == 2);
        click(host, R.id.view_more_info);
        ListView info = opened(host, SpaceInfoActivity.class).findViewById(R.id.listview);
        // Row 1 of the info list is where the nickname value is expected.
        assertEquals("赵名家", rowText(info, 1, R.id.user_info_value));
    }
}
