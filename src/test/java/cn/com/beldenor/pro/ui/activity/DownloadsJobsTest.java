/*
 * Exercises the download manager and the upload screens end to end against the backend seed:
 * downloading from a player, pausing, resuming, cancelling, deleting and playing files, and
 * listing, editing and uploading one's own videos. The static helpers are shared with
 * DownloadsChecksTest. player() and danceSayPlayer() open a player past its prompt, download()
 * queues a task and returns its id, finished() waits for the task to complete, and tab(), row()
 * and label() read the manager screen's lists. The DownloadManager is a singleton reached by
 * reflection in teardown, so tests never share its tasks or its store.
 */
package cn.com.beldenor.pro.ui.activity;

import static cn.com.beldenor.pro.Screens.opened;
import static cn.com.beldenor.pro.Screens.rows;
import static cn.com.beldenor.pro.Screens.settle;
import static cn.com.beldenor.pro.Screens.tapRow;
import static cn.com.beldenor.pro.Screens.tapText;
import static cn.com.beldenor.pro.Screens.text;
import static cn.com.beldenor.pro.Screens.until;
import static cn.com.beldenor.pro.ui.activity.VideoJobsTest.host;
import static cn.com.beldenor.pro.ui.activity.VideoJobsTest.played;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import backend.Backend;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.DanceSayListItem;
import cn.com.beldenor.pro.data.VideoListItem;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import tv.danmaku.ijk.media.example.widget.media.DIjkVideoView;

import z.hol.e.a.task.DownloadManager;
import z.hol.e.a.task.DownloadTask;
import z.hol.net.download.DownloadQueue;

/**
 * The download and upload jobs from their screens, against the backend stand-in's seed: 林小舞's
 * videos 14001 (downloadable, its file 8 KB, served at 4 KB a second) and 14002 (refused by review),
 * the dance-say 5001's file.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsJobsTest {

    /**
     * Must match the seeded title of video 14001, because the rows and the uploads list are
     * compared against it.
     */
    static final String TITLE = "我的练习：舞蹈基训地面组合";

    @Before
    public void reseed() {
        Backend.reseed(null);
        // Every test starts with room to download. The limit is only lowered when a test calls
        // freeSpaceMb with a smaller value.
        freeSpaceMb(100);
    }

    /** Ends the downloads still running and drops the manager, as a new process would. */
    @After
    public void dropDownloads() throws Exception {
        // Reads the private static singleton so teardown only acts if a test actually created a
        // manager.
        Field field = DownloadManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        DownloadManager manager = (DownloadManager) field.get(null);
        if (manager != null) {
            for (DownloadQueue.BaseApi task : manager.getTasks()) {
                manager.removeTask(task.getId());
            }
            manager.closeStore();
            // Clearing the field makes the next getInstance build a new manager, as it would in a
            // new process.
            field.set(null, null);
        }
    }

    static void freeSpaceMb(int mb) {
        // Robolectric's StatFs shadow uses 4096-byte blocks, so mb * 256 blocks comes to mb MiB.
        // For example, 49 gives 12544 blocks. The same count is used for total, free and available
        // blocks.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), mb * 256, mb * 256, mb * 256);
    }

    /** Answers the latest dialog (Robolectric's network is a mobile one, so the players ask first). */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    static DownloadManager manager() {
        // Always the application-scoped singleton, the same one teardown clears.
        return DownloadManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The player of video 14001, past the mobile-data prompt, with its details loaded. */
    static VideoDetailsActivity player(Activity host) {
        VideoDetailsActivity.launch(host, VideoJobsTest.video(14001, TITLE));
        VideoDetailsActivity player = opened(host, VideoDetailsActivity.class);
        // The prompt is answered only when it is showing, so the helper also works when no dialog
        // appears.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            answer(DialogInterface.BUTTON_POSITIVE);
        }
        final TextView praise = player.findViewById(R.id.text_praise_num);
        // A praise count of "1" is taken as the sign that the video's details have arrived from
        // the backend.
        until(() -> "1".equals(praise.getText().toString()));
        return player;
    }

    /** Taps download on the player and continues on mobile data; returns the task's id. */
    static long download(Activity player, long fileId) {
        player.findViewById(R.id.btn_download).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Waits for the task to appear before checking the toast, so the confirmation is read
        // after it has been shown.
        until(() -> manager().findTaskId(fileId, 1024) != -1);
        assertEquals("已加入下载列表", ShadowToast.getTextOfLatestToast());
        return manager().findTaskId(fileId, 1024);
    }

    static DanceSayPlayerActivity danceSayPlayer(Activity host) {
        DanceSayListItem item = new DanceSayListItem();
        item.setId(5001);
        item.setVideoId(5001);
        item.setTitle("舞者说：古典舞的身韵");
        DanceSayPlayerActivity.start(host, item);
        DanceSayPlayerActivity player = opened(host, DanceSayPlayerActivity.class);
        // Unlike player(), the prompt here is answered without checking, so this player must
        // always show it.
        answer(DialogInterface.BUTTON_POSITIVE);
        final DIjkVideoView video = player.findViewById(R.id.video_view);
        until(video::isPlaying);
        return player;
    }

    static void finished(long id) {
        // State 3 is the state finished() waits for; the pause tap below leads to state 2 instead.
        until(() -> manager().getTaskState(id) == 3);
    }

    /** The download manager's tab (0 downloading, 1 downloaded) and its list. */
    static ListView tab(DownloadManagerActivity screen, int index) {
        ((TabHost) screen.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        // Lets the tab switch take effect before its list is read.
        settle();
        return screen.findViewById(R.id.listview);
    }

    static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row from its current data, so the
        // labels reflect the latest task state.
        return list.getAdapter().getView(position, null, list);
    }

    static String label(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void downloadAVideoFromItsPlayerThenPlayTheDownloadedFile() throws Exception {
        Activity host = host();
        long id = download(player(host), 14001);
        finished(id);
        // Reads the save path back from the task, so the test checks the file the manager itself
        // wrote.
        String path = ((DownloadTask) manager().getTask(id)).getFile().getFileSavePath();
        byte[] file = Files.readAllBytes(new File(path).toPath());
        assertEquals(8192, file.length);
        // Bytes 4 to 7 of an MP4 file hold its first box type, so this checks that real video
        // content arrived and not just 8192 bytes.
        assertEquals("ftyp", new String(file, 4, 4, "US-ASCII"));

        DownloadManagerActivity.start(host);
        DownloadManagerActivity screen = opened(host, DownloadManagerActivity.class);
        // The finished download must have left the downloading tab and appear only under
        // downloaded, with the 8192 bytes shown as "8.0KB".
        assertEquals(0, tab(screen, 0).getAdapter().getCount());
        ListView downloaded = tab(screen, 1);
        assertEquals(1, downloaded.getAdapter().getCount());
        assertEquals(TITLE, label(row(downloaded, 0), R.id.video_title));
        assertEquals("8.0KB", label(row(downloaded, 0), R.id.file_size));

        row(downloaded, 0).findViewById(R.id.btn_play).performClick();
        VideoDetailsActivity player = opened(screen, VideoDetailsActivity.class);
        until(() -> played(path));
        // A local file must play without the mobile-data prompt.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pauseResumeAndCancelInTheDownloadingTab() {
        Activity host = host();
        DownloadManagerActivity.start(host);
        DownloadManagerActivity screen = opened(host, DownloadManagerActivity.class);
        final long id = download(player(host), 14001);
        final DownloadTask task = (DownloadTask) manager().getTask(id);
        final ListView downloading = tab(screen, 0);
        assertEquals(1, downloading.getAdapter().getCount());
        assertEquals(TITLE, label(row(downloading, 0), R.id.video_title));

        // Waits for some progress so the pause lands partway through the 8 KB.
        until(() -> task.getPercent() > 0);
        row(downloading, 0).findViewById(R.id.layout_state).performClick();
        until(() -> manager().getTaskState(id) == 2);
        final int paused = task.getPercent();
        // Strictly between 0 and 100, which proves the pause stopped the transfer partway.
        assertTrue(paused > 0 && paused < 100);
        assertEquals("继续", label(row(downloading, 0), R.id.text_state));
        assertEquals(paused + "%", label(row(downloading, 0), R.id.text_percent));

        // Timed from the tap so a resume that waited for the paused request to drain would fail
        // the 1000 ms check.
        long resumed = System.currentTimeMillis();
        row(downloading, 0).findViewById(R.id.layout_state).performClick();
        until(() -> task.getPercent() > paused);
        // answered while the server still paces out the body of the paused request (a second or more)
        assertTrue(System.currentTimeMillis() - resumed < 1000);
        until(() -> "暂停".equals(label(row(downloading, 0), R.id.text_state)));
        finished(id);
        assertEquals(8192, new File(task.getFile().getFileSavePath()).length());
        // The finished task moves to the downloaded tab, which may happen after the state change,
        // so this waits for it.
        until(() -> tab(screen, 1).getAdapter().getCount() == 1);
        assertEquals(0, tab(screen, 0).getAdapter().getCount());

        final long second = download(danceSayPlayer(host), 5001);
        ListView list = tab(screen, 0);
        assertEquals("舞者说：古典舞的身韵", label(row(list, 0), R.id.video_title));
        // Cancelling removes the row at once and drops the task; getTaskState returns -1 for an id
        // it no longer knows.
        row(list, 0).findViewById(R.id.btn_cancel).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(-1, manager().getTaskState(second));
    }

    @Test
    public void playADownloadedDanceSayThenDeleteIt() {
        Activity host = host();
        long id = download(danceSayPlayer(host), 5001);
        finished(id);
        String path = ((DownloadTask) manager().getTask(id)).getFile().getFileSavePath();
        DownloadManagerActivity.start(host);
        DownloadManagerActivity screen = opened(host, DownloadManagerActivity.class);
        ListView downloaded = tab(screen, 1);

        // Tapping the row itself opens the dance-say player, unlike the play button used for
        // videos.
        downloaded.performItemClick(row(downloaded, 0), 0, 0);
        DanceSayPlayerActivity player = opened(screen, DanceSayPlayerActivity.class);
        // The player is opened with the "danceSayItem" extra, rebuilt from the downloaded task.
        DanceSayListItem item = player.getIntent().getParcelableExtra("danceSayItem");
        assertEquals(5001, item.getId());
        assertEquals("舞者说：古典舞的身韵", item.getTitle());
        until(() -> played(path));

        row(downloaded, 0).findViewById(R.id.btn_delete).performClick();
        assertEquals(0, downloaded.getAdapter().getCount());
        assertFalse(new File(path).exists());
        // Deleting removes the file from disk and the task from the manager, so the same lookup no
        // longer finds it.
        assertEquals(-1, manager().findTaskId(5001, 1024));
    }

    /** The videos that a list of my uploads shows, in order. */
    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<String>();
        // rows(list) is read again on every pass, so the count and the items come from the same
        // adapter.
        for (int i = 0; i < rows(list).getCount(); i++) {
            titles.add(((VideoListItem) rows(list).getItem(i)).getTitle());
        }
        return titles;
    }

    /** My uploads, opened from the host, once the server's count of them is listed. */
    static ListView myUploads(Activity host, int count) {
        UploadListActivity.start(host);
        final ListView list = opened(host, UploadListActivity.class).findViewById(R.id.listview);
        // Waiting for the exact count the caller expects, rather than any rows at all, keeps a
        // half-loaded page from being returned.
        until(() -> titles(list).size() == count);
        return list;
    }

    @Test
    public void myUploadsFromTheServerPlayModifyAndDelete() {
        VideoJobsTest.logIn();
        Activity host = host();
        ListView list = myUploads(host, 4);
        UploadListActivity screen = (UploadListActivity) list.getContext();
        // The server's order, with the refused upload first, then 14001, so row 1 is TITLE.
        assertEquals(Arrays.asList("我的练习：未通过审核", TITLE, "广场舞《最炫民族风》", "拉丁舞恰恰"), titles(list));

        tapRow(list, 1);
        tapText(screen, "播放");
        VideoDetailsActivity player = opened(screen, VideoDetailsActivity.class);
        answer(DialogInterface.BUTTON_POSITIVE);
        final DIjkVideoView video = player.findViewById(R.id.video_view);
        // Playing an upload streams its hd.m3u8 from the server, not a local file, and needs the
        // prompt answered.
        until(() -> played("http://base.app.example/files/video/14001/hd.m3u8") && video.isPlaying());
        tapRow(list, 1);
        tapText(screen, "修改");
        // The edit screen receives the id through the "video_id" extra; the default of 0 would
        // mean it was missing.
        assertEquals(14001, opened(screen, VideoEdit2Activity.class).getIntent().getLongExtra("video_id", 0));

        // the list's first page is cached for 3 s (VideoListModel2): the user deletes later than that
        long clock = SystemClock.uptimeMillis();
        Instant now = Instant.now();
        // Both Robolectric's uptime clock and the wall clock must move past 4 s, so the 3 s cache
        // has expired whichever clock it reads.
        until(() -> SystemClock.uptimeMillis() > clock + 4000 && Instant.now().isAfter(now.plusSeconds(4)));
        tapRow(list, 1);
        tapText(screen, "删除");
        // The delete is checked by reloading the list and seeing TITLE gone, not by the row count
        // alone.
        until(() -> titles(list).size() == 3);
        assertEquals(Arrays.asList("我的练习：未通过审核", "广场舞《最炫民族风》", "拉丁舞恰恰"), titles(list));
    }

    @Test
    public void editAVideosTitleAndCategory() {
        VideoJobsTest.logIn();
        Activity host = host();
        VideoEdit2Activity.start(host, 14001);
        VideoEdit2Activity screen = opened(host, VideoEdit2Activity.class);
        final EditText title = screen.findViewById(R.id.edit_title);
        until(() -> TITLE.equals(title.getText().toString()));
        assertEquals("舞蹈基训", text(screen, R.id.text_category));

        screen.findViewById(R.id.view_category).performClick();
        // The category picker is started for a result, so it is built from that intent and its
        // result is passed back with receiveResult.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        CommonListActivity categories = Robolectric.buildActivity(CommonListActivity.class, pick).setup().get();
        ListView list = categories.findViewById(R.id.listview);
        // The picker loads its 12 categories asynchronously; position 2 is the seed's "芭蕾舞".
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 12);
        list.performItemClick(null, 2, 0);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(categories).getResultIntent());
        assertEquals("芭蕾舞", text(screen, R.id.text_category));
        title.setText("我的练习：芭蕾地面组合");
        screen.findViewById(R.id.titlebar_btn_right_text).performClick();

        // The screen finishes only after the server accepts the change.
        until(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        VideoEdit2Activity.start(host, 14001);
        VideoEdit2Activity again = opened(host, VideoEdit2Activity.class);
        // Reopening loads from the server again, which proves the new title and category were
        // saved.
        until(() -> "我的练习：芭蕾地面组合".equals(text(again, R.id.edit_title)));
        assertEquals("芭蕾舞", text(again, R.id.text_category));
    }

    @Test
    public void uploadANewVideoAndSeeItInMyUploads() throws Exception {
        VideoJobsTest.logIn();
        File recorded = new File(RuntimeEnvironment.getApplication().getCacheDir(), "recorded.mp4");
        // The screen only needs a readable local file; its bytes are not a real video.
        Files.write(recorded.toPath(), "a recorded video".getBytes("UTF-8"));
        Activity host = host();
        VideoEditActivity.start(host, recorded.getPath(), null);
        VideoEditActivity screen = opened(host, VideoEditActivity.class);
        ((EditText) screen.findViewById(R.id.edit_title)).setText("我的练习：新录的组合");
        ((EditText) screen.findViewById(R.id.edit_details)).setText("刚录的");
        screen.findViewById(R.id.btn_upload).performClick();

        until(screen::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // A new upload is listed first and raises the seed's 4 uploads to 5.
        assertEquals("我的练习：新录的组合", titles(myUploads(host, 5)).get(0));
    }
}
