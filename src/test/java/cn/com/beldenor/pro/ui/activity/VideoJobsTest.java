package cn.com.beldenor.pro.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import cn.com.beldenor.pro.AsyncWait;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.SettingsStore;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.data.CommentListItem;
import cn.com.beldenor.pro.data.OrderInfo;
import cn.com.beldenor.pro.data.SimpleUserInfo;
import cn.com.beldenor.pro.data.SimpleVideoListItem;
import cn.com.beldenor.pro.feed.CommentListModel;
import cn.com.beldenor.pro.http.AsyncResultHandler;
import cn.com.beldenor.pro.http.RequestResult;

import com.google.gson.JsonParser;
import com.yqritc.scalablevideoview.ScalableVideoView;

import cz.msebera.android.httpclient.Header;

import in.srain.cube.views.list.ListPageInfo;
import in.srain.cube.views.list.PagedListDataModel;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The video jobs from their screens, against the backend stand-in's seed (videos 4001-4003). */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A screen to start the others from. */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The screen that the app's start call on the host asked for, created and resumed. */
    static <T extends Activity> T opened(Activity host, Class<T> type) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs the seed user in through the app's client and keeps the user as the login screen does. */
    static SimpleUserInfo logIn() {
        final SimpleUserInfo[] user = new SimpleUserInfo[1];
        ApiClient.getInstance(app()).fetchUserByName("13800000001", "dance123", new AsyncResultHandler() {
            @Override
            public void onRequestSuccess(int requestCode, int statusCode, Header[] headers, RequestResult result) {
                user[0] = (SimpleUserInfo) result.getResult();
            }

            @Override
            public void onRequestFailure(int requestCode, int statusCode, Header[] headers, RequestResult result, Throwable e) {
                throw new AssertionError(e);
            }
        });
        AsyncWait.until(() -> user[0] != null);
        SettingsStore.getInstance(app()).saveUserInfo(user[0]);
        return user[0];
    }

    static SimpleVideoListItem video(long id, String title) {
        SimpleVideoListItem item = new SimpleVideoListItem();
        item.setId(id);
        item.setTitle(title);
        item.setM3u8Attr(new JsonParser().parse("[{\"value\":\"ld\"},{\"value\":\"sd\"},{\"value\":\"hd\"}]"));
        return item;
    }

    static OrderInfo reward(long videoId) {
        OrderInfo order = new OrderInfo();
        order.setOrderType(1);
        order.setObjectId(videoId);
        order.setTitle("民族舞《孔雀》");
        order.setFromUserId(1);
        return order;
    }

    /** The comments the server lists for a video, through the list model of the details screen. */
    static List<CommentListItem> comments(long videoId) {
        final CommentListModel model = new CommentListModel(videoId, 0);
        final boolean[] loaded = new boolean[1];
        model.setPageListDataHandler(new PagedListDataModel.PagedListDataHandler() {
            @Override
            public void onPageDataLoaded(ListPageInfo<?> info) {
                loaded[0] = true;
            }
        });
        model.queryFirstPage();
        AsyncWait.until(() -> loaded[0]);
        return model.getListPageInfo().getDataList();
    }

    @Test
    public void writeACommentAndSeeItListed() {
        logIn();
        Activity host = host();
        WriteCommentActivity.launch(host, 4002, 0);
        WriteCommentActivity screen = opened(host, WriteCommentActivity.class);
        ((EditText) screen.findViewById(R.id.edit_content)).setText("孔雀的手形真美");
        screen.findViewById(R.id.titlebar_btn_right_text).performClick();

        AsyncWait.until(screen::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        List<CommentListItem> listed = comments(4002);
        assertEquals("孔雀的手形真美", listed.get(0).getCommentDetail());
        assertEquals("林小舞", listed.get(0).getNickName());
    }

    @Test
    public void standalonePlayerPlaysTheServersStreamAndReturnsThePosition() {
        Activity host = host();
        VPlayerActivity.start(host, video(4001, "民族舞《彩云之南》"));
        final VPlayerActivity screen = opened(host, VPlayerActivity.class);
        final VideoView videoView = screen.findViewById(R.id.video_view);

        AsyncWait.until(() -> shadowOf(videoView).getVideoPath() != null);
        assertEquals("http://base.app.example/files/video/4001/hd.m3u8", shadowOf(videoView).getVideoPath());
        screen.onBackPressed();
        SimpleVideoListItem back = shadowOf(screen).getResultIntent().getParcelableExtra("videoItem");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("http://base.app.example/files/video/4001/hd.m3u8", back.getVideoUrl());
    }

    @Test
    public void previewLoopsTheShortVideoAndStopsOnATap() throws Exception {
        File clip = File.createTempFile("clip", ".mp4");
        Activity host = host();
        VideoPreviewActivity.start(host, clip.getPath());
        VideoPreviewActivity screen = opened(host, VideoPreviewActivity.class);
        final ScalableVideoView videoView = screen.findViewById(R.id.video_view);
        View playButton = screen.findViewById(R.id.btn_play);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(videoView.isPlaying());
        assertEquals(View.GONE, playButton.getVisibility());
        videoView.performClick();
        assertFalse(videoView.isPlaying());
        assertEquals(View.VISIBLE, playButton.getVisibility());
        playButton.performClick();
        assertTrue(videoView.isPlaying());
    }

    @Test
    public void rewardOrderGoesToThePaymentServiceWhichAnswersUnpaid() {
        Activity host = host();
        PayActivity.start(host, reward(4002));
        PayActivity screen = opened(host, PayActivity.class);
        GridView amounts = screen.findViewById(R.id.gridView);
        amounts.performItemClick(null, 2, 2);
        Dialog channels = ShadowDialog.getLatestDialog();
        channels.findViewById(R.id.btn_alipay).performClick();

        AsyncWait.until(() -> !ShadowLog.getLogsForTag("Pingpp").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("Pingpp").get(0).msg.endsWith("answering cancel"));
        shadowOf(Looper.getMainLooper()).idle();
        // An unpaid answer shows no tip: the channel dialog, closed, stays the last one.
        assertFalse(channels.isShowing());
        assertEquals(channels, ShadowDialog.getLatestDialog());
    }

    @Test
    public void rewardRecordsListThePaidRewardsNewestFirst() {
        Activity host = host();
        RewardListActivity.start(host, 4001, 1);
        RewardListActivity screen = opened(host, RewardListActivity.class);
        final ListView list = screen.findViewById(R.id.listView);

        AsyncWait.until(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("星光舞蹈学校", ((TextView) first.findViewById(R.id.text_nickname)).getText().toString());
    }
}
