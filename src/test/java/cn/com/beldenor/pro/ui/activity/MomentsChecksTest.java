/*
 * Checks the guards the moments jobs rest on: the 300-character limit in each composer, the
 * publish button's state as text and pictures come and go, the server's reason when a deleted talk
 * is deleted again, and the login and camera-permission gates for composing. Each test starts from
 * a fresh seed with the seed user logged in, and opens screens from a host through
 * MomentsJobsTest's helpers. The same class's closeScreens closes them after each test.
 */
package cn.com.beldenor.pro.ui.activity;

import static cn.com.beldenor.pro.ui.activity.MomentsJobsTest.host;
import static cn.com.beldenor.pro.ui.activity.MomentsJobsTest.login;
import static cn.com.beldenor.pro.ui.activity.MomentsJobsTest.momentsTab;
import static cn.com.beldenor.pro.ui.activity.MomentsJobsTest.open;
import static cn.com.beldenor.pro.ui.activity.MomentsJobsTest.pickPhotos;
import static cn.com.beldenor.pro.ui.activity.MomentsJobsTest.row;
import static cn.com.beldenor.pro.ui.activity.MomentsJobsTest.rows;
import static cn.com.beldenor.pro.ui.activity.MomentsJobsTest.started;
import static cn.com.beldenor.pro.ui.activity.MomentsJobsTest.talksOf;
import static cn.com.beldenor.pro.Screens.tapText;
import static cn.com.beldenor.pro.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import backend.Backend;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.SettingsStore;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.common.EventBusHelper;
import cn.com.beldenor.pro.common.IndexHolder;
import cn.com.beldenor.pro.data.ShareInfo;
import cn.com.beldenor.pro.http.RequestResult;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The checks that the moments jobs rest on: the length of a talk, an empty talk, a failed delete,
 * a login to compose, the camera to record and the pictures chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentsChecksTest {

    @Before
    public void reseed() {
        // Reseeding comes before login so the login finds the seed user.
        Backend.reseed(null);
        login();
    }

    @After
    public void closeScreens() throws Exception {
        // closeScreens is an instance method, so a throwaway instance of MomentsJobsTest runs it.
        new MomentsJobsTest().closeScreens();
    }

    /**
     * Repeats one character up to the length, so text(301) is 301 characters, one past the limit.
     */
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
        // Idling lets the toast show and any finish take effect before the check.
        ShadowLooper.idleMainLooper();
        // A refusal needs both: the screen still open and the limit toast as the latest toast.
        return !screen.isFinishing() && "内容不能超过300字".equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreThan300CharactersAreRefusedByEveryComposer() throws Exception {
        DanceTalkActivity.start(host());
        assertTrue(refused(open(DanceTalkActivity.class, started()), text(301)));
        ShortVideoActivity.start(host(), File.createTempFile("record", ".mp4").getPath(), null);
        assertTrue(refused(open(ShortVideoActivity.class, started()), text(301)));
        ShareEditActivity.start(host(), new ShareInfo("古典舞《春江花月夜》", "", "", "", 1, 1));
        assertTrue(refused(open(ShareEditActivity.class, started()), text(301)));
        // After three refusals, talksOf(1) still has one entry, so no refused talk reached the
        // server.
        assertEquals(1, talksOf(1).size());

        ShareEditActivity.start(host(), new ShareInfo("古典舞《春江花月夜》", "", "", "", 1, 1));
        ShareEditActivity share = open(ShareEditActivity.class, started());
        ((EditText) share.findViewById(R.id.edit_content)).setText(text(300));
        share.findViewById(R.id.titlebar_btn_right_text).performClick();
        until(share::isFinishing);
        // Exactly 300 characters publishes, and the new talk is first in talksOf(1).
        assertEquals(text(300), talksOf(1).get(0).getTitle());
    }

    @Test
    public void aTalkWithNoTextNorPictureCannotBePublished() {
        DanceTalkActivity.start(host());
        DanceTalkActivity screen = open(DanceTalkActivity.class, started());
        EditText content = screen.findViewById(R.id.edit_content);
        View publish = screen.findViewById(R.id.titlebar_btn_right_text);
        // The button is off while the content is empty or only spaces, on with real text, and off
        // again when the text is cleared.
        assertFalse(publish.isEnabled());
        content.setText("   ");
        assertFalse(publish.isEnabled());
        content.setText("跳舞");
        assertTrue(publish.isEnabled());
        content.setText("");
        assertFalse(publish.isEnabled());
    }

    @Test
    public void removingPicturesBringsBackTheAddCellAndTheLastOneTheEmptyCheck() throws Exception {
        DanceTalkActivity.start(host());
        DanceTalkActivity screen = open(DanceTalkActivity.class, started());
        View publish = screen.findViewById(R.id.titlebar_btn_right_text);
        // After nine pictures, position 9 is the add cell, and its image is hidden because the
        // grid is full.
        GridView pictures = pickPhotos(screen, 9);
        View addCell = pictures.getAdapter().getView(9, null, pictures);
        assertEquals(View.GONE, addCell.findViewById(R.id.image).getVisibility());
        assertTrue(publish.isEnabled());

        // The picture pager's delete, as a user removes them one by one.
        EventBusHelper.getBus().post(new IndexHolder(0));
        // After one delete, position 8 becomes the add cell again, and its image shows.
        assertEquals(View.VISIBLE, pictures.getAdapter().getView(8, addCell, pictures).findViewById(R.id.image).getVisibility());
        // The last eight deletes leave no picture and no text, so publishing is off again.
        for (int left = 8; left > 0; left--) {
            EventBusHelper.getBus().post(new IndexHolder(0));
        }
        assertFalse(publish.isEnabled());
    }

    @Test
    public void deletingATalkThatIsGoneShowsTheServersReason() {
        PersonalMomentsActivity.start(host());
        PersonalMomentsActivity screen = open(PersonalMomentsActivity.class, started());
        ListView list = screen.findViewById(R.id.listview);
        until(() -> rows(list).getCount() == 1);
        final RequestResult[] reply = new RequestResult[1];
        // Talk 6004 is deleted straight through ApiClient first, so the row's delete button then
        // hits a talk that is gone.
        ApiClient.getInstance(screen).deleteTalk(BeldeNorApp.getInstance().getUserToken(), 6004, MomentsJobsTest.handler(reply));
        until(() -> reply[0] != null);

        row(list, 0).findViewById(R.id.btn_delete).performClick();
        // The server's reason is shown as a toast, and the row stays in the list.
        until(() -> "动态不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rows(list).getCount());
    }

    @Test
    public void composingNeedsALoginAndRecordingTheCamera() {
        // With no stored user, the compose button opens LoginActivity instead of a composer.
        SettingsStore.getInstance(host()).clearUserInfo();
        MainActivity main = momentsTab();
        main.findViewById(R.id.titlebar_btn_right_image).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        login();
        main.findViewById(R.id.titlebar_btn_right_image).performClick();
        tapText(main, "小视频");
        // After login, choosing a short video first asks for the permissions rather than opening
        // the camera.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Both permissions are denied, so the toast explains why and no screen is started.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("无法打开相机，请允许使用相机和麦克风", ShadowToast.getTextOfLatestToast());
        assertEquals(null, started());
    }
}
