/*
 * Drives the download and edit screens to check the guards their jobs depend on: the mobile-data
 * prompt, the free-space limit, the single copy per video, the refusal of a video that failed
 * review, and the title length rules. Setup and teardown are delegated to a DownloadsJobsTest
 * instance, and its static helpers open the screens, answer dialogs and wait on the download
 * manager. Each test reads its result from the latest toast, the download manager's tasks, or the
 * uploads list, so the seed must be reset before every test.
 */
package cn.com.beldenor.pro.ui.activity;

import static cn.com.beldenor.pro.Screens.opened;
import static cn.com.beldenor.pro.Screens.settle;
import static cn.com.beldenor.pro.Screens.tapRow;
import static cn.com.beldenor.pro.Screens.tapText;
import static cn.com.beldenor.pro.Screens.until;
import static cn.com.beldenor.pro.ui.activity.DownloadsJobsTest.answer;
import static cn.com.beldenor.pro.ui.activity.DownloadsJobsTest.download;
import static cn.com.beldenor.pro.ui.activity.DownloadsJobsTest.finished;
import static cn.com.beldenor.pro.ui.activity.DownloadsJobsTest.freeSpaceMb;
import static cn.com.beldenor.pro.ui.activity.DownloadsJobsTest.manager;
import static cn.com.beldenor.pro.ui.activity.DownloadsJobsTest.myUploads;
import static cn.com.beldenor.pro.ui.activity.DownloadsJobsTest.player;
import static cn.com.beldenor.pro.ui.activity.VideoJobsTest.host;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.beldenor.pro.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The checks that downloading and editing one's videos rest on (seed: see DownloadsJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class DownloadsChecksTest {

    private final DownloadsJobsTest jobs = new DownloadsJobsTest();

    @Before
    public void reseed() {
        jobs.reseed();
    }

    @After
    public void dropDownloads() throws Exception {
        jobs.dropDownloads();
    }

    /**
     * A char array starts as 101 '\0' characters, and replace turns each into '舞'. That gives 101
     * characters, one more than the 100 the screens allow.
     */
    static final String LONG_TITLE = new String(new char[101]).replace('\0', '舞');

    @Test
    public void downloadAsksOnMobileDataNeedsFreeSpaceAndTakesOneCopy() {
        Activity host = host();
        VideoDetailsActivity screen = player(host);
        screen.findViewById(R.id.btn_download).performClick();
        // Declining the mobile-data prompt must start nothing, so the single toast and the absent
        // task checked below come from the 49 MB attempt alone.
        answer(DialogInterface.BUTTON_NEGATIVE);
        // Together with the 50 MB case below, this pins the boundary: 49 MB is refused and 50 MB
        // is accepted.
        freeSpaceMb(49);
        screen.findViewById(R.id.btn_download).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        settle();
        assertEquals("存储空间不足", ShadowToast.getTextOfLatestToast());
        // -1 is what findTaskId returns when there is no task; the lookup uses the same 1024
        // argument that download() waits on.
        assertEquals(-1, manager().findTaskId(14001, 1024));

        freeSpaceMb(50);
        finished(download(screen, 14001));
        // A fresh player screen for the same video, so the refusal must come from the finished
        // task and not from the first screen's state.
        VideoDetailsActivity again = player(host);
        again.findViewById(R.id.btn_download).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        settle();
        assertEquals("该视频已下载", ShadowToast.getTextOfLatestToast());
        // The second tap still shows the prompt, but it must not add a task.
        assertEquals(1, manager().getTasks().size());
    }

    @Test
    public void aVideoRefusedByReviewCannotBePlayedOrModified() {
        VideoJobsTest.logIn();
        ListView list = myUploads(host(), 4);
        UploadListActivity screen = (UploadListActivity) list.getContext();
        // Row 0 is the upload refused by review, the first title listed in the seed.
        tapRow(list, 0);
        tapText(screen, "播放");
        assertEquals("该视频未通过审核，不能播放", ShadowToast.getTextOfLatestToast());
        tapRow(list, 0);
        tapText(screen, "修改");
        assertEquals("该视频未通过审核，不能修改", ShadowToast.getTextOfLatestToast());
        // Neither menu choice may open the player or the edit screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void bothEditScreensRefuseAnEmptyOrTooLongTitle() throws Exception {
        VideoJobsTest.logIn();
        Activity host = host();
        VideoEdit2Activity.start(host, 14001);
        VideoEdit2Activity edit = opened(host, VideoEdit2Activity.class);
        EditText title = edit.findViewById(R.id.edit_title);
        // Waits until the screen has loaded the video's title, so the text set below is the text
        // that gets checked.
        until(() -> title.length() > 0);
        // Only spaces still counts as no title.
        title.setText("  ");
        edit.findViewById(R.id.titlebar_btn_right_text).performClick();
        assertEquals("请输入视频标题", ShadowToast.getTextOfLatestToast());
        title.setText(LONG_TITLE);
        edit.findViewById(R.id.titlebar_btn_right_text).performClick();
        assertEquals("视频标题不能超过100个字", ShadowToast.getTextOfLatestToast());
        // Both refusals must keep the screen open.
        assertFalse(edit.isFinishing());

        File recorded = new File(RuntimeEnvironment.getApplication().getCacheDir(), "recorded.mp4");
        Files.write(recorded.toPath(), "a recorded video".getBytes("UTF-8"));
        VideoEditActivity.start(host, recorded.getPath(), null);
        VideoEditActivity upload = opened(host, VideoEditActivity.class);
        // Nothing is typed into the title yet, so this checks the empty case.
        upload.findViewById(R.id.btn_upload).performClick();
        assertEquals("请输入视频标题", ShadowToast.getTextOfLatestToast());
        ((EditText) upload.findViewById(R.id.edit_title)).setText(LONG_TITLE);
        upload.findViewById(R.id.btn_upload).performClick();
        assertEquals("视频标题不能超过100个字", ShadowToast.getTextOfLatestToast());
        settle();
        assertFalse(upload.isFinishing());
        // The list still holds the seed's 4 uploads, so the refused upload never reached the
        // server.
        assertEquals(4, DownloadsJobsTest.titles(myUploads(host, 4)).size());
    }
}
