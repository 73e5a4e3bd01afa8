/*
 * Opens each video screen from a plain host activity and checks it against the backend's seed,
 * videos 4001 to 4004. Covered are the category hub, a category's list, the recommended list,
 * reordering, details with playback, comments and rewards, the standalone player, the short
 * preview, payment and the reward records. Its static helpers are shared with StartJobsTest and
 * VideoChecksTest. opened records every controller in the shared screens list, closeAll pauses,
 * stops and destroys them and restarts the download manager, and freshStartOfVideoTest empties the
 * list and replaces cube's executor pool. The call order is therefore freshStartOfVideoTest before
 * a test, opened during it and closeAll after it. played reads the player's log lines to tell
 * which source was set.
 */
package cn.com.beldenor.pro.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.Screens;
import cn.com.beldenor.pro.data.CategoryListItem;
import cn.com.beldenor.pro.data.CommentListItem;
import cn.com.beldenor.pro.data.OrderInfo;
import cn.com.beldenor.pro.data.SimpleUserInfo;
import cn.com.beldenor.pro.data.SimpleVideoListItem;
import cn.com.beldenor.pro.feed.CommentListModel;
import cn.com.beldenor.pro.greendao.manager.DatabaseManager;
import cn.com.beldenor.pro.model.CategoryItem;

import com.google.gson.JsonParser;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.yqritc.scalablevideoview.ScalableVideoView;

import in.srain.cube.concurrent.SimpleExecutor;
import in.srain.cube.views.list.ListPageInfo;
import in.srain.cube.views.list.PagedListDataModel;

import java.io.File;
import java.lang.reflect.Field;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import tv.danmaku.ijk.media.example.widget.media.DIjkVideoView;

import z.hol.e.a.task.DownloadManagerTest;

/** The video jobs from their screens, against the backend stand-in's seed (videos 4001-4004). */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A screen to start the others from. */
    static Activity host() {
        // The host is built and resumed but never added to screens, so closeAll does not shut it.
        // Each call gives a new host.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Static and shared by every class that uses these helpers, so it must be emptied at the start
     * of each test.
     */
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /**
     * The screen that the app's start call on the host asked for, created and resumed, with the
     * clock running (Screens.opened: a pull header of the host may be scrolling back meanwhile).
     */
    static <T extends Activity> T opened(Activity host, Class<T> type) {
        // The controller is recorded so that closeAll can end the screen's lifecycle after the
        // test.
        ActivityController<T> screen = Screens.openedScreen(host, type);
        screens.add(screen);
        return screen.get();
    }

    /**
     * Forgets the screens that tests of other classes opened here, and gives cube's cache tasks a
     * fresh pool: a test of another class can leave both of its threads waiting for a disk cache of
     * its own application that never opens, and the list screens' cached requests would wait behind
     * them for ever.
     */
    @Before
    public void freshStart() throws ReflectiveOperationException {
        freshStartOfVideoTest();
    }

    static void freshStartOfVideoTest() throws ReflectiveOperationException {
        screens.clear();
        // Reflection on a private static field. A renamed field throws NoSuchFieldException, which
        // fails the test setup.
        Field pool = SimpleExecutor.class.getDeclaredField("sInstance");
        pool.setAccessible(true);
        // The new pool is built with SimpleExecutor.create, so every test starts with fresh
        // threads.
        pool.set(null, SimpleExecutor.create("simple-executor-pool-", 2, 4));
    }

    /**
     * Closes the screens that a test opened, so that nothing of theirs runs on into the next test,
     * and drops the download manager that the details screen took, bound to this test's application.
     */
    @After
    public void closeScreens() throws Exception {
        closeAll();
    }

    static void closeAll() throws Exception {
        // Copying and clearing first leaves the list empty for the next test, and keeps the loop
        // off the list if a screen opens another while closing.
        List<ActivityController<? extends Activity>> open = new ArrayList<>(screens);
        screens.clear();
        for (ActivityController<? extends Activity> screen : open) {
            try {
                // The lifecycle is walked in the order the controller expects: pause, then stop,
                // then destroy.
                screen.pause().stop().destroy();
            } catch (IllegalStateException e) {
                // The looper lost a window's traversal barrier (Robolectric's paused looper); the
                // screen is stopped, only its window stays.
            }
        }
        DownloadManagerTest.restart();
    }

    /** Logs the seed user in through the app's client and keeps the user as the login screen does. */
    static SimpleUserInfo logIn() {
        // The seed user's login. The same pair is used in StartJobsTest.
        return LiveJobsTest.logIn("13800000001", "dance123");
    }

    static SimpleVideoListItem video(long id, String title) {
        SimpleVideoListItem item = new SimpleVideoListItem();
        item.setId(id);
        item.setTitle(title);
        // Three formats. The details screen plays the last one, so video 4001 plays the stream
        // ending in hd.m3u8.
        item.setM3u8Attr(new JsonParser().parse("[{\"value\":\"ld\"},{\"value\":\"sd\"},{\"value\":\"hd\"}]"));
        return item;
    }

    static OrderInfo reward(long videoId) {
        // Order type 1 is the reward order that the pay screen is given. The title is always that
        // of video 4002, whatever id is passed.
        OrderInfo order = new OrderInfo();
        order.setOrderType(1);
        order.setObjectId(videoId);
        order.setTitle("民族舞《孔雀》");
        order.setFromUserId(1);
        return order;
    }

    /** The comments the server lists for a video, through the list model of the details screen. */
    static List<CommentListItem> comments(long videoId) {
        final CommentListModel model = new CommentListModel(videoId, 0);
        // A one-element array, because the anonymous handler can only change a captured variable
        // through an object.
        final boolean[] loaded = new boolean[1];
        model.setPageListDataHandler(new PagedListDataModel.PagedListDataHandler() {
            @Override
            public void onPageDataLoaded(ListPageInfo<?> info) {
                loaded[0] = true;
            }
        });
        // The query answers asynchronously, so the flag is polled until the first page arrives.
        // Only that first page is returned.
        model.queryFirstPage();
        Screens.until(() -> loaded[0]);
        return model.getListPageInfo().getDataList();
    }

    /** The titles that a grid's adapter holds. */
    static String titles(GridView grid) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            // Items that are not videos add nothing. Each title ends with a space, so "A " as a
            // prefix matches only a first title of exactly A.
            titles.append(item instanceof SimpleVideoListItem ? ((SimpleVideoListItem) item).getTitle() + " " : "");
        }
        return titles.toString();
    }

    /** Clicks the grid's video of that title, as a user taps it. */
    static void tap(GridView grid, String title) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            if (item instanceof SimpleVideoListItem && title.equals(((SimpleVideoListItem) item).getTitle())) {
                // The row view is passed as null and the id as the position. The screens look only
                // at the position.
                grid.performItemClick(null, i, i);
                return;
            }
        }
        // The failure lists the titles that were present, to show what the grid held instead.
        throw new AssertionError(title + " not in " + titles(grid));
    }

    /** Clicks the grid's video of that title and returns the details screen that it started. */
    static SimpleVideoListItem openVideo(Activity screen, GridView grid, String title) {
        tap(grid, title);
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Returns the video the details screen was asked to show, read from the "videoItem" extra,
        // without opening that screen.
        return details.getParcelableExtra("videoItem");
    }

    @Test
    public void videoHubShowsACategorySectionFromTheServer() {
        Activity host = host();
        VideoShowActivity.start(host);
        VideoShowActivity screen = opened(host, VideoShowActivity.class);
        final GridView section = screen.findViewById(R.id.grid_view_2);

        // The section's adapter is set only once the server has answered.
        Screens.until(() -> section.getAdapter() != null);
        TextView title = screen.findViewById(R.id.category_title_2).findViewById(R.id.title);
        assertEquals("民族舞", title.getText().toString());
        assertEquals(4001, openVideo(screen, section, "民族舞《彩云之南》").getId());
    }

    @Test
    public void aCategorysVideosFromTheServer() {
        Activity host = host();
        VideoGridListActivity.start(host, new CategoryListItem(2, "民族舞"));
        VideoGridListActivity screen = opened(host, VideoGridListActivity.class);
        final GridView grid = screen.findViewById(R.id.gridview);

        // Waits for a known title, because the grid may be filled before the answer arrives.
        Screens.until(() -> titles(grid).contains("民族舞《孔雀》"));
        assertEquals("民族舞", ((TextView) screen.findViewById(R.id.titlebar_title)).getText().toString());
        // A category's list must hold only that category's videos.
        assertFalse(titles(grid).contains("古典舞"));
        assertEquals(4002, openVideo(screen, grid, "民族舞《孔雀》").getId());
    }

    @Test
    public void recommendedVideosFromTheHomeConfig() {
        Activity host = host();
        VideoListActivity.start(host);
        VideoListActivity screen = opened(host, VideoListActivity.class);
        final GridView grid = screen.findViewById(R.id.gridview);

        Screens.until(() -> !titles(grid).isEmpty());
        // The recommended order comes from the home config, which puts the video with id 3 first.
        assertTrue(titles(grid).startsWith("芭蕾把杆训练 "));
        assertEquals(3, openVideo(screen, grid, "芭蕾把杆训练").getId());
    }

    @Test
    public void reorderedCategoriesAreSavedInTheirNewOrder() {
        DatabaseManager db = DatabaseManager.getInstance(app());
        // The database is cleared and then given three categories in a known order.
        db.clearVideoCategories();
        String[] titles = {"古典舞", "民族舞", "芭蕾舞"};
        for (int i = 0; i < titles.length; i++) {
            db.saveVideoCategory(new CategoryItem(i, i + 1, titles[i], null));
        }
        Activity host = host();
        DraggableCategoryActivity.start(host);
        DraggableCategoryActivity screen = opened(host, DraggableCategoryActivity.class);
        // Lets the screen read the categories from the database before editing starts.
        shadowOf(Looper.getMainLooper()).idle();
        TextView editButton = screen.findViewById(R.id.titlebar_btn_right_text);
        RecyclerView grid = screen.findViewById(R.id.recycler_view);

        // The first press enters edit mode, and the second press below saves.
        editButton.performClick();
        // What the drag manager calls when the first cell is dropped on the third.
        WrapperAdapterUtils.findWrappedAdapter(grid.getAdapter(), DraggableItemAdapter.class).onMoveItem(0, 2);
        editButton.performClick();

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        StringBuilder saved = new StringBuilder();
        for (CategoryItem item : db.getAllVideoCategories()) {
            saved.append(item.getTitle()).append(' ');
        }
        assertEquals("民族舞 芭蕾舞 古典舞 ", saved.toString());
    }

    @Test
    public void categoryGridOpensACategorysVideos() {
        Activity host = host();
        CategoryActivity.start(host);
        CategoryActivity screen = opened(host, CategoryActivity.class);
        final GridView grid = screen.findViewById(R.id.gridview);

        Screens.until(() -> grid.getAdapter() != null);
        // All twelve seed categories are shown, with 民族舞 at position 1.
        assertEquals(12, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoGridListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("民族舞", list.<CategoryListItem>getParcelableExtra("categoryItem").getTitle());
    }

    /** The details screen of a video, past the mobile-data prompt, with its comments loaded. */
    static VideoDetailsActivity watch(long id, String title) {
        Activity host = host();
        VideoDetailsActivity.launch(host, video(id, title));
        return watch(host);
    }

    /** The details screen that the host started, past the mobile-data prompt, with its comments loaded. */
    static VideoDetailsActivity watch(Activity host) {
        VideoDetailsActivity screen = opened(host, VideoDetailsActivity.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final TextView commentNum = screen.findViewById(R.id.text_comment_num);
        // The comment count is empty until the comments have loaded, so any text means they are
        // in.
        Screens.until(() -> commentNum.getText().length() > 0);
        return screen;
    }

    static boolean played(String url) {
        // The log grows through the test, so a source set earlier also counts. The message must
        // match exactly.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IjkMediaPlayer")) {
            if (item.msg.equals("setDataSource: " + url)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void watchAVideoWithItsDetailsCommentsAndRewards() {
        Activity host = host();
        VideoGridListActivity.start(host, new CategoryListItem(2, "民族舞"));
        VideoGridListActivity list = opened(host, VideoGridListActivity.class);
        final GridView grid = list.findViewById(R.id.gridview);
        Screens.until(() -> titles(grid).contains("民族舞《彩云之南》"));
        tap(grid, "民族舞《彩云之南》");
        final VideoDetailsActivity screen = watch(list);
        final DIjkVideoView videoView = screen.findViewById(R.id.video_view);
        final TextView praise = screen.findViewById(R.id.text_praise_num);
        final TextView rewards = screen.findViewById(R.id.text_reward_amount);

        // Both the stream chosen and the player actually running are waited on.
        Screens.until(() -> played("http://base.app.example/files/video/4001/hd.m3u8") && videoView.isPlaying());
        // The seed gives video 4001 twelve praises and two rewards totalling 15.0.
        Screens.until(() -> "12".equals(praise.getText().toString()) && rewards.getText().length() > 0);
        assertEquals("2评论", ((TextView) screen.findViewById(R.id.text_comment_num)).getText().toString());
        assertTrue(rewards.getText().toString().startsWith("2人打赏，共15.0元"));
        screen.findViewById(R.id.view_share).performClick();
        // Share opens a popup window rather than a new screen.
        assertTrue(shadowOf(app()).getLatestPopupWindow().isShowing());
    }

    /** Writes a comment from the player's comment button and hands the writer's result back to the player. */
    static void writeComment(Activity player, String text) {
        player.findViewById(R.id.view_comment).performClick();
        // The request is taken first so that its intent can be handed back through receiveResult
        // below.
        ShadowActivity.IntentForResult write = shadowOf(player).getNextStartedActivityForResult();
        WriteCommentActivity writer = opened(player, WriteCommentActivity.class);
        ((EditText) writer.findViewById(R.id.edit_content)).setText(text);
        writer.findViewById(R.id.titlebar_btn_right_text).performClick();
        // Sending finishes the writer only once the server has accepted the comment.
        Screens.until(writer::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Delivers the writer's result code to the player as the system would, which makes the
        // player reload its comments.
        shadowOf(player).receiveResult(write.intent, shadowOf(writer).getResultCode(), null);
    }

    @Test
    public void writeACommentAndSeeItListedOnReturnToThePlayer() {
        logIn();
        VideoDetailsActivity player = watch(4002, "民族舞《孔雀》");
        writeComment(player, "孔雀的手形真美");
        final TextView count = player.findViewById(R.id.text_comment_num);
        Screens.until(() -> "1评论".equals(count.getText().toString()));
        ListView listed = player.findViewById(R.id.listview);
        assertEquals("孔雀的手形真美", ((CommentListItem) Screens.rows(listed).getItem(0)).getCommentDetail());
        // The comment is listed under the nickname of the logged-in seed user.
        assertEquals("林小舞", ((CommentListItem) Screens.rows(listed).getItem(0)).getNickName());
    }

    @Test
    public void standalonePlayerPlaysTheServersStreamAndReturnsThePosition() {
        Activity host = host();
        VPlayerActivity.start(host, video(4001, "民族舞《彩云之南》"));
        final VPlayerActivity screen = opened(host, VPlayerActivity.class);
        final VideoView videoView = screen.findViewById(R.id.video_view);

        // Robolectric's VideoView records the path it is given. The path is set once the stream
        // has been chosen.
        Screens.until(() -> shadowOf(videoView).getVideoPath() != null);
        assertEquals("http://base.app.example/files/video/4001/hd.m3u8", shadowOf(videoView).getVideoPath());
        screen.onBackPressed();
        // Going back returns RESULT_OK and the item, now carrying the URL it played.
        SimpleVideoListItem back = shadowOf(screen).getResultIntent().getParcelableExtra("videoItem");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("http://base.app.example/files/video/4001/hd.m3u8", back.getVideoUrl());
    }

    @Test
    public void previewLoopsTheShortVideoAndStopsOnATap() throws Exception {
        // An empty temporary file is enough, because Robolectric does not decode the video.
        File clip = File.createTempFile("clip", ".mp4");
        Activity host = host();
        VideoPreviewActivity.start(host, clip.getPath());
        VideoPreviewActivity screen = opened(host, VideoPreviewActivity.class);
        final ScalableVideoView videoView = screen.findViewById(R.id.video_view);
        View playButton = screen.findViewById(R.id.btn_play);

        // Moving the clock lets the preview start playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(videoView.isPlaying());
        assertEquals(View.GONE, playButton.getVisibility());
        // A tap on the video pauses it and shows the play button, and the play button starts it
        // again.
        videoView.performClick();
        assertFalse(videoView.isPlaying());
        assertEquals(View.VISIBLE, playButton.getVisibility());
        playButton.performClick();
        assertTrue(videoView.isPlaying());
    }

    @Test
    public void rewardOrderGoesToThePaymentServiceWhichAnswersUnpaid() {
        Activity host = host();
        PayActivity.start(host, reward(4002));
        PayActivity screen = opened(host, PayActivity.class);
        GridView amounts = screen.findViewById(R.id.gridView);
        // Position 2 of the amount grid is picked, and Alipay is then chosen in the channel
        // dialog.
        amounts.performItemClick(null, 2, 2);
        Dialog channels = ShadowDialog.getLatestDialog();
        channels.findViewById(R.id.btn_alipay).performClick();

        Screens.until(() -> !ShadowLog.getLogsForTag("Pingpp").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("Pingpp").get(0).msg.endsWith("answering cancel"));
        shadowOf(Looper.getMainLooper()).idle();
        // An unpaid answer shows no tip: the channel dialog, closed, stays the last one.
        assertFalse(channels.isShowing());
        assertEquals(channels, ShadowDialog.getLatestDialog());
    }

    @Test
    public void rewardRecordsListThePaidRewardsNewestFirst() {
        Activity host = host();
        RewardListActivity.start(host, 4001, 1);
        RewardListActivity screen = opened(host, RewardListActivity.class);
        final ListView list = screen.findViewById(R.id.listView);

        Screens.until(() -> list.getAdapter() != null);
        // Video 4001 has two paid rewards in the seed. The first row is built straight from the
        // adapter to read its nickname.
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("星光舞蹈学校", ((TextView) first.findViewById(R.id.text_nickname)).getText().toString());
    }
}
