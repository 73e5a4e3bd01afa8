/*
 * Checks the refusals and error paths around a video: over-long or signed-out comments, a single
 * praise per video, deleting a comment, the mobile-data prompt, downloaded files, and reward
 * amounts and payment answers. Screens are opened from a plain host activity through
 * VideoJobsTest's helpers, so closeAll can shut them after each test. The pay answer set through
 * Pingpp.setPayResult is static, so it is set back to "cancel" after every test, together with
 * closing the screens.
 */
package cn.com.beldenor.pro.ui.activity;

import static cn.com.beldenor.pro.ui.activity.VideoJobsTest.comments;
import static cn.com.beldenor.pro.ui.activity.VideoJobsTest.host;
import static cn.com.beldenor.pro.ui.activity.VideoJobsTest.logIn;
import static cn.com.beldenor.pro.ui.activity.VideoJobsTest.opened;
import static cn.com.beldenor.pro.ui.activity.VideoJobsTest.reward;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.Screens;
import cn.com.beldenor.pro.SettingsStore;
import cn.com.beldenor.pro.data.VideoFile;

import com.pingplusplus.android.Pingpp;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import z.hol.e.a.task.DownloadManager;

/** The checks and error paths of watching a video, writing a comment and paying a reward. */
@RunWith(RobolectricTestRunner.class)
public class VideoChecksTest {

    @Before
    public void freshStart() throws ReflectiveOperationException {
        VideoJobsTest.freshStartOfVideoTest();
    }

    @After
    public void answerUnpaidAgain() throws Exception {
        // tipAfterPaying changes the payment answer, and later tests expect an unpaid answer.
        Pingpp.setPayResult("cancel");
        VideoJobsTest.closeAll();
    }

    private static WriteCommentActivity writeComment(String text) {
        Activity host = host();
        // Opens the writer for video 4004. It then types the text and presses send, returning
        // without waiting for any answer, so callers wait for the outcome themselves.
        WriteCommentActivity.launch(host, 4004, 0);
        WriteCommentActivity screen = opened(host, WriteCommentActivity.class);
        ((EditText) screen.findViewById(R.id.edit_content)).setText(text);
        screen.findViewById(R.id.titlebar_btn_right_text).performClick();
        return screen;
    }

    @Test
    public void aCommentOfMoreThan200CharactersIsRefusedBeforeSending() {
        logIn();
        // 201 characters, one more than the 200 the toast allows.
        char[] text = new char[201];
        Arrays.fill(text, '舞');
        WriteCommentActivity screen = writeComment(new String(text));

        assertEquals("评论不能超过200字", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // Asking the server proves nothing was sent: video 4004's comment list stays empty.
        assertTrue(comments(4004).isEmpty());
    }

    @Test
    public void aCommentWithoutALoginGetsTheServersRefusal() {
        // Signing out only on the device leaves the check to the server, whose refusal arrives
        // asynchronously, hence the wait below.
        SettingsStore.getInstance(RuntimeEnvironment.getApplication()).clearUserInfo();
        final WriteCommentActivity screen = writeComment("好看");

        Screens.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // The typed text is kept, so the user can send it again after signing in.
        assertEquals("好看", ((TextView) screen.findViewById(R.id.edit_content)).getText().toString());
    }

    @Test
    public void aPraiseCountsOnce() {
        VideoDetailsActivity screen = VideoJobsTest.watch(4002, "民族舞《孔雀》");
        final TextView praise = screen.findViewById(R.id.text_praise_num);
        // The count shows the seed's 5 once the details have loaded.
        Screens.until(() -> "5".equals(praise.getText().toString()));

        screen.findViewById(R.id.btn_praise).performClick();
        Screens.until(() -> "6".equals(praise.getText().toString()));
        // The second press must change nothing, neither on screen nor on the server.
        screen.findViewById(R.id.btn_praise).performClick();
        final TextView again = VideoJobsTest.watch(4002, "民族舞《孔雀》").findViewById(R.id.text_praise_num);
        // A second details screen reloads the count from the server. Waiting until it leaves "0"
        // means it has loaded, and 6 rather than 7 shows the server counted the praise once.
        Screens.until(() -> !"0".equals(again.getText().toString()));
        assertEquals("6", again.getText().toString());
        assertEquals("6", praise.getText().toString());
    }

    @Test
    public void onesOwnCommentCanBeDeleted() {
        logIn();
        VideoDetailsActivity screen = VideoJobsTest.watch(4003, "民族舞《踏歌》");
        ListView list = screen.findViewById(R.id.listview);
        final TextView commentNum = screen.findViewById(R.id.text_comment_num);
        assertEquals("1评论", commentNum.getText().toString());

        // Waiting for playback to start gives the screen time to finish its loading before the
        // comment row is inspected.
        Screens.until(() -> VideoJobsTest.played("http://base.app.example/files/video/4003/hd.m3u8"));
        Screens.settle();
        // The row is built straight from the adapter, so the delete button can be checked whether
        // or not the list has laid the row out.
        View delete = list.getAdapter().getView(0, null, list).findViewById(R.id.btn_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        Screens.until(() -> "0评论".equals(commentNum.getText().toString()));
    }

    @Test
    public void theMobileDataPromptLeavesOrIsSkippedWhenAllowed() {
        Activity host = host();
        VideoDetailsActivity.launch(host, VideoJobsTest.video(4004, "民族舞《茉莉花》"));
        VideoDetailsActivity screen = opened(host, VideoDetailsActivity.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());

        // With mobile data allowed there is no prompt, so opened is used here rather than watch,
        // which would try to click a dialog.
        SettingsStore.getInstance(RuntimeEnvironment.getApplication()).setMobileNetworkEnabled(true);
        VideoDetailsActivity.launch(host, VideoJobsTest.video(4004, "民族舞《茉莉花》"));
        opened(host, VideoDetailsActivity.class);
        Screens.until(() -> VideoJobsTest.played("http://base.app.example/files/video/4004/hd.m3u8"));
    }

    @Test
    public void aDownloadedVideoPlaysItsFileWithoutAsking() throws Exception {
        final VideoFile file = new VideoFile();
        file.setVideoId(4002);
        file.setVideoSuffix(".mp4");
        // The folder and an empty file at the save path are enough for the download manager to
        // accept the video as completed.
        new File(file.getDataPath()).mkdirs();
        new File(file.getFileSavePath()).createNewFile();
        DownloadManager downloads = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(downloads.addCompletedFile(file));
        try {
            Activity host = host();
            VideoDetailsActivity.launch(host, VideoJobsTest.video(4002, "民族舞《孔雀》"));
            opened(host, VideoDetailsActivity.class);
            // A downloaded video opens without the mobile-data prompt, and the player is given the
            // local file path.
            assertEquals(null, ShadowDialog.getLatestDialog());
            Screens.until(() -> VideoJobsTest.played(file.getFileSavePath()));
        } finally {
            // Runs even when an assertion fails, so the completed download never reaches other
            // tests.
            downloads.removeTask(downloads.findTaskId(4002, VideoFile.TYPE_VIDEO));
        }
    }

    @Test
    public void theCommentButtonAsksForALoginFirst() {
        SettingsStore.getInstance(RuntimeEnvironment.getApplication()).clearUserInfo();
        VideoDetailsActivity screen = VideoJobsTest.watch(4002, "民族舞《孔雀》");
        screen.findViewById(R.id.view_comment).performClick();
        // Without a login the comment button starts the login screen instead of the writer.
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private static PayActivity typeAmount(String amount) {
        Activity host = host();
        // The reward order is for video 4002. The typed amount is checked when the reward button
        // is pressed.
        PayActivity.start(host, reward(4002));
        PayActivity screen = opened(host, PayActivity.class);
        ((EditText) screen.findViewById(R.id.edit_amount)).setText(amount);
        screen.findViewById(R.id.btn_reward).performClick();
        return screen;
    }

    @Test
    public void aTypedAmountMustBeFrom1To256() {
        // Blank input is refused as missing, and 257, one over the 256 limit, as out of range.
        // Neither case opens the channel dialog.
        typeAmount("  ");
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        typeAmount("257");
        assertEquals("金额须在1到256元之间", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());

        // 3 is in range, so the channel dialog opens, and WeChat hands the order to Pingpp, which
        // logs under its tag.
        typeAmount("3");
        Dialog channels = ShadowDialog.getLatestDialog();
        assertNotNull(channels);
        channels.findViewById(R.id.btn_wechat_pay).performClick();
        Screens.until(() -> !ShadowLog.getLogsForTag("Pingpp").isEmpty());
    }

    private static CharSequence tipAfterPaying(String payResult) {
        Pingpp.setPayResult(payResult);
        Activity host = host();
        PayActivity.start(host, reward(4002));
        PayActivity screen = opened(host, PayActivity.class);
        ((GridView) screen.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        final Dialog channels = ShadowDialog.getLatestDialog();
        channels.findViewById(R.id.btn_alipay).performClick();
        // Waits until the tip dialog has replaced the channel dialog as the latest one.
        Screens.until(() -> ShadowDialog.getLatestDialog() != channels);
        shadowOf(Looper.getMainLooper()).idle();
        // The tip's text is read from the platform's standard message view of the dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText();
    }

    @Test
    public void thePaymentsAnswerShowsItsTip() {
        // Each answer picks its own tip, whichever channel was clicked.
        assertEquals("支付失败", tipAfterPaying("fail").toString());
        assertEquals("支付成功", tipAfterPaying("success").toString());
        assertEquals("请先安装微信", tipAfterPaying("invalid").toString());
    }
}
