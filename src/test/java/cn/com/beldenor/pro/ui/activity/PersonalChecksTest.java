/*
 * Checks the edge cases the personal centre and sharing depend on: a guest, a token the server has
 * logged out, a share target whose app is absent, and a web page opened without a back flag. Each
 * test reseeds the backend and reuses helpers from PersonalJobsTest and VideoJobsTest to open
 * screens and tap share items. It then asserts what stays hidden, which screen is started, and
 * what the share log records.
 */
package cn.com.beldenor.pro.ui.activity;

import static cn.com.beldenor.pro.Screens.opened;
import static cn.com.beldenor.pro.Screens.until;
import static cn.com.beldenor.pro.ui.activity.PersonalJobsTest.install;
import static cn.com.beldenor.pro.ui.activity.PersonalJobsTest.lastShare;
import static cn.com.beldenor.pro.ui.activity.PersonalJobsTest.personalTab;
import static cn.com.beldenor.pro.ui.activity.PersonalJobsTest.tapShareItem;
import static cn.com.beldenor.pro.ui.activity.PersonalJobsTest.text;
import static cn.com.beldenor.pro.ui.activity.VideoJobsTest.app;
import static cn.com.beldenor.pro.ui.activity.VideoJobsTest.host;
import static cn.com.beldenor.pro.ui.activity.VideoJobsTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.SharePanel;
import cn.com.beldenor.pro.ShareDialog;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.data.SimpleUserInfo;
import cn.com.beldenor.pro.http.AsyncResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.web.JsBridge;

import cz.msebera.android.httpclient.Header;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The checks the personal centre and sharing rest on: a guest, a token the server dropped, a missing app. */
@RunWith(RobolectricTestRunner.class)
public class PersonalChecksTest {

    @Before
    public void freshServer() {
        // Every test starts from the seed, so counts such as the two friends hold.
        backend.Backend.reseed(null);
    }

    @Test
    public void aGuestSeesTheLoginEntryAndNoBalance() {
        MainActivity main = personalTab();
        assertEquals("未登录", text(main, R.id.user_nickname));
        assertEquals("登录/注册", text(main.findViewById(R.id.item_login_or_edit),
                R.id.personal_title));
        // Without a user, the balance and the personal home entries are hidden.
        assertEquals(View.GONE, main.findViewById(R.id.layout_balance).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.item_personal_home).getVisibility());

        main.findViewById(R.id.item_login_or_edit).performClick();
        // opened asserts that the login screen was started from the main screen.
        opened(main, LoginActivity.class);

        main.findViewById(R.id.item_settings).performClick();
        SettingsActivity settings = opened(main, SettingsActivity.class);
        // A guest's settings hide both the password change and the logout entries.
        assertEquals(View.GONE, settings.findViewById(R.id.item_modify_password).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.view_logout).getVisibility());
    }

    @Test
    public void aTokenTheServerDroppedShowsTheCountsButNoBalance() {
        SimpleUserInfo user = logIn();
        final boolean[] loggedOut = new boolean[1];
        // Logs out the token on the server, while the user stored locally by logIn is left as it
        // was.
        ApiClient.getInstance(app()).logout(user.getToken(), new AsyncResultHandler() {
            @Override
            public void onRequestSuccess(int requestCode, int statusCode, Header[] headers, RequestResult result) {
                loggedOut[0] = true;
            }

            @Override
            public void onRequestFailure(int requestCode, int statusCode, Header[] headers, RequestResult result, Throwable e) {
                throw new AssertionError(e);
            }
        });
        until(() -> loggedOut[0]);

        MainActivity main = personalTab();
        View friends = main.findViewById(R.id.tab_friends);
        // The friend count still arrives for the dropped token.
        until(() -> "2".equals(text(friends, R.id.item_count)));
        // the balance would be in within this time (the server refuses the token)
        long later = System.currentTimeMillis() + 1000;
        until(() -> System.currentTimeMillis() > later);
        assertEquals("", text(main, R.id.text_balance));
    }

    @Test
    public void aPlatformWhoseAppIsMissingSharesNothing() {
        Activity screen = host();
        SharePanel panel = new SharePanel(screen).setTitle("邀请").setTargetUrl("http://a.example/");
        panel.show();
        // Positions 2 and 0 need their platform's app, which is not installed, so each shows an
        // install toast and nothing reaches the share log.
        tapShareItem(2);
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
        tapShareItem(0);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("UMShareAPI").isEmpty());

        // Once that package is present, position 3 shares, and the log line names the platform and
        // the title.
        install("com.tencent.mobileqq");
        tapShareItem(3);
        assertTrue(lastShare().startsWith("share to QZONE: title=邀请"));
    }

    @Test
    public void aGuestSharingToTheDanceCircleIsSentToLogIn() {
        Activity screen = host();
        // Position 0 is the dance-circle entry; for a guest it starts LoginActivity instead of the
        // share edit screen.
        new ShareDialog(screen).setTitle("民族舞《孔雀》").setRelatedType(1).setRelatedId(4002).show();
        tapShareItem(0);
        opened(screen, LoginActivity.class);
    }

    @Test
    public void aUserWebHomeOpenedOnItsOwnOpensTheUserCentre() {
        Activity host = host();
        UserCenterWebActivity.start(host, 3);
        UserCenterWebActivity page = opened(host, UserCenterWebActivity.class);
        WebView web = page.findViewById(R.id.webView);
        ((JsBridge) shadowOf(web).getJavascriptInterface("WuPuApp")).wutalkopen(3);
        android.content.Intent centre = shadowOf(page).getNextStartedActivity();
        assertEquals(OtherUserCenterActivity.class.getName(), centre.getComponent().getClassName());
        assertEquals(3, centre.getLongExtra("user_id", 0));
        assertTrue(centre.getBooleanExtra("is_back", false));
    }
}
