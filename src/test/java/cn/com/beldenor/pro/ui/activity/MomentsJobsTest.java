package cn.com.beldenor.pro.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.SettingsStore;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.data.ShareInfo;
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
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * The moments jobs (dance circle and short video) from their screens, against the backend
 * stand-in's seed: talks 6001 (杨老师, two pictures, shares video 1), 6002 (星光舞蹈学校, text),
 * 6003 (杨老师, a short video) and 6004 (林小舞, one picture); 林小舞 follows 杨老师.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentsJobsTest {

    @Before
    public void reseed() {
        Backend.reseed(null);
    }

    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Logs the seed user 林小舞 in through /account/login and keeps the reply as the app does. */
    static void login() {
        final RequestResult[] reply = new RequestResult[1];
        ApiClient.getInstance(RuntimeEnvironment.getApplication()).fetchUserByName("13800000001", "dance123", handler(reply));
        until(() -> reply[0] != null);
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
                throw new AssertionError("request " + requestCode + " failed: " + statusCode, e);
            }
        };
    }

    /** The talks of a user as the server lists them now (/talk/search, past the app's 3 s cache). */
    static List<TalkInfo> talksOf(long userId) {
        RequestCacheManager.getInstance().clearMemoryCache();
        RequestCacheManager.getInstance().clearDiskCache();
        TalkInfoListModel model = new TalkInfoListModel(20, userId);
        final boolean[] loaded = new boolean[1];
        model.setPageListDataHandler(new PagedListDataModel.PagedListDataHandler() {
            @Override
            public void onPageDataLoaded(ListPageInfo<?> info) {
                loaded[0] = true;
            }
        });
        model.queryFirstPage();
        until(() -> loaded[0]);
        return model.getListPageInfo().getDataList();
    }

    /** The list's own adapter, without its header and footer views. */
    static ListAdapter rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    static View row(ListView list, int index) {
        return rows(list).getView(index, null, list);
    }

    /**
     * Like AsyncWait.until, but the clock runs on (16 ms a turn): the lists start loading 150 ms
     * after their screen, and the pull header's scrolling reposts itself until its time is up.
     */
    static void until(BooleanSupplier condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            for (int i = 0; i < 100 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void myMomentsListMineAndDeleteOne() {
        login();
        PersonalMomentsActivity.start(host());
        PersonalMomentsActivity screen = Robolectric.buildActivity(PersonalMomentsActivity.class, started()).setup().get();
        ListView list = screen.findViewById(R.id.listview);
        until(() -> rows(list).getCount() == 1);
        View mine = row(list, 0);
        assertEquals("第一次发动态", text(mine, R.id.talk_content));
        assertEquals("林小舞", text(mine, R.id.user_nickname));

        mine.findViewById(R.id.btn_delete).performClick();
        until(() -> rows(list).getCount() == 0);
        assertTrue(talksOf(1).isEmpty());
    }

    @Test
    public void shareIntoTheDanceCircle() {
        login();
        ShareEditActivity.start(host(), new ShareInfo("古典舞《春江花月夜》", "", "http://m.video.example/1", "", 1, 1));
        ShareEditActivity screen = Robolectric.buildActivity(ShareEditActivity.class, started()).setup().get();
        assertEquals("古典舞《春江花月夜》", ((TextView) screen.findViewById(R.id.share_title)).getText().toString());
        ((EditText) screen.findViewById(R.id.edit_content)).setText("推荐这支舞");
        screen.findViewById(R.id.titlebar_btn_right_text).performClick();
        until(screen::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        TalkInfo shared = talksOf(1).get(0);
        assertEquals("推荐这支舞", shared.getTitle());
        assertEquals(1, shared.getRelatedType());
        assertEquals("古典舞《春江花月夜》", shared.getRelatedTitle());
    }

    @Test
    public void publishAPhotoTalkUploadsThePictureAndListsIt() throws Exception {
        login();
        File photo = File.createTempFile("photo", ".jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        DanceTalkActivity.start(host());
        DanceTalkActivity screen = Robolectric.buildActivity(DanceTalkActivity.class, started()).setup().get();
        View publish = screen.findViewById(R.id.titlebar_btn_right_text);
        assertFalse(publish.isEnabled());
        ((EditText) screen.findViewById(R.id.edit_content)).setText("新排的舞");

        GridView pictures = screen.findViewById(R.id.gridView);
        pictures.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        ArrayList<String> picked = new ArrayList<String>();
        picked.add(photo.getPath());
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        until(() -> pictures.getAdapter().getCount() == 2);

        publish.performClick();
        until(screen::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        TalkInfo talk = talksOf(1).get(0);
        assertEquals("新排的舞", talk.getTitle());
        String image = talk.getImages().getAsJsonArray().get(0).getAsString();
        assertTrue(image, image.startsWith("http://base.app.example/files/"));
        assertEquals(talk.getImageAttr().toString(), 2, talk.getImageAttr().getAsJsonObject().size());
    }

    static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0));
    }

    @Test
    public void recordSectionsDeleteTheLastAndSave() {
        ShortVideoCaptureActivity.start(host());
        ShortVideoCaptureActivity screen = Robolectric.buildActivity(ShortVideoCaptureActivity.class, started()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View record = screen.findViewById(R.id.record);
        View delete = screen.findViewById(R.id.delete);
        View concat = screen.findViewById(R.id.concat);
        assertTrue(record.isEnabled());
        assertFalse(concat.isEnabled());

        touch(record, MotionEvent.ACTION_DOWN);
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

        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(concat.isEnabled());
        touch(record, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals("已达到最长录制时间", ShadowToast.getTextOfLatestToast());
        touch(record, MotionEvent.ACTION_UP);
        assertTrue(concat.isEnabled());

        // the recorder stand-in has no camera, so there is no video to join
        concat.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("视频合成失败，错误码：-1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishAShortVideoUploadsTheClipAndListsIt() throws Exception {
        login();
        File clip = File.createTempFile("record", ".mp4");
        Files.write(clip.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ShortVideoActivity.start(host(), clip.getPath(), null);
        ShortVideoActivity screen = Robolectric.buildActivity(ShortVideoActivity.class, started()).setup().get();
        ((EditText) screen.findViewById(R.id.edit_content)).setText("把杆练习");
        screen.findViewById(R.id.titlebar_btn_right_text).performClick();
        until(screen::isFinishing);

        TalkInfo talk = talksOf(1).get(0);
        assertEquals("把杆练习", talk.getTitle());
        String video = talk.getVideos().getAsJsonArray().get(0).getAsString();
        assertTrue(video, video.startsWith("http://base.app.example/files/") && video.endsWith(".mp4"));
    }

    @Test
    public void theShortVideoPlayerOffersAReplayAtTheEnd() throws Exception {
        File clip = File.createTempFile("record", ".mp4");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShortVideoPlayerActivity.start(host(), clip.getPath());
        ShortVideoPlayerActivity screen = Robolectric.buildActivity(ShortVideoPlayerActivity.class, started()).setup().get();
        View replay = screen.findViewById(R.id.btn_play);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, replay.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, replay.getVisibility());
        replay.performClick();
        assertEquals(View.GONE, replay.getVisibility());
    }
}
