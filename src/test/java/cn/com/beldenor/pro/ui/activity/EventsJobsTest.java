/*
 * Opens the events, gift, news and article screens the way the app does and checks what they list
 * and which screen each tap opens. The pattern is to call a screen's static start method from a
 * bare caller activity, take that intent back with started(), and build the real activity from it.
 * Lists and dialogs fill later, so checks wait through until before they read. The package-level
 * helpers here are shared with EventsChecksTest. started() consumes one queued intent per call, so
 * intents are read in the order the screens launched them.
 */
package cn.com.beldenor.pro.ui.activity;

import static cn.com.beldenor.pro.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.EventListItem;
import cn.com.beldenor.pro.data.NewsListItem;
import cn.com.beldenor.pro.data.OrderInfo;
import cn.com.beldenor.pro.data.SimpleVideoListItem;
import cn.com.beldenor.pro.ui.fragment.EventFragment;
import cn.com.beldenor.pro.ui.fragment.EventListFragment;
import cn.com.beldenor.pro.ui.fragment.FindFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The events, gifts and news jobs (49–55), each from its screen against the backend stand-in's seed (ids 7000+). */
@RunWith(RobolectricTestRunner.class)
public class EventsJobsTest {

    /**
     * A plain activity that is set up and returned only to act as the context a screen's start
     * method launches from.
     */
    static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static Intent started() {
        // Waits until the application has a queued started activity, then takes it off the queue.
        // Each call therefore returns the next intent in launch order, and a second call waits for
        // a new one.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The titles of this area's events in a list, in its order (other areas' rows left out). */
    static List<String> eventTitles(ListView list) {
        List<String> titles = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Keeps only EventListItems whose id divided by 1000 is 7. For example, 7003 gives 7
            // and is kept, while 5001 gives 5 and is dropped. Header and other non-event rows fail
            // the instanceof test.
            if (item instanceof EventListItem && ((EventListItem) item).getId() / 1000 == 7) {
                titles.add(((EventListItem) item).getTitle());
            }
        }
        return titles;
    }

    static ListView listOf(Fragment fragment) {
        // Uses the fragment's own view, so the fragment must already have created its view.
        return (ListView) fragment.getView().findViewById(R.id.listview);
    }

    /** Signs the seed user in, as the login screen does: the server's user and token, saved. */
    static void login() {
        LiveJobsTest.logIn("13800000001", "dance123");
    }

    static void give(Activity screen, int row) {
        ListView list = (ListView) screen.findViewById(R.id.listView);
        // Asks the adapter for a fresh row view (no recycled view) and clicks its give button.
        // This relies on the adapter wiring the button inside getView.
        list.getAdapter().getView(row, null, list).findViewById(R.id.btn_give).performClick();
    }

    static void payWith(int channelButton) {
        // Waits until the latest dialog exists and is showing, then clicks the payment channel the
        // caller named by button id.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(channelButton).performClick();
    }

    static boolean paymentAsked() {
        // Becomes true as soon as anything is logged under the Pingpp tag, which is taken as the
        // sign that a payment call was made.
        return !ShadowLog.getLogsForTag("Pingpp").isEmpty();
    }

    @Test
    public void theEventsTabListsTheRecommendedEventsThenAllOfThem() {
        // Tab index 1 goes to the main screen's start method, and the activity is then built from
        // the intent it queued.
        MainActivity.startAtTab(caller(), 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started()).setup().get();
        // The events tab fragment is found by using the tab's title string as its fragment tag.
        Fragment events = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.tab_text_event));
        until(() -> !events.getChildFragmentManager().getFragments().isEmpty());
        Fragment recommended = events.getChildFragmentManager().getFragments().get(0);
        assertTrue(recommended instanceof EventFragment);
        ListView list = listOf(recommended);
        // The recommended list fills later, so the test waits for exactly two titles from this
        // area before it compares their order.
        until(() -> eventTitles(list).size() == 2);
        assertEquals("[街舞公开赛, 全国少儿舞蹈大赛]", eventTitles(list).toString());

        ((ViewPager) events.getView().findViewById(R.id.tab_viewpager)).setCurrentItem(1);
        // Paging to item 1 makes the pager create its second child, the full event list.
        until(() -> events.getChildFragmentManager().getFragments().size() == 2);
        Fragment all = events.getChildFragmentManager().getFragments().get(1);
        assertTrue(all instanceof EventListFragment);
        ListView allList = listOf(all);
        until(() -> eventTitles(allList).size() == 4);
        assertEquals("[街舞公开赛, 民族舞编导展演, 全国少儿舞蹈大赛, 广场舞邀请赛]", eventTitles(allList).toString());

        // The item at position 2 is read before the click so its id can be matched against the
        // data extra the details screen receives.
        EventListItem second = (EventListItem) allList.getAdapter().getItem(2);
        allList.performItemClick(null, 2, 0);
        Intent details = started();
        assertEquals(EventDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(second.getId(), ((EventListItem) details.getParcelableExtra("data")).getId());
    }

    @Test
    public void theOlderEventScreensListTheRecommendedEventsFirst() {
        // Built first: building a screen runs the looper, which does not end while a list's pull header scrolls.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EventListActivity.start(caller());
        EventListActivity events = Robolectric.buildActivity(EventListActivity.class, started()).setup().get();
        until(() -> !events.getSupportFragmentManager().getFragments().isEmpty());
        ListView list = listOf(events.getSupportFragmentManager().getFragments().get(0));
        until(() -> eventTitles(list).size() == 2);
        assertEquals("[街舞公开赛, 全国少儿舞蹈大赛]", eventTitles(list).toString());

        // The find fragment is added to the host built earlier and committed at once, so its child
        // fragments can be awaited right away.
        FindFragment find = new FindFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, find).commitNow();
        until(() -> !find.getChildFragmentManager().getFragments().isEmpty());
        Fragment first = find.getChildFragmentManager().getFragments().get(0);
        assertTrue(first instanceof EventFragment);
        ListView findList = listOf(first);
        until(() -> eventTitles(findList).size() == 2);
    }

    @Test
    public void theLiveHeaderOpensTheLivePage() throws Exception {
        // Copies every seed file into a new temp directory and adds one more config file there.
        // The live settings then apply without changing the shared seed directory.
        File seed = Files.createTempDirectory("events-seed").toFile();
        for (File file : new File("stubs/backend/seed").listFiles()) {
            Files.copy(file.toPath(), new File(seed, file.getName()).toPath());
        }
        Files.write(new File(seed, "zz-live.json").toPath(), ("{\"configs\": {\"global\": {\"livestatus\": \"0\","
                + " \"liveurl\": \"http://m.live.app.example/item_7001.html\", \"liveimage\": \"\", \"livetitle\": \"少儿舞蹈大赛直播\"}}}").getBytes("UTF-8"));
        // The server is reseeded from the copy. The finally block reseeds with null, the same call
        // LiveChecksTest makes before each test, so later tests do not get this live config.
        Backend.reseed(seed.getPath());
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            EventFragment fragment = EventFragment.newInstance();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            ListView list = listOf(fragment);
            // Waits for two header views. Position 1 of the adapter is the second header, the live
            // one, whose title is read and which is clicked.
            until(() -> list.getHeaderViewsCount() == 2);
            View header = list.getAdapter().getView(1, null, list);
            assertEquals("少儿舞蹈大赛直播", ((TextView) header.findViewById(R.id.title)).getText().toString());
            header.performClick();
            Intent web = started();
            assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("http://m.live.app.example/item_7001.html", web.getStringExtra("url"));
        } finally {
            Backend.reseed(null);
        }
    }

    @Test
    public void eventDetailsByIdLoadsItsPageAndItsPlayLinkOpensTheVideoPlayer() {
        EventDetailsActivity.startById(caller(), 7001);
        EventDetailsActivity details = Robolectric.buildActivity(EventDetailsActivity.class, started()).setup().get();
        WebView web = (WebView) details.findViewById(R.id.webView);
        until(() -> "http://web.app.example/game/7001".equals(shadowOf(web).getLastLoadedUrl()));

        // A play link with a numeric id and a query string is taken over (true). It opens the
        // video player with this event's id and a video item whose id is the number after play/.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://web.app.example/play/1?from=game"));
        Intent video = started();
        assertEquals(VideoDetailsActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(7001, video.getLongExtra("event_id", 0));
        assertEquals(1, ((SimpleVideoListItem) video.getParcelableExtra("videoItem")).getId());
        // Links whose text after "play/" or "LivePlay/" is no id load as pages.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://web.app.example/display/news"));
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://web.app.example/LivePlay/list"));

        // The title bar's right image button shows a popup window, which is checked through the
        // application's latest popup.
        details.findViewById(R.id.titlebar_btn_right_image).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void votingWithAGiftEndsInThePaymentServicesUnpaidAnswer() {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftListActivity.class)
                .putExtras(GiftListActivity.buildArguments(7001, 7001, 7001));
        GiftListActivity gifts = Robolectric.buildActivity(GiftListActivity.class, intent).setup().get();
        ListView list = (ListView) gifts.findViewById(R.id.listView);
        until(() -> list.getAdapter() != null);
        // The vote gives exactly two gifts, so row 1 is the last one.
        assertEquals(2, list.getAdapter().getCount());

        give(gifts, 1);
        payWith(R.id.btn_alipay);
        // Once the payment call is logged, idling the main looper runs the queued answer. No toast
        // and an open screen mean the answer did not take the success path.
        until(EventsJobsTest::paymentAsked);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        assertFalse(gifts.isFinishing());
    }

    @Test
    public void aGiftForAnOrderAsksThePaymentServiceForItsPrice() {
        // The order carries only a type, an object id and a title, and GiftList2Activity receives
        // it through its start method.
        OrderInfo order = new OrderInfo();
        order.setOrderType(1);
        order.setObjectId(1);
        order.setTitle("古典舞");
        GiftList2Activity.start(caller(), order);
        GiftList2Activity gifts = Robolectric.buildActivity(GiftList2Activity.class, started()).setup().get();
        ListView list = (ListView) gifts.findViewById(R.id.listView);
        until(() -> list.getAdapter() != null);
        // Row 1's gift name is read from a freshly built row view.
        assertEquals("奖杯", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.gift_name)).getText().toString());

        give(gifts, 1);
        payWith(R.id.btn_wechat_pay);
        until(EventsJobsTest::paymentAsked);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        assertFalse(gifts.isFinishing());
    }

    @Test
    public void theNewsListOpensAnArticle() {
        NewsListActivity.start(caller());
        NewsListActivity news = Robolectric.buildActivity(NewsListActivity.class, started()).setup().get();
        ListView list = (ListView) news.findViewById(R.id.listview);
        // The test waits until position 1 holds a NewsListItem and then clicks that same position.
        // The article id in the intent must therefore be that item's id.
        until(() -> list.getAdapter().getItem(1) instanceof NewsListItem);
        NewsListItem first = (NewsListItem) list.getAdapter().getItem(1);
        assertFalse(first.getTitle().isEmpty());

        list.performItemClick(null, 1, 0);
        Intent article = started();
        assertEquals(ArticleDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(first.getId(), article.getLongExtra("article_id", 0));
    }

    @Test
    public void anArticleShowsItsRewardSummaryAndTakesAReward() {
        ArticleDetailsActivity.start(caller(), 7001);
        ArticleDetailsActivity article = Robolectric.buildActivity(ArticleDetailsActivity.class, started()).setup().get();
        WebView web = (WebView) article.findViewById(R.id.webView);
        // Read right after setup with no wait, so the URL is loaded while the screen is created.
        assertEquals("http://web.app.example/home/article/7001", shadowOf(web).getLastLoadedUrl());

        // The shadow WebView loads no page, so onPageFinished is called by hand to run what the
        // screen does after a load.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        TextView summary = (TextView) article.findViewById(R.id.text_reward_amount);
        until(() -> article.findViewById(R.id.layout_reward).getVisibility() == View.VISIBLE);
        // startsWith allows for more text after the count and the total.
        assertTrue(summary.getText().toString().startsWith("2人打赏，共20.0元"));

        View reward = article.findViewById(R.id.btn_reward);
        // The click is repeated on every poll until a started activity is queued, so an early
        // click that starts nothing does not fail the test.
        until(() -> {
            reward.performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        // The order passed on has type 4, the article's id as its object and the article title.
        OrderInfo order = started().getParcelableExtra("order_info");
        assertEquals(4, order.getOrderType());
        assertEquals(7001, order.getObjectId());
        assertEquals("少儿舞蹈大赛落幕", order.getTitle());
    }

    @Test
    public void newsDetailsShowsItsPage() {
        NewsDetailsActivity.start(caller(), "http://web.app.example/home/article/1");
        NewsDetailsActivity news = Robolectric.buildActivity(NewsDetailsActivity.class, started()).setup().get();
        // The URL given to start is the one the web view loads.
        assertEquals("http://web.app.example/home/article/1", shadowOf((WebView) news.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
