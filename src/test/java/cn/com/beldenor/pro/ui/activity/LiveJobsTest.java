/*
 * Drives the dance-say, live hub, live player, subscription, live application, live creation and
 * host-list screens under Robolectric against the seeded backend. Each test starts a screen from a
 * host activity, waits for the network replies and then checks views, dialogs, started intents,
 * toasts, the database or alarms. Shared helpers log a seed user in through ApiClient and store it
 * in SettingsStore, unwrap the rows behind a list or grid, find a pager page by fragment type,
 * wait for the next dialog, and pump the main looper on an advancing clock. Every test starts from
 * a fresh seed with cube's disk cache opened and ends with the download manager restarted. A test
 * calls logIn before opening a screen that needs a user, and grantCamera before one that streams.
 */
package cn.com.beldenor.pro.ui.activity;

import static cn.com.beldenor.pro.ui.activity.VideoJobsTest.app;
import static cn.com.beldenor.pro.ui.activity.VideoJobsTest.host;
import static cn.com.beldenor.pro.ui.activity.VideoJobsTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import cn.com.beldenor.pro.AsyncWait;
import cn.com.beldenor.pro.Screens;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.SettingsStore;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.data.CommentListItem;
import cn.com.beldenor.pro.data.DanceSayListItem;
import cn.com.beldenor.pro.data.LiveDetails;
import cn.com.beldenor.pro.data.OrderInfo;
import cn.com.beldenor.pro.data.SimpleUserInfo;
import cn.com.beldenor.pro.greendao.manager.DatabaseManager;
import cn.com.beldenor.pro.http.AsyncResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.ui.fragment.EventLiveFragment;
import cn.com.beldenor.pro.ui.fragment.PersonalLiveFragment;

import com.brivatec.event.AppEvents;
import com.qiniu.pili.droid.streaming.demo.HWCodecCameraStreamingActivity;

import cz.msebera.android.httpclient.Header;

import in.srain.cube.request.RequestCacheManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import tv.danmaku.ijk.media.example.widget.media.DIjkVideoView;

import z.hol.e.a.task.DownloadManagerTest;

/** The dance-say and live jobs from their screens, against the backend stand-in's seed (ids 5001-5012). */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {

    /**
     * The app's start reads its cache (BaseFragment), which opens cube-sdk's disk cache first; a
     * screen started on its own opens it here. Else two of its list's cache writes (the created
     * lives' sections) can take both threads of cube's executor and wait for ever for the opening,
     * queued behind them, and every later cache read of the test JVM waits with them.
     */
    @Before
    public void freshServer() {
        // Reseeding first keeps the asserted ids and counts fixed, such as one subscription or one
        // online created live, whatever an earlier test created, subscribed to or deleted.
        backend.Backend.reseed(null);
        // The open is only queued here, so it sits on cube's executor ahead of any cache write
        // that the screen started next will queue.
        RequestCacheManager.getInstance().getDiskCacheProvider().openDiskCacheAsync();
    }

    /**
     * The dance-say player starts the download manager, a singleton of the process: it goes with
     * this test's application, as a new process would drop it (DownloadManagerTest relies on that).
     */
    @After
    public void dropDownloadManager() throws Exception {
        // As an @After method it runs even when the test fails, so a failed test still leaves no
        // download manager to the next one.
        DownloadManagerTest.restart();
    }

    /** Logs a seed user in through the app's client and keeps the user as the login screen does. */
    static SimpleUserInfo logIn(String passport, String password) {
        // A one-element array lets the anonymous handler, which may only capture effectively final
        // locals, hand the user back to this method.
        final SimpleUserInfo[] user = new SimpleUserInfo[1];
        ApiClient.getInstance(app()).loginWithPassword(passport, password, new AsyncResultHandler() {
            @Override
            public void onRequestSuccess(int requestCode, int statusCode, Header[] headers, RequestResult result) {
                user[0] = (SimpleUserInfo) result.getResult();
            }

            @Override
            public void onRequestFailure(int requestCode, int statusCode, Header[] headers, RequestResult result, Throwable e) {
                // A failed login surfaces as an AssertionError carrying its cause instead of
                // leaving the user null.
                throw new AssertionError(e);
            }
        });
        // Blocks until the success callback has filled the array, so the user saved below is never
        // null.
        Screens.until(() -> user[0] != null);
        // Screens opened afterwards read the user and its token from SettingsStore, so tests call
        // logIn before starting the screen that needs them.
        SettingsStore.getInstance(app()).saveUserInfo(user[0]);
        return user[0];
    }

    /** The rows a list or grid shows (without its header and footer views). */
    public static ListAdapter rows(AbsListView list) {
        ListAdapter adapter = list.getAdapter();
        // A ListView with header or footer views wraps its adapter, and the wrapper's count
        // includes those views. Unwrapping leaves only the data rows, so a list with one header
        // and two lives counts 2, not 3.
        return adapter instanceof WrapperListAdapter ? ((WrapperListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The titles of the lives a list or grid shows. */
    public static List<String> titles(View root, int listId) {
        List<String> titles = new ArrayList<String>();
        ListAdapter rows = rows((AbsListView) root.findViewById(listId));
        // With no adapter set yet the result is an empty list, so a waiting condition such as
        // contains(...) stays false instead of throwing.
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            // Every row is cast to LiveDetails, so this suits only lists whose adapters hold
            // lives.
            titles.add(((LiveDetails) rows.getItem(i)).getTitle());
        }
        return titles;
    }

    /** Whether the list or grid lays out its last row, with a height, within its own height. */
    static boolean showsEveryRow(View root, int listId) {
        AbsListView list = root.findViewById(listId);
        // A GridView has no header views, so only a ListView's are counted.
        int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        // The child index is the last row's list position minus the first visible position. With
        // one header, two rows and nothing scrolled: 1 + 2 - 1 - 0 = child 2. A row scrolled out
        // or not yet laid out gives null, and the method answers false.
        View last = list.getChildAt(headers + rows(list).getCount() - 1 - list.getFirstVisiblePosition());
        // A height of 0 means the row is not measured yet, and a bottom past the list's height
        // means it is clipped.
        return last != null && last.getHeight() > 0 && last.getBottom() <= list.getHeight();
    }

    /**
     * Returns -1 when the adapter is not set yet, which tells a list still loading apart from an
     * empty list of 0.
     */
    static int count(View root, int listId) {
        ListAdapter rows = rows((AbsListView) root.findViewById(listId));
        return rows == null ? -1 : rows.getCount();
    }

    /**
     * Runs the main looper until the condition holds and nothing is due within a second, moving the
     * clock on a little each round: a pull-to-refresh header scrolls by posting itself again until its
     * scroller, which reads the clock, is done (AsyncWait's idling, at a standing clock, never ends).
     */
    public static void settle(BooleanSupplier condition) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // The limit is wall-clock time, because the shadow clock moved below is not real time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Without this step a clock-driven re-post, such as the header's scroller, would see
            // no time pass and post itself forever.
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            // At most 100 tasks per round, so a task that keeps reposting itself cannot starve the
            // checks and the next clock step.
            for (int i = 0; i < 100 && !main.isIdle(); i++) {
                main.runOneTask();
            }
            // getNextScheduledTaskTime is zero when nothing is scheduled.
            Duration next = main.getNextScheduledTaskTime();
            // A task due more than a second ahead counts as quiet. At uptime 5000 ms, a task due
            // at 6500 ms lets the loop end, but one due at 5800 ms keeps it going.
            boolean quiet = next.isZero() || next.toMillis() > SystemClock.uptimeMillis() + 1000;
            // All three must hold in the same round. A condition already met while a near task is
            // pending keeps the loop running, so the layout is finished before returning.
            if (main.isIdle() && quiet && condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10000 ms");
            }
            try {
                // The short real sleep gives background threads, such as network and cache, time
                // to post their results to the main looper between rounds.
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static Dialog nextDialog(Dialog before) {
        // Waits for a dialog other than before. Passing the dialog just answered waits for the one
        // it leads to, and passing null waits for any dialog.
        AsyncWait.until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    static View pageOf(FragmentActivity screen, Class<? extends Fragment> type, int season) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // A negative season takes the first fragment of the type. Otherwise the "season"
            // argument must match, so pageOf(screen, Fragment.class, 1) picks the page built for
            // season 1 among pages of any type.
            if (type.isInstance(fragment) && (season < 0 || fragment.getArguments().getInt("season") == season)) {
                // Returns the fragment's view, which is null if the fragment has not created it
                // yet.
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    static void grantCamera() {
        // Grants the camera and microphone on the application's shadow, so a screen that streams
        // finds them granted instead of asking.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    static String streamedFrom(Activity screen) {
        // getNextStartedActivity consumes the intent, so each call sees the next started screen.
        // Its target must be the streaming activity, and its "pub_url" extra is returned.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(HWCodecCameraStreamingActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("pub_url");
    }

    @Test
    public void danceSaySeasonsAndTheirListsComeFromTheServer() {
        Activity host = host();
        DanceSayActivity.start(host);
        final DanceSayActivity screen = opened(host, DanceSayActivity.class);
        final ViewPager pager = screen.findViewById(R.id.view_pager);
        final TextView latest = screen.findViewById(R.id.dance_say_title);

        // The pager's adapter and the latest title are both set only after the seasons reply
        // arrives.
        AsyncWait.until(() -> pager.getAdapter() != null && latest.length() > 0);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("舞说第二季", latest.getText().toString());
        // The seed puts 3 dance-says in season 0 and 2 in season 1.
        AsyncWait.until(() -> count(pageOf(screen, Fragment.class, 0), R.id.gridview) == 3
                && count(pageOf(screen, Fragment.class, 1), R.id.gridview) == 2);
        // The latest block opens the player on the newest dance-say, 5003.
        screen.findViewById(R.id.layout_latest).performClick();
        DanceSayPlayerActivity player = opened(screen, DanceSayPlayerActivity.class);
        assertEquals(5003, ((DanceSayListItem) player.getIntent().getParcelableExtra("danceSayItem")).getId());
    }

    @Test
    public void aDanceSayPlaysItsVideo() {
        Activity host = host();
        DanceSayActivity.start(host);
        final DanceSayActivity list = opened(host, DanceSayActivity.class);
        AsyncWait.until(() -> ((ViewPager) list.findViewById(R.id.view_pager)).getAdapter() != null
                && count(pageOf(list, Fragment.class, 0), R.id.gridview) == 3);
        // the latest first: 5003, 5002, 5001
        ((GridView) pageOf(list, Fragment.class, 0).findViewById(R.id.gridview)).performItemClick(null, 2, 2);
        DanceSayPlayerActivity screen = opened(list, DanceSayPlayerActivity.class);
        final DIjkVideoView video = screen.findViewById(R.id.video_view);
        // Robolectric's network is a mobile one: the player asks first.
        ((AlertDialog) nextDialog(null)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The default format plays first, at the 1000 path, and the test waits until the video
        // view reports playing.
        AsyncWait.until(() -> VideoJobsTest.played("http://base.app.example/files/video/5001/1000.m3u8") && video.isPlaying());
        // the title bar's quality list: the low quality is the first of the video's formats
        AppEvents.getBus().post(new AppEvents.QualityEvent(0));
        // Quality event 0 restarts the same video on its 500 path.
        AsyncWait.until(() -> VideoJobsTest.played("http://base.app.example/files/video/5001/500.m3u8"));
        TextView detail = screen.findViewById(R.id.text_detail);
        assertTrue(detail.getText().toString().endsWith("杨老师谈古典舞身韵的练习"));
        // a comment written from the player is listed on return to it
        logIn("13800000001", "dance123");
        // Writing a comment needs the user that logIn stored just before.
        VideoJobsTest.writeComment(screen, "讲得真好");
        final ListView comments = screen.findViewById(R.id.listview);
        // The new comment is expected as row 0, ahead of any seeded ones.
        AsyncWait.until(() -> rows(comments).getCount() > 0
                && "讲得真好".equals(((CommentListItem) rows(comments).getItem(0)).getCommentDetail()));
        screen.findViewById(R.id.view_share).performClick();
        assertTrue(shadowOf(app()).getLatestPopupWindow().isShowing());
        screen.findViewById(R.id.btn_reward).performClick();
        // The reward opens PayActivity with an order of type 3 for object 5001, the dance-say
        // being played.
        OrderInfo reward = opened(screen, PayActivity.class).getIntent().getParcelableExtra("order_info");
        assertEquals(3, reward.getOrderType());
        assertEquals(5001, reward.getObjectId());
    }

    @Test
    public void theLiveHubShowsEachSectionAndMoreListsItAll() {
        Activity host = host();
        LiveActivity.start(host);
        final LiveActivity screen = opened(host, LiveActivity.class);

        // Waits for the sections that fill last, the coming event lives and the ended personal
        // lives, so the other sections are loaded too.
        AsyncWait.until(() -> titles(pageOf(screen, EventLiveFragment.class, -1), R.id.grid_view_not_start).contains("国标舞总决赛")
                && titles(pageOf(screen, PersonalLiveFragment.class, -1), R.id.grid_view_end).contains("编舞手记"));
        View events = pageOf(screen, EventLiveFragment.class, -1);
        assertTrue(titles(events, R.id.grid_view_online).containsAll(Arrays.asList("舞蹈大赛决赛直播", "民族舞公开课", "芭蕾大师课")));
        assertTrue(titles(events, R.id.grid_view_end).containsAll(Arrays.asList("少儿舞蹈展演", "街舞邀请赛")));
        // The sections' adapters are already filled, so this only waits until both grids have laid
        // out every row.
        settle(() -> showsEveryRow(events, R.id.grid_view_online) && showsEveryRow(events, R.id.grid_view_end));
        // A coming live is kept out of the online section.
        assertFalse(titles(events, R.id.grid_view_online).contains("国标舞总决赛"));
        assertTrue(titles(pageOf(screen, PersonalLiveFragment.class, -1), R.id.grid_view_online).contains("杨老师的练功房"));
        // The "more" link of the ended section opens LiveListActivity.
        events.findViewById(R.id.view_more_end).performClick();
        LiveListActivity more = opened(screen, LiveListActivity.class);
        final View grid = more.findViewById(R.id.gridview);
        // The grid's root view is passed because titles looks the grid up by id under a root.
        settle(() -> titles(grid.getRootView(), R.id.gridview).containsAll(Arrays.asList("少儿舞蹈展演", "街舞邀请赛")));
        // The full list holds the ended event lives but not the ended personal one.
        assertFalse(titles(grid.getRootView(), R.id.gridview).contains("编舞手记"));
    }

    @Test
    public void anInviteOnlyLiveRefusesAWrongCodeThenPlaysKeepsTheRightOneAndShares() {
        Activity host = host();
        LivePlayerActivity.start(host, 5002);
        LivePlayerActivity screen = opened(host, LivePlayerActivity.class);
        final DIjkVideoView video = screen.findViewById(R.id.video_view);

        // Live 5002 asks for an invite code before it plays.
        Dialog ask = nextDialog(null);
        ((EditText) ask.findViewById(R.id.edit_value)).setText("135790");
        ask.findViewById(R.id.btn_confirm).performClick();
        // A wrong code brings a new dialog titled with the refusal, and the video stays stopped.
        Dialog refused = nextDialog(ask);
        assertEquals("邀请码错误", ((TextView) refused.findViewById(R.id.text_title)).getText().toString());
        assertFalse(video.isPlaying());
        refused.findViewById(R.id.btn_confirm).performClick();
        // Confirming the refusal opens the code dialog again.
        Dialog again = nextDialog(refused);
        ((EditText) again.findViewById(R.id.edit_value)).setText("246810");
        again.findViewById(R.id.btn_confirm).performClick();

        AsyncWait.until(video::isPlaying);
        // The accepted code is stored per live id, under 5002.
        assertEquals("246810", SettingsStore.getInstance(app()).getLiveInviteCode(5002));
        screen.findViewById(R.id.btn_share).performClick();
        assertTrue(shadowOf(app()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void aPaidLiveEndsInThePaymentServicesUnpaidAnswer() {
        // Buying the live needs the logged-in user.
        logIn("13800000001", "dance123");
        Activity host = host();
        LivePlayerActivity.start(host, 5003);
        LivePlayerActivity screen = opened(host, LivePlayerActivity.class);

        Dialog tips = nextDialog(null);
        // The tips dialog shows the live's seeded price before the purchase.
        assertEquals("9.9", ((TextView) tips.findViewById(R.id.text_price)).getText().toString());
        tips.findViewById(R.id.btn_confirm).performClick();
        nextDialog(tips).findViewById(R.id.btn_alipay).performClick();

        // The payment SDK logs under the "Pingpp" tag, and its first line there ends with
        // "answering cancel".
        AsyncWait.until(() -> !ShadowLog.getLogsForTag("Pingpp").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("Pingpp").get(0).msg.endsWith("answering cancel"));
        // Idling the main looper lets the app handle the unpaid result before the check that the
        // video never started.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((DIjkVideoView) screen.findViewById(R.id.video_view)).isPlaying());
    }

    @Test
    public void subscribingToAComingLiveStoresItAndSchedulesItsNotification() {
        Activity host = host();
        LiveSubscribeListActivity.start(host);
        LiveSubscribeListActivity subscribes = opened(host, LiveSubscribeListActivity.class);
        subscribes.findViewById(R.id.titlebar_btn_right_image).performClick();
        // Robolectric only records the started intent, so the test builds the add screen itself
        // from it.
        Intent add = shadowOf(subscribes).getNextStartedActivityForResult().intent;
        AddLiveSubscribeActivity screen = Robolectric.buildActivity(AddLiveSubscribeActivity.class, add).setup().get();
        final AbsListView coming = screen.findViewById(R.id.listview);
        // settle, not a plain wait, because the list's pull-to-refresh header only finishes
        // scrolling as the clock moves.
        settle(() -> titles(coming, R.id.listview).contains("国标舞总决赛"));
        int row = titles(coming, R.id.listview).indexOf("国标舞总决赛");
        // The row's view is built straight from the adapter, and its subscribe button is pressed.
        rows(coming).getView(row, null, coming).findViewById(R.id.btn_subscribe).performClick();

        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        // The subscribed live is stored in the database under id 5006.
        assertTrue(DatabaseManager.getInstance(app()).isLiveSubscribed(5006));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        // The alarm's trigger time is the seed's seconds value times 1000, since AlarmManager
        // takes milliseconds.
        assertEquals(3786912000L * 1000L, alarms.getNextScheduledAlarm().triggerAtTime);
        screen.onBackPressed();
        // The result is delivered by hand so the list screen reloads its subscriptions.
        shadowOf(subscribes).receiveResult(add, Activity.RESULT_OK, null);
        AbsListView list = subscribes.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        // On the subscription list the same button unsubscribes, which drops the database entry
        // and the alarm and brings back the empty view.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_subscribe).performClick();
        assertFalse(DatabaseManager.getInstance(app()).isLiveSubscribed(5006));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(View.VISIBLE, subscribes.findViewById(R.id.view_empty_data).getVisibility());
    }

    @Test
    public void applyingWithTheSmsCodeOpensTheLiveCreation() {
        logIn("13800000001", "dance123");
        Activity host = host();
        LiveApplyActivity.start(host);
        LiveApplyActivity screen = opened(host, LiveApplyActivity.class);
        ((EditText) screen.findViewById(R.id.edit_phone)).setText("13800000001");
        screen.findViewById(R.id.btn_sms).performClick();
        // The backend keeps the last SMS code per phone, and the test types that code back.
        AsyncWait.until(() -> backend.Backend.lastSmsCode("13800000001") != null);
        ((EditText) screen.findViewById(R.id.edit_mobile_code)).setText(backend.Backend.lastSmsCode("13800000001"));
        screen.findViewById(R.id.btn_confirm).performClick();

        // A verified code finishes the application screen and opens LiveCreateActivity.
        AsyncWait.until(screen::isFinishing);
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        opened(screen, LiveCreateActivity.class);
    }

    @Test
    public void creatingALiveStoresItOnTheServerAndStartsStreamingIt() {
        // The second seed user creates the live, and its token is used below to read back the new
        // live's id.
        final SimpleUserInfo host2 = logIn("13800000002", "teacher88");
        grantCamera();
        Activity host = host();
        LiveCreateActivity.start(host);
        LiveCreateActivity screen = opened(host, LiveCreateActivity.class);
        ((EditText) screen.findViewById(R.id.edit_title)).setText("今晚练功");
        screen.findViewById(R.id.btn_start_live).performClick();

        AsyncWait.until(screen::isFinishing);
        String stream = streamedFrom(screen);
        final String[] newest = new String[1];
        // Asks the server for this user's newest personal live id, to match the stream just
        // started.
        ApiClient.getInstance(app()).fetchFirstPersonalLiveId(host2.getToken(), 2, new AsyncResultHandler() {
            @Override
            public void onRequestSuccess(int requestCode, int statusCode, Header[] headers, RequestResult result) {
                newest[0] = (String) result.getResult();
            }

            @Override
            public void onRequestFailure(int requestCode, int statusCode, Header[] headers, RequestResult result, Throwable e) {
                throw new AssertionError(e);
            }
        });
        AsyncWait.until(() -> newest[0] != null);
        // The publish URL is JSON text naming the stream "z1.dance.live" plus the new id, so the
        // stream is the live just created. The URL is passed as the failure message.
        assertTrue(stream, stream.startsWith("JSON:{") && stream.contains("\"z1.dance.live" + newest[0] + "\""));
    }

    @Test
    public void myCreatedLivesAreListedAndTheOnlineOneStreams() {
        logIn("13800000002", "teacher88");
        grantCamera();
        Activity host = host();
        CreatedLiveListActivity.start(host);
        final CreatedLiveListActivity screen = opened(host, CreatedLiveListActivity.class);
        final View root = screen.getWindow().getDecorView();

        // The user has no coming lives, so that list is hidden.
        AsyncWait.until(() -> titles(root, R.id.list_view_online).equals(Arrays.asList("杨老师的练功房"))
                && titles(root, R.id.list_view_end).equals(Arrays.asList("编舞手记"))
                && screen.findViewById(R.id.list_view_not_start).getVisibility() == View.GONE);
        settle(() -> showsEveryRow(root, R.id.list_view_online) && showsEveryRow(root, R.id.list_view_end));
        AbsListView online = screen.findViewById(R.id.list_view_online);
        // Item position 1 of the online list is pressed, and it must stream live 5011.
        online.performItemClick(null, 1, 1);
        AsyncWait.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertTrue(streamedFrom(screen).contains("live5011"));
        AbsListView ended = screen.findViewById(R.id.list_view_end);
        // The share button on the ended row opens the share popup.
        rows(ended).getView(0, null, ended).findViewById(R.id.btn_share).performClick();
        assertTrue(shadowOf(app()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void aHostListsTheEventLivesToBroadcastAndStreamsOne() {
        logIn("13800000001", "dance123");
        grantCamera();
        Activity host = host();
        UserLiveListActivity.start(host);
        final UserLiveListActivity screen = opened(host, UserLiveListActivity.class);
        final AbsListView list = screen.findViewById(R.id.listView);

        AsyncWait.until(() -> list.getAdapter() != null);
        // This user has two event lives to broadcast.
        assertEquals(2, list.getAdapter().getCount());
        // The first one streams live 5001.
        list.performItemClick(null, 0, 0);
        AsyncWait.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertTrue(streamedFrom(screen).contains("live5001"));
    }
}
