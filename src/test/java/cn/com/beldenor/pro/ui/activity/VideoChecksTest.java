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
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.beldenor.pro.AsyncWait;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.SettingsStore;

import com.pingplusplus.android.Pingpp;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The checks and error paths of writing a comment and paying a reward. */
@RunWith(RobolectricTestRunner.class)
public class VideoChecksTest {

    @After
    public void answerUnpaidAgain() {
        Pingpp.setPayResult("cancel");
    }

    private static WriteCommentActivity writeComment(String text) {
        Activity host = host();
        WriteCommentActivity.launch(host, 4004, 0);
        WriteCommentActivity screen = opened(host, WriteCommentActivity.class);
        ((EditText) screen.findViewById(R.id.edit_content)).setText(text);
        screen.findViewById(R.id.titlebar_btn_right_text).performClick();
        return screen;
    }

    @Test
    public void aCommentOfMoreThan200CharactersIsRefusedBeforeSending() {
        logIn();
        char[] text = new char[201];
        Arrays.fill(text, '舞');
        WriteCommentActivity screen = writeComment(new String(text));

        assertEquals("评论不能超过200字", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(comments(4004).isEmpty());
    }

    @Test
    public void aCommentWithoutALoginGetsTheServersRefusal() {
        SettingsStore.getInstance(RuntimeEnvironment.getApplication()).clearUserInfo();
        final WriteCommentActivity screen = writeComment("好看");

        AsyncWait.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals("好看", ((TextView) screen.findViewById(R.id.edit_content)).getText().toString());
    }

    private static PayActivity typeAmount(String amount) {
        Activity host = host();
        PayActivity.start(host, reward(4002));
        PayActivity screen = opened(host, PayActivity.class);
        ((EditText) screen.findViewById(R.id.edit_amount)).setText(amount);
        screen.findViewById(R.id.btn_reward).performClick();
        return screen;
    }

    @Test
    public void aTypedAmountMustBeFrom1To256() {
        typeAmount("  ");
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        typeAmount("257");
        assertEquals("金额须在1到256元之间", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());

        typeAmount("3");
        Dialog channels = ShadowDialog.getLatestDialog();
        assertNotNull(channels);
        channels.findViewById(R.id.btn_wechat_pay).performClick();
        AsyncWait.until(() -> !ShadowLog.getLogsForTag("Pingpp").isEmpty());
    }

    private static CharSequence tipAfterPaying(String payResult) {
        Pingpp.setPayResult(payResult);
        Activity host = host();
        PayActivity.start(host, reward(4002));
        PayActivity screen = opened(host, PayActivity.class);
        ((GridView) screen.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        final Dialog channels = ShadowDialog.getLatestDialog();
        channels.findViewById(R.id.btn_alipay).performClick();
        AsyncWait.until(() -> ShadowDialog.getLatestDialog() != channels);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText();
    }

    @Test
    public void thePaymentsAnswerShowsItsTip() {
        assertEquals("支付失败", tipAfterPaying("fail").toString());
        assertEquals("支付成功", tipAfterPaying("success").toString());
        assertEquals("请先安装微信", tipAfterPaying("invalid").toString());
    }
}
