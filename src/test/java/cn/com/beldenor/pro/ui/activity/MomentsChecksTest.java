package cn.com.beldenor.pro.ui.activity;

import static cn.com.beldenor.pro.ui.activity.MomentsJobsTest.host;
import static cn.com.beldenor.pro.ui.activity.MomentsJobsTest.login;
import static cn.com.beldenor.pro.ui.activity.MomentsJobsTest.row;
import static cn.com.beldenor.pro.ui.activity.MomentsJobsTest.rows;
import static cn.com.beldenor.pro.ui.activity.MomentsJobsTest.started;
import static cn.com.beldenor.pro.ui.activity.MomentsJobsTest.talksOf;
import static cn.com.beldenor.pro.ui.activity.MomentsJobsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import backend.Backend;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.data.ShareInfo;
import cn.com.beldenor.pro.http.RequestResult;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The checks that the moments jobs rest on: the length of a talk, an empty talk, a failed delete. */
@RunWith(RobolectricTestRunner.class)
public class MomentsChecksTest {

    @Before
    public void reseed() {
        Backend.reseed(null);
        login();
    }

    private static String text(int length) {
        StringBuilder text = new StringBuilder();
        while (text.length() < length) {
            text.append('舞');
        }
        return text.toString();
    }

    /** Types the text and publishes; true when the screen stayed with the length toast. */
    private static boolean refused(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.edit_content)).setText(text);
        screen.findViewById(R.id.titlebar_btn_right_text).performClick();
        ShadowLooper.idleMainLooper();
        return !screen.isFinishing() && "内容不能超过300字".equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreThan300CharactersAreRefusedByEveryComposer() throws Exception {
        DanceTalkActivity.start(host());
        assertTrue(refused(Robolectric.buildActivity(DanceTalkActivity.class, started()).setup().get(), text(301)));
        ShortVideoActivity.start(host(), File.createTempFile("record", ".mp4").getPath(), null);
        assertTrue(refused(Robolectric.buildActivity(ShortVideoActivity.class, started()).setup().get(), text(301)));
        ShareEditActivity.start(host(), new ShareInfo("古典舞《春江花月夜》", "", "", "", 1, 1));
        assertTrue(refused(Robolectric.buildActivity(ShareEditActivity.class, started()).setup().get(), text(301)));
        assertEquals(1, talksOf(1).size());

        ShareEditActivity.start(host(), new ShareInfo("古典舞《春江花月夜》", "", "", "", 1, 1));
        ShareEditActivity share = Robolectric.buildActivity(ShareEditActivity.class, started()).setup().get();
        ((EditText) share.findViewById(R.id.edit_content)).setText(text(300));
        share.findViewById(R.id.titlebar_btn_right_text).performClick();
        until(share::isFinishing);
        assertEquals(text(300), talksOf(1).get(0).getTitle());
    }

    @Test
    public void aTalkWithNoTextNorPictureCannotBePublished() {
        DanceTalkActivity.start(host());
        DanceTalkActivity screen = Robolectric.buildActivity(DanceTalkActivity.class, started()).setup().get();
        EditText content = screen.findViewById(R.id.edit_content);
        View publish = screen.findViewById(R.id.titlebar_btn_right_text);
        assertFalse(publish.isEnabled());
        content.setText("   ");
        assertFalse(publish.isEnabled());
        content.setText("跳舞");
        assertTrue(publish.isEnabled());
        content.setText("");
        assertFalse(publish.isEnabled());
    }

    @Test
    public void deletingATalkThatIsGoneShowsTheServersReason() {
        PersonalMomentsActivity.start(host());
        PersonalMomentsActivity screen = Robolectric.buildActivity(PersonalMomentsActivity.class, started()).setup().get();
        ListView list = screen.findViewById(R.id.listview);
        until(() -> rows(list).getCount() == 1);
        final RequestResult[] reply = new RequestResult[1];
        ApiClient.getInstance(screen).checkById(BeldeNorApp.getInstance().getUserToken(), 6004, MomentsJobsTest.handler(reply));
        until(() -> reply[0] != null);

        row(list, 0).findViewById(R.id.btn_delete).performClick();
        until(() -> "动态不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rows(list).getCount());
    }
}
