/*
 * Drives the gift list, event details and article screens through their refusals and edge cases,
 * using EventsJobsTest's helpers to sign in, give, pay and read started intents. Each gift test
 * opens GiftListActivity through voteGifts and waits for the list adapter before it clicks.
 * toastIs waits for an exact toast text and then clears the toast record, so the next check can
 * only match a new toast. The payment result set on Pingpp is put back in a finally block so it
 * does not carry into other tests.
 */
package cn.com.beldenor.pro.ui.activity;

import static cn.com.beldenor.pro.ui.activity.EventsJobsTest.caller;
import static cn.com.beldenor.pro.ui.activity.EventsJobsTest.give;
import static cn.com.beldenor.pro.ui.activity.EventsJobsTest.login;
import static cn.com.beldenor.pro.ui.activity.EventsJobsTest.payWith;
import static cn.com.beldenor.pro.ui.activity.EventsJobsTest.started;
import static cn.com.beldenor.pro.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.SettingsStore;

import com.pingplusplus.android.Pingpp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The checks and error paths of the events, gifts and news jobs. */
@RunWith(RobolectricTestRunner.class)
public class EventsChecksTest {

    /**
     * Builds the gift screen from buildArguments extras and returns only once the list has an
     * adapter, because give reads its rows from that adapter.
     */
    private static GiftListActivity voteGifts(long eventId, long voteCateId, long voteItemId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftListActivity.class)
                .putExtras(GiftListActivity.buildArguments(eventId, voteCateId, voteItemId));
        GiftListActivity gifts = Robolectric.buildActivity(GiftListActivity.class, intent).setup().get();
        ListView list = (ListView) gifts.findViewById(R.id.listView);
        until(() -> list.getAdapter() != null);
        return gifts;
    }

    /**
     * Waits for the latest toast to equal text exactly, then resets the toast record. Without the
     * reset, the second check for the same text in the closed-vote test would pass on the first
     * toast alone.
     */
    private static void toastIs(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    @Test
    public void aClosedVoteRefusesGiftsInTheAppAndOnTheServer() {
        login();
        GiftListActivity gifts = voteGifts(7004, 7002, 7002);
        give(gifts, 0);
        toastIs("投票已结束");
        // No dialog means the tap was refused before the payment choice opened.
        assertNull(ShadowDialog.getLatestDialog());

        // Calls the submit path directly, without the row's button, to get the server's answer for
        // the same vote.
        gifts.submitGift(7004, 7002, 7002, 7001, 1, 1);
        toastIs("投票已结束");
    }

    @Test
    public void givingSignedOutOpensTheLogin() {
        // With the saved user cleared, the give tap starts the login screen.
        SettingsStore.getInstance(RuntimeEnvironment.getApplication()).clearUserInfo();
        give(voteGifts(7001, 7001, 7001), 0);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void theServersRefusalsAreShown() {
        GiftListActivity gifts = voteGifts(7001, 7001, 7001);
        // These three submits differ only in their later arguments, and each one gets its own
        // refusal. toastIs clears every toast, so each wait needs a fresh one.
        gifts.submitGift(7001, 7001, 7001, 7001, 1, 2);
        toastIs("获取支付信息失败");
        gifts.submitGift(7001, 7001, 7001, 7003, 1, 1);
        toastIs("该投票不能送这个礼物");
        gifts.submitGift(7001, 7001, 7001, 7999, 1, 1);
        toastIs("礼物不存在");
    }

    @Test
    public void aPaidGiftIsThankedAndClosesTheList() {
        login();
        GiftListActivity gifts = voteGifts(7001, 7001, 7001);
        // Success is set before the give so that the pay dialog's answer counts as paid. The
        // finally block sets the result back to cancel.
        Pingpp.setPayResult("success");
        try {
            give(gifts, 0);
            payWith(R.id.btn_wechat_pay);
            toastIs("赠送成功");
            assertTrue(gifts.isFinishing());
        } finally {
            Pingpp.setPayResult("cancel");
        }
    }

    @Test
    public void anEventsLivePlayLinkOpensTheLivePlayer() {
        EventDetailsActivity.startById(caller(), 7003);
        EventDetailsActivity details = Robolectric.buildActivity(EventDetailsActivity.class, started()).setup().get();
        WebView web = (WebView) details.findViewById(R.id.webView);
        until(() -> "http://web.app.example/game/7003".equals(shadowOf(web).getLastLoadedUrl()));

        // A LivePlay link with a numeric id is taken over by the client (it returns true). It
        // opens the live player with that id and this event's id.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://web.app.example/LivePlay/12"));
        Intent live = started();
        assertEquals(LivePlayerActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(12, live.getLongExtra("live_id", 0));
        assertEquals(7003, live.getLongExtra("event_id", 0));
    }

    @Test
    public void anArticleWithNoRewardsHidesTheSummary() {
        ArticleDetailsActivity.start(caller(), 2);
        ArticleDetailsActivity article = Robolectric.buildActivity(ArticleDetailsActivity.class, started()).setup().get();
        WebView web = (WebView) article.findViewById(R.id.webView);
        View summary = article.findViewById(R.id.layout_reward);
        // The summary is forced visible first, so the wait for GONE proves that the page-finished
        // handling hid it for this article.
        summary.setVisibility(View.VISIBLE);
        // The shadow WebView loads nothing, so the client's onPageFinished is called by hand with
        // the last loaded URL.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        until(() -> summary.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, article.findViewById(R.id.btn_reward).getVisibility());
    }
}
