/*
 * Exercises the personal tab, its settings and web pages, and the sharing paths against the
 * backend's seed. Screens are opened through a host activity and the opened helper. Lists are
 * awaited with until, and shares are read back from the last log line under the share tag.
 * install, tapShareItem and lastShare must be used in that order: a target app is installed before
 * its share item is tapped, and lastShare reads what that tap logged. PersonalChecksTest relies on
 * the same helpers.
 */
package cn.com.beldenor.pro.ui.activity;

import static cn.com.beldenor.pro.Screens.click;
import static cn.com.beldenor.pro.Screens.opened;
import static cn.com.beldenor.pro.Screens.settle;
import static cn.com.beldenor.pro.Screens.until;
import static cn.com.beldenor.pro.ui.activity.VideoJobsTest.app;
import static cn.com.beldenor.pro.ui.activity.VideoJobsTest.host;
import static cn.com.beldenor.pro.ui.activity.VideoJobsTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.SettingsStore;
import cn.com.beldenor.pro.ShareDialog;
import cn.com.beldenor.pro.data.FriendsUserInfo;
import cn.com.beldenor.pro.data.ShareInfo;
import cn.com.beldenor.pro.data.SimpleVideoListItem;
import cn.com.beldenor.pro.ui.training.course.CourseDetailsActivity;
import cn.com.beldenor.pro.web.JsBridge;

import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import in.srain.cube.request.RequestCacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The personal centre's jobs from the personal tab, the web pages and sharing, against the backend
 * stand-in's seed (user 1 follows users 2 and 3, user 3000 follows user 1, user 1's balance 128.5).
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {

    /**
     * The seed's data for each test; as the app's start does, the cube disk cache opens before a
     * screen started on its own (see LiveJobsTest).
     */
    @Before
    public void freshServer() {
        backend.Backend.reseed(null);
        // Opens the cube disk cache, as the comment above explains, so cached list requests have a
        // disk cache behind them.
        RequestCacheManager.getInstance().getDiskCacheProvider().openDiskCacheAsync();
    }

    /** The main screen opened at its personal tab, as the app does. */
    static MainActivity personalTab() {
        Activity host = host();
        // Tab index 4 is the personal tab.
        MainActivity.startAtTab(host, 4);
        return opened(host, MainActivity.class);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The platform's app is on the device (the share stand-in checks this as the share SDK does). */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registers the package with Robolectric's package manager, so checks for that app find it
        // installed.
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** Taps an item of the share popup that is showing. */
    static void tapShareItem(int position) {
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        // Asserts the popup is still showing, so a tap cannot land on a dismissed panel.
        assertTrue(popup.isShowing());
        ((GridView) popup.getContentView().findViewById(R.id.gridView)).performItemClick(null, position, position);
    }

    /** What the share stand-in was last asked to share. */
    static String lastShare() {
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UMShareAPI");
        // Takes the newest log line under the share tag; it throws if nothing was shared.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void personalTabShowsTheServersUserAndBalance() {
        logIn();
        MainActivity main = personalTab();
        assertEquals("林小舞", text(main, R.id.user_nickname));
        // The seed user follows two users and has one follower; the counts arrive asynchronously,
        // hence the wait on the first count.
        until(() -> "2".equals(text(main.findViewById(R.id.tab_friends), R.id.item_count)));
        assertEquals("1", text(main.findViewById(R.id.tab_followers), R.id.item_count));

        main.findViewById(R.id.layout_balance).performClick();
        // The balance appears after the layout is clicked, shown with two decimals and a unit
        // suffix, so 128.5 reads as 128.50元.
        until(() -> "128.50元".equals(text(main, R.id.text_balance)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.text_balance).getVisibility());

        // The menu's entries start their screens.
        int[] items = {R.id.item_personal_home, R.id.item_upload_list, R.id.item_subscribe, R.id.item_download};
        Class<?>[] screens = {StarSpaceActivity.class, UploadListActivity.class, LiveSubscribeListActivity.class,
                DownloadManagerActivity.class};
        // Each click's started intent is popped in turn and matched with the screen at the same
        // index.
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void friendsAreWhomTheUserFollowsAndOpenTheirSpaceByRole() {
        logIn();
        MainActivity main = personalTab();
        main.findViewById(R.id.tab_friends).performClick();
        FriendsListActivity friends = opened(main, FriendsListActivity.class);
        GridView grid = friends.findViewById(R.id.gridview);
        // The grid's first row is its header's.
        until(() -> grid.getItemAtPosition(3) != null);
        assertEquals("杨老师", ((FriendsUserInfo) grid.getItemAtPosition(3)).getNickName());
        assertEquals("星光舞蹈学校", ((FriendsUserInfo) grid.getItemAtPosition(4)).getNickName());
        assertEquals(null, grid.getItemAtPosition(5));

        grid.performItemClick(null, 3, 0);
        until(() -> shadowOf(friends).peekNextStartedActivity() != null);
        // User 2 opens FamousSpaceActivity, whereas follower 3000 below opens StarSpaceActivity,
        // so the screen depends on the user.
        assertEquals(2, opened(friends, FamousSpaceActivity.class).getIntent().getLongExtra("user_id", 0));
    }

    @Test
    public void followersAreWhoFollowTheUserAndOpenTheirSpaceByRole() {
        logIn();
        MainActivity main = personalTab();
        main.findViewById(R.id.tab_followers).performClick();
        FollowersListActivity followers = opened(main, FollowersListActivity.class);
        GridView grid = followers.findViewById(R.id.gridview);
        until(() -> grid.getItemAtPosition(3) != null);
        assertEquals("舞友小周", ((FriendsUserInfo) grid.getItemAtPosition(3)).getNickName());
        assertEquals(null, grid.getItemAtPosition(4));

        grid.performItemClick(null, 3, 0);
        until(() -> shadowOf(followers).peekNextStartedActivity() != null);
        assertEquals(3000, opened(followers, StarSpaceActivity.class).getIntent().getLongExtra("user_id", 0));

        // Another account's followers while the first page is still cached: its own.
        LiveJobsTest.logIn("13800000002", "teacher88");
        FollowersListActivity.start(main);
        GridView others = opened(main, FollowersListActivity.class).findViewById(R.id.gridview);
        until(() -> others.getItemAtPosition(3) != null);
        assertEquals("林小舞", ((FriendsUserInfo) others.getItemAtPosition(3)).getNickName());
    }

    @Test
    public void settingsStoreTheNetworkSwitchAndClearTheCache() throws IOException {
        logIn();
        try (FileOutputStream out = new FileOutputStream(new File(app().getCacheDir(), "personal-test.tmp"))) {
            // 2048 bytes are written into the cache directory, so the clear has something to
            // remove.
            out.write(new byte[2048]);
        }
        MainActivity main = personalTab();
        main.findViewById(R.id.item_settings).performClick();
        SettingsActivity settings = opened(main, SettingsActivity.class);

        boolean enabled = SettingsStore.getInstance(app()).isMobileNetworkEnabled();
        settings.findViewById(R.id.item_mobile_network_enable).findViewById(R.id.settings_switch).performClick();
        // One click on the switch flips the stored mobile network flag.
        assertEquals(!enabled, SettingsStore.getInstance(app()).isMobileNetworkEnabled());

        View clearCache = settings.findViewById(R.id.item_clear_cache);
        String shown = text(clearCache, R.id.settings_value);
        clearCache.performClick();
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The toast joins its message with the size shown before clearing, and afterwards the
        // cache directory is empty.
        assertEquals("已清除缓存" + shown, ShadowToast.getTextOfLatestToast());
        assertEquals(0, app().getCacheDir().list().length);
    }

    @Test
    public void aboutShowsTheVersionAndTheBundledPage() {
        MainActivity main = personalTab();
        main.findViewById(R.id.item_about).performClick();
        AboutActivity about = opened(main, AboutActivity.class);
        assertEquals("1.0", about.mVersionName.getText().toString());
        assertEquals("file:///android_asset/about.htm", shadowOf(about.mWebView).getLastLoadedUrl());
        assertEquals("关于我们", text(about, R.id.titlebar_title));
    }

    @Test
    public void inviteSharesTheDownloadLinkThroughTheSharePanel() {
        install("com.tencent.mm");
        MainActivity main = personalTab();
        main.findViewById(R.id.item_invite).performClick();
        // With that app installed, position 1 shares the invite string as title and text with the
        // download link; the image part is split off before comparing.
        tapShareItem(1);
        assertEquals("share to WEIXIN_CIRCLE: title=" + main.getString(R.string.text_invite_string)
                + " text=" + main.getString(R.string.text_invite_string)
                + " url=http://a.app.qq.com/o/simple.jsp?pkgname=cn.com.beldenor.pro", lastShare().split(" image=")[0]);
    }

    @Test
    public void shareDialogSendsTheItemToAPlatformOrToTheDanceCircle() {
        logIn();
        Activity screen = host();
        ShareDialog dialog = new ShareDialog(screen).setTitle("民族舞《孔雀》").setText("孔雀的手形")
                .setTargetUrl("http://m.video.example/video/4002").setImage(new UMImage(screen, "http://img.example/1.png"))
                .setRelatedType(1).setRelatedId(4002);
        dialog.show();
        // Weibo takes the title as its text.
        tapShareItem(5);
        assertEquals("share to SINA: title=null text=民族舞《孔雀》 url=http://m.video.example/video/4002",
                lastShare().split(" image=")[0]);

        dialog.show();
        // Position 0 starts ShareEditActivity with a ShareInfo carrying the title, the related id
        // 4002 and the image address.
        tapShareItem(0);
        ShareInfo info = opened(screen, ShareEditActivity.class).getIntent().getParcelableExtra("extra_data");
        assertEquals("民族舞《孔雀》", info.getTitle());
        assertEquals(4002, info.getRelatedId());
        assertEquals("http://img.example/1.png", info.getImageUrl());
    }

    @Test
    public void aCourseIsSharedThroughTheShareBuilder() {
        install("com.tencent.mobileqq");
        // Course 8001 loads its title from the server; the share link carries the course id and a
        // company id.
        Intent intent = new Intent(app(), CourseDetailsActivity.class).putExtras(CourseDetailsActivity.newArguments(8001));
        CourseDetailsActivity course = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().get();
        until(() -> "少儿中国舞启蒙班".equals(text(course, R.id.text_title)));
        click(course, R.id.titlebar_btn_right_image);
        tapShareItem(3);
        assertEquals("share to QQ: title=少儿中国舞启蒙班 text=从基本功到小组合"
                + " url=https://m.courses.example/space/User/CourseDetail/8001?companyid=8004", lastShare().split(" image=")[0]);
    }

    @Test
    public void userWebHomeBridgesSharePlayAndOpenToThePage() {
        Activity host = host();
        UserCenterWebActivity.startWithBack(host, 1, true);
        UserCenterWebActivity page = opened(host, UserCenterWebActivity.class);
        WebView web = page.findViewById(R.id.webView);
        // Opening with startWithBack for user 1 loads that user's space page.
        assertEquals("https://ui.app.example/Space/1", shadowOf(web).getLastLoadedUrl());
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("WuPuApp");

        install("com.tencent.mm");
        // The link passed to share is not used; the logged line carries the app's space address
        // for user 1.
        bridge.share("林小舞的主页", "http://img.example/1.png", "爱跳古典舞", "http://elsewhere.example/");
        settle();
        tapShareItem(0);
        assertTrue(lastShare().startsWith("share to WEIXIN: title=林小舞的主页 text=爱跳古典舞 url=http://m.video.example/Space/1"));

        // videoplay starts a screen whose videoItem extra holds id 4002.
        bridge.videoplay(4002);
        until(() -> shadowOf(page).peekNextStartedActivity() != null);
        SimpleVideoListItem video = shadowOf(page).getNextStartedActivity()
                .getParcelableExtra("videoItem");
        assertEquals(4002, video.getId());

        // On a page opened with the back flag, wutalkopen finishes the page instead of starting a
        // centre.
        bridge.wutalkopen(1);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aWebPageOpensItsUrlUnderItsTitle() {
        Activity host = host();
        CommonWebActivity.start(host, "http://m.live.example/live/1", "直播");
        CommonWebActivity web = opened(host, CommonWebActivity.class);
        // The common web screen loads the address it was started with and shows the given title.
        assertEquals("http://m.live.example/live/1", shadowOf(web.mWebView).getLastLoadedUrl());
        assertEquals("直播", text(web, R.id.titlebar_title));
    }
}
