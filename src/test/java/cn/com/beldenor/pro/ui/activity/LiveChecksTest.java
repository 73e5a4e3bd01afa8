/*
 * Runs the dance-say player, live player, live hub, apply and create screens through their gates
 * and input checks, using LiveJobsTest and VideoJobsTest helpers to open screens, await dialogs
 * and read lists. Most checks click a button and read the latest toast. Answers that come from the
 * server are awaited with AsyncWait or settle because they arrive later. Each test starts with a
 * reseeded server and an open cube disk cache and ends with the download manager restarted.
 * pickLater drives the time picker by walking its view tree, collecting the NumberPicker wheels
 * and the confirm text, moving one wheel and confirming.
 */
package cn.com.beldenor.pro.ui.activity;

import static cn.com.beldenor.pro.ui.activity.LiveJobsTest.logIn;
import static cn.com.beldenor.pro.ui.activity.LiveJobsTest.nextDialog;
import static cn.com.beldenor.pro.ui.activity.LiveJobsTest.pageOf;
import static cn.com.beldenor.pro.ui.activity.LiveJobsTest.rows;
import static cn.com.beldenor.pro.ui.activity.LiveJobsTest.settle;
import static cn.com.beldenor.pro.ui.activity.LiveJobsTest.titles;
import static cn.com.beldenor.pro.ui.activity.VideoJobsTest.app;
import static cn.com.beldenor.pro.ui.activity.VideoJobsTest.host;
import static cn.com.beldenor.pro.ui.activity.VideoJobsTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.com.beldenor.pro.AsyncWait;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.SettingsStore;
import cn.com.beldenor.pro.data.CommentListItem;
import cn.com.beldenor.pro.data.DanceSayListItem;
import cn.com.beldenor.pro.greendao.manager.DatabaseManager;
import cn.com.beldenor.pro.ui.fragment.EventLiveFragment;

import com.brivatec.emoji.adapter.EmojiGridAdapter;
import com.brivatec.emoji.detector.viewpager.EmojiPagerAdapter;

import in.srain.cube.request.RequestCacheManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import tv.danmaku.ijk.media.example.widget.media.DIjkVideoView;

import z.hol.e.a.task.DownloadManagerTest;

/** The checks and error paths of the dance-say and live jobs: the players' gates and inputs, applying and creating. */
@RunWith(RobolectricTestRunner.class)
public class LiveChecksTest {

    /**
     * Indices into the wheels list that pickLater builds, in the order collect meets the
     * NumberPickers: depth first, parents before children.
     */
    private static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MINUTE = 4;

    /** As in LiveJobsTest: the cube disk cache opens as the app's start opens it. */
    @Before
    public void freshServer() {
        // Reseeding with null before each test keeps comments posted by one test from showing up
        // in the next.
        backend.Backend.reseed(null);
        RequestCacheManager.getInstance().getDiskCacheProvider().openDiskCacheAsync();
    }

    @After
    public void dropDownloadManager() throws Exception {
        DownloadManagerTest.restart();
    }

    /**
     * Starts the live player for an id from a fresh host activity and returns the opened screen.
     */
    private static LivePlayerActivity player(long liveId) {
        Activity host = host();
        LivePlayerActivity.start(host, liveId);
        return opened(host, LivePlayerActivity.class);
    }

    /**
     * Reads the tip text that the gate dialogs show.
     */
    private static String tipOf(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.text_tips)).getText().toString();
    }

    /**
     * Returns whatever toast is latest after the click, which is the previous toast if the click
     * shows none.
     */
    private static String toastAfter(View button) {
        button.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * root is a screen's or a dialog's decor view, so ids inside dialogs are found as well.
     */
    private static void type(View root, int editId, String text) {
        ((EditText) root.findViewById(editId)).setText(text);
    }

    /**
     * Builds text of a set length. For example, 201 copies break the 200-character comment limit
     * and 51 break the 50-character title limit.
     */
    private static String repeat(String text, int times) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < times; i++) {
            builder.append(text);
        }
        return builder.toString();
    }

    @Test
    public void aDanceSayPlayerLeavesWhenMobileDataIsRefusedAndAsksToLogInToComment() {
        DanceSayListItem item = new DanceSayListItem();
        item.setId(5002);
        item.setVideoId(5002);
        item.setDetail("走进云南的村寨");
        Activity host = host();
        DanceSayPlayerActivity.start(host, item);
        DanceSayPlayerActivity screen = opened(host, DanceSayPlayerActivity.class);
        // The first dialog is answered with its negative button. Idling the looper runs the queued
        // work before isFinishing is read.
        Dialog ask = nextDialog(null);
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());

        // The screen is reopened with the same item and the dialog is awaited with the earlier one
        // passed in. While signed out, tapping the comment area starts the login screen.
        DanceSayPlayerActivity.start(host, item);
        screen = opened(host, DanceSayPlayerActivity.class);
        nextDialog(ask);
        screen.findViewById(R.id.view_comment).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePlayerStopsAtALiveNotStartedAndAnEndedOneWithoutPlayback() {
        LivePlayerActivity screen = player(5006);
        // Confirming the not-started tip finishes the player.
        Dialog notStarted = nextDialog(null);
        assertEquals("直播还未开始，请稍后再来", tipOf(notStarted));
        notStarted.findViewById(R.id.btn_confirm).performClick();
        assertTrue(screen.isFinishing());

        // The ended live without playback shows its own tip. The live with playback starts
        // playing, which is awaited because playback begins later.
        player(5005);
        assertEquals("该直播不提供回放", tipOf(nextDialog(notStarted)));
        final DIjkVideoView playback = player(5004).findViewById(R.id.video_view);
        AsyncWait.until(playback::isPlaying);
    }

    @Test
    public void theInviteCodeIsCheckedAndAKeptOneIsNotAskedAgain() {
        player(5002);
        Dialog ask = nextDialog(null);
        assertEquals("请输入邀请码", toastAfter(ask.findViewById(R.id.btn_confirm)));
        // Four digits pass the empty check but fail the six-digit rule.
        type(ask.getWindow().getDecorView(), R.id.edit_value, "2468");
        assertEquals("邀请码须为6位", toastAfter(ask.findViewById(R.id.btn_confirm)));

        // With a code kept for this live, the player reaches playing without any dialog being
        // answered.
        SettingsStore.getInstance(app()).saveLiveInviteCode(5002, "246810");
        final DIjkVideoView video = player(5002).findViewById(R.id.video_view);
        AsyncWait.until(video::isPlaying);
    }

    @Test
    public void aPaidLiveAsksToLogInFirst() {
        LivePlayerActivity screen = player(5003);
        // The toast is awaited rather than read at once because it shows after setup.
        AsyncWait.until(() -> "付费直播请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void liveCommentsAreCheckedThenPostedAndTheOwnOneDeleted() {
        logIn("13800000001", "dance123");
        final LivePlayerActivity screen = player(5001);
        final EditText reply = screen.findViewById(R.id.edit_reply);
        // Action code 4 is the IME send action. An empty reply is refused with a toast.
        reply.onEditorAction(4);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        reply.setText(repeat("好", 201));
        reply.onEditorAction(4);
        assertEquals("评论不能超过200字", ShadowToast.getTextOfLatestToast());
        reply.setText("决赛好精彩");
        // The cursor goes to the end so the emoji lands after the typed text, which the final text
        // check depends on.
        reply.setSelection(reply.length());
        // An emoji from the keyboard's first page goes in at the cursor; back closes the keyboard.
        screen.findViewById(R.id.btn_emoji).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emoji_layout).getVisibility());
        // The emoji grid is the view of the keyboard's emoji page fragment. Its first cell is
        // clicked, and that cell's name is read back from the adapter.
        GridView emojis = (GridView) pageOf(screen, EmojiPagerAdapter.EmojiPageFragment.class, -1);
        emojis.performItemClick(null, 0, 0);
        String emoji = ((EmojiGridAdapter) emojis.getAdapter()).getEmojiName(0);
        // Back with the keyboard open only closes the keyboard, and the screen stays open.
        screen.onBackPressed();
        assertEquals(View.GONE, screen.findViewById(R.id.emoji_layout).getVisibility());
        assertFalse(screen.isFinishing());
        reply.onEditorAction(4);

        final AbsListView list = screen.findViewById(R.id.listview);
        // The test waits until the list shows one comment, whose text must be the typed text
        // followed by the emoji name.
        settle(() -> rows(list).getCount() == 1);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals("决赛好精彩" + emoji, ((CommentListItem) rows(list).getItem(0)).getCommentDetail());
        // Clicking the delete button on the own comment's row must empty the list.
        rows(list).getView(0, null, list).findViewById(R.id.btn_delete).performClick();
        settle(() -> rows(list).getCount() == 0);
    }

    @Test
    public void aComingLiveInTheHubIsSubscribedOnce() {
        Activity host = host();
        LiveActivity.start(host);
        final LiveActivity screen = opened(host, LiveActivity.class);
        final View events = pageOf(screen, EventLiveFragment.class, -1);
        AsyncWait.until(() -> titles(events, R.id.grid_view_not_start).contains("国标舞总决赛"));
        AbsListView coming = events.findViewById(R.id.grid_view_not_start);
        // The row is looked up by title instead of fixed, and the same position is clicked twice.
        int row = titles(events, R.id.grid_view_not_start).indexOf("国标舞总决赛");

        coming.performItemClick(null, row, row);
        nextDialog(null).findViewById(R.id.btn_confirm).performClick();
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        // The subscription is stored in the local database under the live's id. The second click
        // on the same row then gets the already-subscribed toast.
        assertTrue(DatabaseManager.getInstance(app()).isLiveSubscribed(5006));
        coming.performItemClick(null, row, row);
        assertEquals("你已订阅该直播", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applyingChecksThePhoneAndTheCodeAndShowsTheServersRefusal() {
        logIn("13800000001", "dance123");
        Activity host = host();
        LiveApplyActivity.start(host);
        LiveApplyActivity screen = opened(host, LiveApplyActivity.class);
        View confirm = screen.findViewById(R.id.btn_confirm);
        View root = screen.getWindow().getDecorView();

        // Each click meets the next unmet rule in order: empty phone, bad phone format (five
        // digits), empty code, short code. Only a six-digit code goes to the server, whose refusal
        // arrives later and leaves the screen open.
        assertEquals("请输入手机号", toastAfter(confirm));
        type(root, R.id.edit_phone, "12345");
        assertEquals("手机号格式不正确", toastAfter(confirm));
        type(root, R.id.edit_phone, "13800000001");
        assertEquals("请输入验证码", toastAfter(confirm));
        type(root, R.id.edit_mobile_code, "123");
        assertEquals("验证码须为6位", toastAfter(confirm));
        type(root, R.id.edit_mobile_code, "000000");
        confirm.performClick();
        AsyncWait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void creatingChecksTheTitleTheModesInputsAndTheTimes() {
        logIn("13800000002", "teacher88");
        Activity host = host();
        LiveCreateActivity.start(host);
        LiveCreateActivity screen = opened(host, LiveCreateActivity.class);
        View root = screen.getWindow().getDecorView();

        assertEquals("请输入直播标题", toastAfter(screen.findViewById(R.id.btn_start_live)));
        type(root, R.id.edit_title, repeat("舞", 51));
        assertEquals("直播标题须为1到50个字", toastAfter(screen.findViewById(R.id.btn_start_live)));
        type(root, R.id.edit_title, "周末公开课");
        // Advanced options are opened first so the paid and invite buttons and the time fields can
        // be used.
        screen.findViewById(R.id.btn_advanced_options).performClick();
        screen.findViewById(R.id.btn_pay_live).performClick();
        Dialog price = nextDialog(null);
        assertEquals("请输入价格", toastAfter(price.findViewById(R.id.btn_confirm)));
        type(price.getWindow().getDecorView(), R.id.edit_value, "0");
        assertEquals("价格须大于0元且不超过100000元", toastAfter(price.findViewById(R.id.btn_confirm)));
        type(price.getWindow().getDecorView(), R.id.edit_value, ".");
        assertEquals("价格须大于0元且不超过100000元", toastAfter(price.findViewById(R.id.btn_confirm)));
        screen.findViewById(R.id.btn_invite_live).performClick();
        // Choosing invite opens the code dialog, which is awaited with the price dialog passed in.
        Dialog code = nextDialog(price);
        assertEquals("请输入邀请码", toastAfter(code.findViewById(R.id.btn_confirm)));
        type(code.getWindow().getDecorView(), R.id.edit_value, "135");
        assertEquals("邀请码须为6位", toastAfter(code.findViewById(R.id.btn_confirm)));

        // A start a day or more later than the end that the screen set, two hours from now.
        pickLater(screen, R.id.text_time_start, MONTH, 1, DAY, 1, YEAR, 1);
        // With a valid code, the check reaches the times, where the moved start now lies after the
        // end.
        type(code.getWindow().getDecorView(), R.id.edit_value, "135790");
        assertEquals("结束时间须晚于开始时间", toastAfter(code.findViewById(R.id.btn_confirm)));
    }

    @Test
    public void aLiveThatStartsLaterIsCreatedForItsTimeAndListed() {
        logIn("13800000002", "teacher88");
        Activity host = host();
        LiveCreateActivity.start(host);
        LiveCreateActivity screen = opened(host, LiveCreateActivity.class);
        type(screen.getWindow().getDecorView(), R.id.edit_title, "下周的编舞课");
        screen.findViewById(R.id.btn_advanced_options).performClick();
        // The start moves by the first step that fits: two minutes, else an hour, a day or a
        // month. The end then moves a month, else a day or a year.
        pickLater(screen, R.id.text_time_start, MINUTE, 2, HOUR, 1, DAY, 1, MONTH, 1);
        pickLater(screen, R.id.text_time_end, MONTH, 1, DAY, 1, YEAR, 1);
        screen.findViewById(R.id.btn_invite_live).performClick();
        Dialog code = nextDialog(null);
        type(code.getWindow().getDecorView(), R.id.edit_value, "135790");
        code.findViewById(R.id.btn_confirm).performClick();

        // Confirming the code creates the live. The screen finishes, a toast says the start time
        // has not come yet, and the created-lives list is opened from it.
        AsyncWait.until(screen::isFinishing);
        assertEquals("还未到直播开始时间", ShadowToast.getTextOfLatestToast());
        opened(screen, CreatedLiveListActivity.class);
    }

    @Test
    public void streamingWithoutTheCameraAsksAndIsRefused() {
        logIn("13800000001", "dance123");
        Activity host = host();
        UserLiveListActivity.start(host);
        final UserLiveListActivity screen = opened(host, UserLiveListActivity.class);
        final AbsListView list = screen.findViewById(R.id.listView);
        AsyncWait.until(() -> list.getAdapter() != null);
        // Tapping the first own live asks for permissions with request code 2, and the test
        // answers that request by hand.
        list.performItemClick(null, 0, 0);

        AsyncWait.until(() -> shadowOf(screen).getLastRequestedPermission() != null);
        assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);
        screen.onRequestPermissionsResult(2, shadowOf(screen).getLastRequestedPermission().requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("无法打开相机，请允许使用相机和麦克风", ShadowToast.getTextOfLatestToast());
        // Robolectric records the permission request as a started activity with this action. After
        // a refusal, no other screen is started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        // The camera without the microphone is refused too.
        ShadowToast.reset();
        screen.onRequestPermissionsResult(2, shadowOf(screen).getLastRequestedPermission().requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("无法打开相机，请允许使用相机和麦克风", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    /**
     * In the time picker stand-in of the view's field: moves the first of the wheels given (index,
     * step pairs) that can go that far, as a turn of that wheel does, and confirms.
     */
    private static void pickLater(LiveCreateActivity screen, int timeViewId, int... wheelSteps) {
        screen.findViewById(timeViewId).performClick();
        // Idling lets the picker dialog fragment show so it can be found under its tag.
        shadowOf(Looper.getMainLooper()).idle();
        View picker = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("all")).getView();
        List<View> views = new ArrayList<View>();
        collect(picker, views);
        List<NumberPicker> wheels = new ArrayList<NumberPicker>();
        TextView sure = null;
        for (View view : views) {
            if (view instanceof NumberPicker) {
                wheels.add((NumberPicker) view);
            } else if (view instanceof TextView && "确定".contentEquals(((TextView) view).getText())) {
                sure = (TextView) view;
            }
        }
        for (int i = 0; i < wheelSteps.length; i += 2) {
            NumberPicker wheel = wheels.get(wheelSteps[i]);
            // Only a wheel that can take the whole step is moved, and the loop stops after the
            // first move. For example, with MONTH,1,DAY,1 and the month wheel at its maximum, the
            // day wheel moves by one instead. If no wheel fits, nothing moves and the dialog is
            // still confirmed.
            if (wheel.getValue() + wheelSteps[i + 1] <= wheel.getMaxValue()) {
                // setValueInternal is called with true through reflection so the wheel's
                // value-change listener runs, as it does on a real turn. The public setValue does
                // not notify that listener.
                ReflectionHelpers.callInstanceMethod(wheel, "setValueInternal",
                        ClassParameter.from(int.class, wheel.getValue() + wheelSteps[i + 1]),
                        ClassParameter.from(boolean.class, true));
                break;
            }
        }
        sure.performClick();
        // Advancing the looper by 10 ms also runs work posted with a short delay after the
        // confirm.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    private static void collect(View view, List<View> views) {
        // Adds each view before its children, depth first, which fixes the order that pickLater's
        // wheel indices rely on.
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }
}
