/*
 * Drives the moments screens end to end through Robolectric against the backend's seed. Each test
 * reseeds, logs in through the API client when it needs a user, launches screens from a bare host
 * activity, and opens the intent that launch recorded. It then polls with until for the
 * asynchronous lists and checks rows and toasts, and reads the server's own data through talksOf.
 * Screens built by open are kept in OPENED and torn down after every test, so none stays on the
 * process-wide event bus into the next one. Caches are cleared before any read that must see a
 * fresh server state.
 */
package cn.com.beldenor.pro.ui.activity;

import static cn.com.beldenor.pro.Screens.settle;
import static cn.com.beldenor.pro.Screens.tapText;
import static cn.com.beldenor.pro.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.GridView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.SettingsStore;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.data.DanceSayListItem;
import cn.com.beldenor.pro.data.OthersUserInfo;
import cn.com.beldenor.pro.data.SimpleUserInfo;
import cn.com.beldenor.pro.data.TalkInfo;
import cn.com.beldenor.pro.feed.TalkInfoListModel;
import cn.com.beldenor.pro.http.AsyncResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.ui.shortvideo.ShortVideoCaptureActivity;
import cn.com.beldenor.pro.ui.shortvideo.ShortVideoPlayerActivity;

import cz.msebera.android.httpclient.Header;

import in.srain.cube.request.RequestCacheManager;
import in.srain.cube.views.list.ListPageInfo;
import in.srain.cube.views.list.PagedListDataModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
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
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import z.hol.e.a.task.DownloadManagerTest;

/**
 * The moments jobs (dance circle and short video) from their screens, against the backend
 * stand-in's seed: talks 6001 (杨老师, two pictures, shares video 1), 6002 (星光舞蹈学校, text),
 * 6003 (杨老师, a short video) and 6004 (林小舞, one picture); 林小舞 follows 杨老师 and 星光舞蹈学校.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentsJobsTest {

    @Before
    public void reseed() {
        // Restores the seed before every test, so row counts such as 6 and the talk ids hold
        // whatever earlier tests published or deleted.
        Backend.reseed(null);
    }

    /**
     * A created, started and resumed activity that screens' static start methods launch from.
     * Robolectric only records the launch, and started reads it back. The host is not added to
     * OPENED.
     */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The screen of the intent, created and resumed once the screens before it settled (their
     * pull header scrolls back until its time is up, and setup would wait on it for ever).
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        settle();
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        // Registering the controller is what lets closeScreens take the screen down; a screen
        // built by other means stays alive after the test.
        OPENED.add(screen);
        return screen.get();
    }

    /** The screens a test opened; the event bus is the process's, so they leave it when the test ends. */
    static final List<ActivityController<?>> OPENED = new ArrayList<ActivityController<?>>();

    /** Closes the screens the test opened, and drops the dance-say player's download manager as LiveJobsTest does. */
    @After
    public void closeScreens() throws Exception {
        // Screens are paused, stopped and destroyed in the order they were opened. The static list
        // is then cleared so destroyed controllers are not driven again in the next test.
        for (ActivityController<?> screen : OPENED) {
            screen.pause().stop().destroy();
        }
        OPENED.clear();
        DownloadManagerTest.restart();
    }

    /**
     * Pops the oldest unread activity start recorded on the application. Each call consumes one
     * entry, so an earlier launch nobody read would be returned before the one a test expects.
     */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Logs the seed user 林小舞 in through /account/login and keeps the reply as the app does. */
    static void login() {
        // A one-element array lets the anonymous handler store the reply, because captured locals
        // must be effectively final; until polls the slot until it is filled.
        final RequestResult[] reply = new RequestResult[1];
        ApiClient.getInstance(RuntimeEnvironment.getApplication()).loginWithPassword("13800000001", "dance123", handler(reply));
        until(() -> reply[0] != null);
        // The result is cast to SimpleUserInfo and stored in SettingsStore, so screens opened
        // afterwards find the logged-in user there.
        SettingsStore.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo((SimpleUserInfo) reply[0].getResult());
    }

    static AsyncResultHandler handler(final RequestResult[] reply) {
        return new AsyncResultHandler() {
            @Override
            public void onRequestSuccess(int requestCode, int statusCode, Header[] headers, RequestResult result) {
                reply[0] = result;
            }

            @Override
            public void onRequestFailure(int requestCode, int statusCode, Header[] headers, RequestResult result, Throwable e) {
                // A failed request throws with its request code and status, so a failure is
                // reported rather than only leaving the reply slot empty.
                throw new AssertionError("request " + requestCode + " failed: " + statusCode, e);
            }
        };
    }

    /** The talks of a user as the server lists them now (/talk/search, past the app's 3 s cache). */
    static List<TalkInfo> talksOf(long userId) {
        // Both caches are cleared first; otherwise the model could answer from a page kept within
        // the last 3 s and miss a talk just published or deleted.
        RequestCacheManager.getInstance().clearMemoryCache();
        RequestCacheManager.getInstance().clearDiskCache();
        // A page size of 20 lets the first page hold all of a seed user's talks; userId selects
        // whose talks the model queries.
        TalkInfoListModel model = new TalkInfoListModel(20, userId);
        final boolean[] loaded = new boolean[1];
        model.setPageListDataHandler(new PagedListDataModel.PagedListDataHandler() {
            @Override
            public void onPageDataLoaded(ListPageInfo<?> info) {
                loaded[0] = true;
            }
        });
        // Only the first page is asked for. The returned list is the model's data after that page
        // arrives, and the tests take entry 0 as the user's latest talk.
        model.queryFirstPage();
        until(() -> loaded[0]);
        return model.getListPageInfo().getDataList();
    }

    /** The list's own adapter, without its header and footer views. */
    static ListAdapter rows(ListView list) {
        // The cast holds only while the list has header or footer views, because ListView wraps
        // its adapter only then. Counting the wrapped adapter leaves out the pull header, so a
        // count of 6 means six talks.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    static View row(ListView list, int index) {
        // Builds a fresh row with no recycled view, detached from the list. To see data the
        // adapter changed later, a test builds the row again, as aPraiseCountsOnce does at its
        // end.
        return rows(list).getView(index, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void myMomentsListMineAndDeleteOne() {
        // The personal moments screen needs the logged-in user; that seed user has exactly one
        // talk, hence the single row.
        login();
        PersonalMomentsActivity.start(host());
        PersonalMomentsActivity screen = open(PersonalMomentsActivity.class, started());
        ListView list = screen.findViewById(R.id.listview);
        until(() -> rows(list).getCount() == 1);
        View mine = row(list, 0);
        assertEquals("第一次发动态", text(mine, R.id.talk_content));
        assertEquals("林小舞", text(mine, R.id.user_nickname));

        // The delete goes to the server. The row count drops once the reply is handled, and
        // talksOf(1) then confirms the server holds no talk for user 1.
        mine.findViewById(R.id.btn_delete).performClick();
        until(() -> rows(list).getCount() == 0);
        assertTrue(talksOf(1).isEmpty());
    }

    @Test
    public void shareADanceSayIntoTheDanceCircleThenGoThere() {
        login();
        DanceSayListItem item = new DanceSayListItem();
        // The id, video id and title travel with the item into the player; the title is what the
        // share edit screen is later checked to show.
        item.setId(5001);
        item.setVideoId(5001);
        item.setTitle("舞者说：古典舞的身韵");
        DanceSayPlayerActivity.start(host(), item);
        DanceSayPlayerActivity player = open(DanceSayPlayerActivity.class, started());
        player.findViewById(R.id.view_share).performClick();
        // The share panel is a popup window, so it is reached as the application's latest popup.
        // Clicking position 0 of its grid starts ShareEditActivity, which the next line opens.
        GridView panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gridView);
        panel.performItemClick(null, 0, 0);
        ShareEditActivity screen = open(ShareEditActivity.class, started());
        assertEquals("舞者说：古典舞的身韵", ((TextView) screen.findViewById(R.id.share_title)).getText().toString());
        ((EditText) screen.findViewById(R.id.edit_content)).setText("推荐这期舞说");
        screen.findViewById(R.id.titlebar_btn_right_text).performClick();
        // Waiting for the edit screen to finish keeps the dialog checks after the publish has
        // ended.
        until(screen::isFinishing);

        // The condition requires an AlertDialog that has an item list, because the latest dialog
        // could be of another kind or a plain message dialog, whose getListView is null.
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        ListView success = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("去舞圈看看", success.getAdapter().getItem(0));
        // Choosing the first item finishes the player and starts MainActivity, which the next line
        // opens from the recorded intent.
        success.performItemClick(null, 0, 0);
        assertTrue(player.isFinishing());
        ListView list = open(MainActivity.class, started()).findViewById(R.id.listview);
        // The feed shows the six seed rows plus the shared talk, newest first, so row 0 carries
        // the new text and the related title.
        until(() -> rows(list).getCount() == 7);
        assertEquals("推荐这期舞说", text(row(list, 0), R.id.talk_content));
        assertEquals("舞者说：古典舞的身韵", text(row(list, 0), R.id.related_title));
    }

    @Test
    public void publishAPhotoTalkUploadsThePictureAndListsIt() throws Exception {
        login();
        DanceTalkActivity.start(host());
        DanceTalkActivity screen = open(DanceTalkActivity.class, started());
        View publish = screen.findViewById(R.id.titlebar_btn_right_text);
        // Publish starts disabled on an empty form; the text and one picture are filled in before
        // it is clicked.
        assertFalse(publish.isEnabled());
        ((EditText) screen.findViewById(R.id.edit_content)).setText("新排的舞");
        pickPhotos(screen, 1);

        publish.performClick();
        until(screen::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        TalkInfo talk = talksOf(1).get(0);
        assertEquals("新排的舞", talk.getTitle());
        String image = talk.getImages().getAsJsonArray().get(0).getAsString();
        // The picture was uploaded, so the talk stores a server file address rather than the local
        // temp path.
        assertTrue(image, image.startsWith("http://base.app.example/files/"));
        // The image attributes object must hold exactly two entries for the single picture; the
        // object is printed if the count differs.
        assertEquals(talk.getImageAttr().toString(), 2, talk.getImageAttr().getAsJsonObject().size());
    }

    /** Picks a 64x48 photo the given number of times through the add cell and the picker. */
    static GridView pickPhotos(DanceTalkActivity screen, int count) throws IOException {
        // A real JPEG is written to disk because the screen is handed the file paths; the same
        // file serves every pick.
        File photo = File.createTempFile("photo", ".jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        GridView pictures = screen.findViewById(R.id.gridView);
        // While no picture is chosen, position 0 of the grid is the add cell, and clicking it
        // starts the picker for a result.
        pictures.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        ArrayList<String> picked = new ArrayList<String>(Collections.nCopies(count, photo.getPath()));
        // The picker's reply is fed back as RESULT_OK with count copies of the same path under
        // SELECTED_PHOTOS.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        // The grid then holds the pictures plus the add cell; for one photo, that is 2 items.
        until(() -> pictures.getAdapter().getCount() == count + 1);
        return pictures;
    }

    static void touch(View view, int action) {
        // The down time and the event time are both the current uptime, at point (10, 10) with no
        // meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0));
    }

    @Test
    public void recordSectionsDeleteTheLastAndSave() {
        ShortVideoCaptureActivity.start(host());
        ShortVideoCaptureActivity screen = open(ShortVideoCaptureActivity.class, started());
        // Running the main looper executes the work the screen posted while starting, before the
        // first button states are checked.
        shadowOf(Looper.getMainLooper()).idle();
        View record = screen.findViewById(R.id.record);
        View delete = screen.findViewById(R.id.delete);
        View concat = screen.findViewById(R.id.concat);
        assertTrue(record.isEnabled());
        assertFalse(concat.isEnabled());

        touch(record, MotionEvent.ACTION_DOWN);
        // Advancing the clock 2 s between down and up gives the section a length. One section
        // enables delete but not concat; a second one enables concat.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        touch(record, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(delete.isEnabled());
        assertFalse(concat.isEnabled());
        touch(record, MotionEvent.ACTION_DOWN);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        touch(record, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(concat.isEnabled());

        // Deleting the last section leaves one, so concat turns off again.
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(concat.isEnabled());
        touch(record, MotionEvent.ACTION_DOWN);
        // Holding the record button for 9 s while the looper runs its delayed tasks reaches the
        // recording limit, shown by the toast. The following up still leaves two sections, so
        // concat is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals("已达到最长录制时间", ShadowToast.getTextOfLatestToast());
        touch(record, MotionEvent.ACTION_UP);
        assertTrue(concat.isEnabled());

        // the recorder stand-in has no camera, so there is no video to join
        concat.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Joining fails with the code -1 in the toast, as the comment above explains.
        assertEquals("视频合成失败，错误码：-1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishAShortVideoUploadsTheClipAndListsIt() throws Exception {
        login();
        File clip = File.createTempFile("record", ".mp4");
        // The clip is only a few header bytes; the test checks that the file is uploaded and that
        // its stored address ends in .mp4.
        Files.write(clip.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ShortVideoActivity.start(host(), clip.getPath(), null);
        ShortVideoActivity screen = open(ShortVideoActivity.class, started());
        ((EditText) screen.findViewById(R.id.edit_content)).setText("把杆练习");
        screen.findViewById(R.id.titlebar_btn_right_text).performClick();
        until(screen::isFinishing);

        // Read with caches cleared, user 1's newest talk is the one just published.
        TalkInfo talk = talksOf(1).get(0);
        assertEquals("把杆练习", talk.getTitle());
        String video = talk.getVideos().getAsJsonArray().get(0).getAsString();
        assertTrue(video, video.startsWith("http://base.app.example/files/") && video.endsWith(".mp4"));
    }

    @Test
    public void theShortVideoPlayerOffersAReplayAtTheEnd() throws Exception {
        File clip = File.createTempFile("record", ".mp4");
        // The retriever reports a duration of 3000 ms for the path, so the player takes the clip
        // as 3 s long even though the file is empty.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShortVideoPlayerActivity.start(host(), clip.getPath());
        ShortVideoPlayerActivity screen = open(ShortVideoPlayerActivity.class, started());
        View replay = screen.findViewById(R.id.btn_play);
        // After 1 s playback is still running and replay is hidden. After 3 s more, 4 s in all,
        // the 3 s clip has ended and replay shows; clicking it hides it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, replay.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, replay.getVisibility());
        replay.performClick();
        assertEquals(View.GONE, replay.getVisibility());
    }

    /** The moments tab, as the share-success dialog opens it (MainActivity.startAtTab 3). */
    static MainActivity momentsTab() {
        MainActivity.startAtTab(host(), 3);
        return open(MainActivity.class, started());
    }

    /** Picks the item of the title's dropdown that reads label. */
    static void pick(String label) {
        // The dropdown's list is found by a depth-first walk of the latest popup's content view
        // for its first ListView.
        ListView list = (ListView) find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are compared through String.valueOf, so any item whose string form equals the
            // label matches. Every match is clicked, and a label with no match clicks nothing.
            if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
            }
        }
        // Lets the work started by the click run before the caller checks the title or the list.
        settle();
    }

    private static View find(View view, Class<?> type) {
        // Depth-first: the view itself is returned if it matches, otherwise the first match among
        // its children in order. The result is null when nothing matches; for a view that is not a
        // ViewGroup, the loop condition ends the loop at once.
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static OthersUserInfo user(long id) {
        // Uses the same reply slot and handler as login, and reads the user fresh from the server
        // so follower counts reflect follow changes.
        final RequestResult[] reply = new RequestResult[1];
        ApiClient.getInstance(RuntimeEnvironment.getApplication()).fetchOthersUser(id, handler(reply));
        until(() -> reply[0] != null);
        return (OthersUserInfo) reply[0].getResult();
    }

    @Test
    public void theDanceCircleShowsTheServersTalksNewestFirst() {
        // a new account of the quick login, which has no portrait, publishes a talk
        LoginActivity login = AccountJobsTest.loginScreen();
        // Tab 1 of the login screen is used with a number not in the seed, so logging in creates
        // the new account without a portrait.
        AccountJobsTest.showTab(login, 1);
        AccountJobsTest.sendAndTypeCode(login, "13900009001");
        AccountJobsTest.click(login, R.id.btn_login);
        until(login::isFinishing);
        DanceTalkActivity.start(host());
        DanceTalkActivity writer = open(DanceTalkActivity.class, started());
        ((EditText) writer.findViewById(R.id.edit_content)).setText("新人报到");
        writer.findViewById(R.id.titlebar_btn_right_text).performClick();
        until(writer::isFinishing);

        // Six seed rows plus the new talk make 7, newest first. Row 0 shows the new account's
        // nickname as the server assigned it.
        ListView list = momentsTab().findViewById(R.id.listview);
        until(() -> rows(list).getCount() == 7);
        assertEquals("舞友9001", text(row(list, 0), R.id.user_nickname));
        assertEquals("新人报到", text(row(list, 0), R.id.talk_content));
        // Row 1 is the newest seed talk with its related title, 2 comments and 5 praises. Row 3
        // carries a short video, and row 4 belongs to another user, so it has no delete button.
        View first = row(list, 1);
        assertEquals("杨老师", text(first, R.id.user_nickname));
        assertEquals("今天排练《春江花月夜》，大家辛苦了", text(first, R.id.talk_content));
        assertEquals("古典舞《春江花月夜》", text(first, R.id.related_title));
        assertEquals("2", text(first, R.id.text_comment));
        assertEquals("5", text(first, R.id.text_praise));
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.layout_short_video).getVisibility());
        assertEquals(View.GONE, row(list, 4).findViewById(R.id.btn_delete).getVisibility());
    }

    @Test
    public void aPraiseCountsOnce() {
        ListView list = momentsTab().findViewById(R.id.listview);
        // No login is needed to praise. The list shows the six seed rows, and row 1 is user 3's
        // newest talk.
        until(() -> rows(list).getCount() == 6);
        View talk = row(list, 1);
        talk.findViewById(R.id.view_praise).performClick();
        talk.findViewById(R.id.view_praise).performClick();
        // After two clicks the row shows 3, and the server's count for that talk must also reach
        // 3, so the second click adds nothing.
        assertEquals("3", text(talk, R.id.text_praise));
        until(() -> talksOf(3).get(0).getPraiseNum() == 3);
        assertEquals("3", text(row(list, 1), R.id.text_praise));
    }

    @Test
    public void theFriendsCircleNeedsALoginAndShowsTheFollowedUsersTalks() {
        MainActivity main = momentsTab();
        TextView title = main.findViewById(R.id.titlebar_title);
        // Clicking the title opens the dropdown that pick searches.
        title.performClick();
        pick("好友圈");
        // As a guest, choosing the friends circle starts LoginActivity and the title keeps the
        // dance circle label.
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("舞圈", title.getText().toString());

        login();
        title.performClick();
        pick("好友圈");
        assertEquals("好友圈", title.getText().toString());
        ListView list = main.findViewById(R.id.listview);
        // Checking that the third row is talk 6003 keeps a stale three-row list from passing; the
        // followed users' talks come newest first.
        until(() -> rows(list).getCount() == 3 && ((TalkInfo) rows(list).getItem(2)).getId() == 6003);
        assertEquals("杨老师", text(row(list, 0), R.id.user_nickname));
        assertEquals("星光舞蹈学校", text(row(list, 1), R.id.user_nickname));
    }

    @Test
    public void aPhotoTalkPublishedFromTheMomentsTabIsListedThere() throws Exception {
        login();
        MainActivity main = momentsTab();
        ListView list = main.findViewById(R.id.listview);
        until(() -> rows(list).getCount() == 6);
        // The title bar's image button opens a menu; tapText picks its photo entry, which starts
        // DanceTalkActivity.
        main.findViewById(R.id.titlebar_btn_right_image).performClick();
        tapText(main, "照片");
        DanceTalkActivity screen = open(DanceTalkActivity.class, started());
        ((EditText) screen.findViewById(R.id.edit_content)).setText("周末一起练舞");
        // the list's first page is kept for 3 s; a user takes longer than that to write
        RequestCacheManager.getInstance().clearMemoryCache();
        RequestCacheManager.getInstance().clearDiskCache();
        screen.findViewById(R.id.titlebar_btn_right_text).performClick();
        // Once published, the list reloads to 7 rows on its own. The new talk leads and shows
        // delete because it belongs to the logged-in user.
        until(() -> rows(list).getCount() == 7);
        assertEquals("周末一起练舞", text(row(list, 0), R.id.talk_content));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.btn_delete).getVisibility());
    }

    @Test
    public void theSmallVideoItemOpensTheRecorder() {
        login();
        // Camera and audio permissions are granted before the tap, so the path taken is the one
        // with both held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = momentsTab();
        main.findViewById(R.id.titlebar_btn_right_image).performClick();
        tapText(main, "小视频");
        assertEquals(ShortVideoCaptureActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aTalksDetailListsItsCommentsTakesANewOneAndDeletesOwn() {
        login();
        // started as the moments rows start it, with no feed open: a feed's page on the event bus
        // also reaches this screen's PageSlice handler and ends its pull refresh early, and a
        // refresh asked while it has not reset is dropped
        CommentListActivity.start(host(), talksOf(2).get(0));
        CommentListActivity detail = open(CommentListActivity.class, started());
        ListView comments = detail.findViewById(R.id.listview);
        // The talk from user 2 has two comments in the seed, and its text shows in the screen's
        // header.
        until(() -> rows(comments).getCount() == 2);
        assertEquals("今天排练《春江花月夜》，大家辛苦了", text(detail.getWindow().getDecorView(), R.id.talk_content));
        assertEquals("学习了", text(row(comments, 0), R.id.text_comment));

        // The comment button starts WriteCommentActivity for a result; that recorded intent is
        // opened directly as the writer.
        detail.findViewById(R.id.view_comment).performClick();
        ShadowActivity.IntentForResult write = shadowOf(detail).getNextStartedActivityForResult();
        WriteCommentActivity writer = open(WriteCommentActivity.class, write.intent);
        ((EditText) writer.findViewById(R.id.edit_content)).setText("下次一起排练");
        // a user takes longer than the list's refresh to end and than the 3 s its first page is kept
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        settle();
        RequestCacheManager.getInstance().clearMemoryCache();
        RequestCacheManager.getInstance().clearDiskCache();
        writer.findViewById(R.id.titlebar_btn_right_text).performClick();
        until(writer::isFinishing);
        // The writer's result code is handed back to the detail screen with no data, after which
        // the comments list reloads to three.
        shadowOf(detail).receiveResult(write.intent, shadowOf(writer).getResultCode(), null);
        until(() -> rows(comments).getCount() == 3);
        assertEquals("下次一起排练", text(row(comments, 0), R.id.text_comment));

        // Row 1 now holds the logged-in user's seed comment that row 0 held before. Deleting it
        // leaves the new comment and the other user's comment.
        row(comments, 1).findViewById(R.id.btn_delete).performClick();
        until(() -> rows(comments).getCount() == 2);
        assertEquals("跳得真美", text(row(comments, 1), R.id.text_comment));
    }

    @Test
    public void ownAndAnotherUsersCentreShowTheirTalksAndOnlyAnotherIsFollowed() {
        login();
        CommentListActivity.start(host(), talksOf(2).get(0));
        CommentListActivity detail = open(CommentListActivity.class, started());
        ListView comments = detail.findViewById(R.id.listview);
        until(() -> rows(comments).getCount() == 2);
        // one's own centre: no follow menu, and one's own talks can be deleted
        row(comments, 0).findViewById(R.id.user_portrait).performClick();
        OtherUserCenterActivity own = open(OtherUserCenterActivity.class, started());
        ListView ownTalks = own.findViewById(R.id.listview);
        until(() -> rows(ownTalks).getCount() == 1);
        assertEquals(View.GONE, own.findViewById(R.id.btn_menu).getVisibility());
        assertEquals(View.VISIBLE, row(ownTalks, 0).findViewById(R.id.btn_delete).getVisibility());

        // Row 1's commenter is user 3. That centre lists one talk with no delete button, and it
        // offers the follow menu.
        row(comments, 1).findViewById(R.id.user_portrait).performClick();
        OtherUserCenterActivity centre = open(OtherUserCenterActivity.class, started());
        ListView talks = centre.findViewById(R.id.listview);
        until(() -> rows(talks).getCount() == 1);
        assertEquals("星光舞蹈学校", text(centre.getWindow().getDecorView(), R.id.user_nickname));
        assertEquals("星光舞蹈学校暑期班开始报名", text(row(talks, 0), R.id.talk_content));
        assertEquals(View.GONE, row(talks, 0).findViewById(R.id.btn_delete).getVisibility());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.btn_menu).getVisibility());

        centre.findViewById(R.id.btn_menu).performClick();
        tapText(centre, "取消关注");
        until(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        // The follower count is read from the server: the seed's single follower of user 3 drops
        // to 0 on unfollow and returns to 1 on follow.
        assertEquals(0, user(3).getFollowersCount());
        centre.findViewById(R.id.btn_menu).performClick();
        tapText(centre, "关注");
        until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, user(3).getFollowersCount());

        // The personal home button starts the web user centre.
        centre.findViewById(R.id.btn_personal_home).performClick();
        assertEquals(UserCenterWebActivity.class.getName(), started().getComponent().getClassName());
    }
}
