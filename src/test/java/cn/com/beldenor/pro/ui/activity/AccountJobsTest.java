/*
 * Drives the account screens under Robolectric, each test working as a user would. It opens a
 * screen from the intent that another screen's start method queued, types into fields, clicks
 * buttons, and waits with AsyncWait until the screen finishes or a toast appears. Results are
 * checked three ways: the user kept by SettingsStore, the latest toast, and the server's own
 * record, read through ApiClient with handler or, for the profile, over a separate URLConnection
 * in serverUser. Children started for a result are opened by tapRow, which records their request
 * code so that handBack can deliver their result to the parent.
 */
package cn.com.beldenor.pro.ui.activity;

import static cn.com.beldenor.pro.Screens.whileRequestsWait;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beldenor.pro.AsyncWait;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.SettingsStore;
import cn.com.beldenor.pro.adapter.UserInfoAdapter;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.data.SimpleUserInfo;
import cn.com.beldenor.pro.data.SocialUserInfo;
import cn.com.beldenor.pro.data.UserDetailInfo;
import cn.com.beldenor.pro.http.AsyncResultHandler;
import cn.com.beldenor.pro.http.RequestResult;

import backend.Backend;

import com.brivatec.json.JsonUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account's jobs, each from its screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Runs after every test, pass or fail: it clears both social accounts given to UMShareAPI and
     * calls Backend.reseed(null), so state that one test set up or changed through these does not
     * carry into the next.
     */
    @After
    public void reset() {
        UMShareAPI.setAccount(SHARE_MEDIA.QQ, null);
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, null);
        Backend.reseed(null);
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so each call gives the
     * next queued start, or null once none is left.
     */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * setup() runs create, start, postCreate, resume and visible, so the returned screen is
     * resumed with its views laid out.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * A plain resumed Activity, used only as the context passed to the screens' static start
     * methods; the intent they start is then read back by started.
     */
    static Activity host() {
        return open(Activity.class, null);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Clicks without running the main looper, so callers wait with AsyncWait for anything the
     * click posts or sends.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static void showTab(Activity activity, int tab) {
        ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        // Switching tabs posts work to the main looper; idling it lets the new tab's views exist
        // before the caller types into them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String toast() {
        // Only the latest toast is kept, so a test expecting a second toast with the same text
        // calls ShadowToast.reset() first, as editTheNicknameAndTheRegion does.
        return ShadowToast.getTextOfLatestToast();
    }

    static SimpleUserInfo storedUser() {
        // Reads the same store the screens write to after a login, so it shows what the app kept
        // rather than what the server holds.
        return SettingsStore.getInstance(RuntimeEnvironment.getApplication()).getUserInfo();
    }

    static LoginActivity loginScreen() {
        // Goes through LoginActivity's own start method, so the opened screen gets the extras the
        // app itself puts in the intent.
        LoginActivity.start(host());
        return open(LoginActivity.class, started());
    }

    /** What /account/login answers: the user, or the server's refusal. */
    static Object login(String passport, String password) {
        // A one-element array lets the anonymous handler store the answer where this method can
        // poll it. Refusals also arrive through onRequestSuccess, because onRequestFailure throws.
        // A good password therefore yields a SimpleUserInfo and a refused one yields some other
        // object, which the tests tell apart with instanceof.
        final Object[] reply = new Object[1];
        ApiClient.getInstance(RuntimeEnvironment.getApplication()).loginWithPassword(passport, password, handler(reply));
        AsyncWait.until(() -> reply[0] != null);
        return reply[0];
    }

    static void signIn() {
        // Stores the session that the app would keep after a password login as user 1, so screens
        // needing a signed-in user can be opened directly; the cast fails the test if the password
        // is refused.
        SettingsStore.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo((SimpleUserInfo) login("13800000001", "dance123"));
    }

    /** The user as the server keeps it, asked on a connection of its own: the app's one client drops a waiting request's token when the app sends another. */
    static UserDetailInfo serverUser() {
        try {
            // The stored token goes into the token request header, so the server answers for the
            // signed-in user; the call depends on a user already being stored.
            URLConnection connection = new URL("http://api.service.example/user/getUserInfo").openConnection();
            connection.setRequestProperty("token", storedUser().getToken());
            try (Scanner answer = new Scanner(connection.getInputStream(), "UTF-8")) {
                // With the delimiter set to the start of input, next() returns the whole body as
                // one token. The envelope's data field is then parsed a second time, into
                // UserDetailInfo.
                BaseResponse response = JsonUtils.fromJson(answer.useDelimiter("\\A").next(), BaseResponse.class);
                return JsonUtils.fromJson(response.getData(), UserDetailInfo.class);
            }
        } catch (IOException e) {
            // Any I/O failure turns into a test failure instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    static AsyncResultHandler handler(final Object[] reply) {
        // Only a success fills reply[0]; a failure throws an AssertionError carrying the HTTP
        // status and cause.
        return new AsyncResultHandler() {
            @Override
            public void onRequestSuccess(int requestCode, int statusCode, Header[] headers, RequestResult result) {
                reply[0] = result.getResult();
            }

            @Override
            public void onRequestFailure(int requestCode, int statusCode, Header[] headers, RequestResult result, Throwable e) {
                throw new AssertionError("request failed: " + statusCode, e);
            }
        };
    }

    /** Sends a code to the phone from the screen's SMS button and types the code the server sent. */
    static void sendAndTypeCode(Activity screen, String phone) {
        // Works on any screen with fields edit_phone and edit_mcode and a button btn_sms, such as
        // login, registration and social binding.
        type(screen, R.id.edit_phone, phone);
        click(screen, R.id.btn_sms);
        // Waiting for the SMS button to turn disabled tells the test that the send went through
        // before the code is read back with Backend.lastSmsCode.
        AsyncWait.until(() -> !screen.findViewById(R.id.btn_sms).isEnabled());
        type(screen, R.id.edit_mcode, Backend.lastSmsCode(phone));
    }

    @Test
    public void passwordLoginStoresTheUserAndCloses() {
        LoginActivity login = loginScreen();
        type(login, R.id.edit_username, "13800000001");
        type(login, R.id.edit_password, "dance123");
        click(login, R.id.btn_login);
        AsyncWait.until(login::isFinishing);
        // Checks the seeded user's id and a non-empty token, then the toast, then that the
        // passport is remembered for the next login.
        assertEquals(1, storedUser().getId());
        assertTrue(storedUser().getToken().length() > 0);
        assertEquals("登录成功", toast());
        assertEquals("13800000001", SettingsStore.getInstance(login).getLastUserPassport());
    }

    @Test
    public void quickLoginWithTheCodeTheServerSent() {
        LoginActivity login = loginScreen();
        // Tab 1 is the tab whose phone and code fields sendAndTypeCode fills.
        showTab(login, 1);
        sendAndTypeCode(login, "13800000001");
        // The button's countdown text is read right after the send, before any time passes, so it
        // still shows its first value.
        assertEquals("60秒后重新获取", ((TextView) login.findViewById(R.id.btn_sms)).getText().toString());
        click(login, R.id.btn_login);
        AsyncWait.until(login::isFinishing);
        assertEquals(1, storedUser().getId());
        assertEquals("登录成功", toast());
    }

    @Test
    public void socialLoginRegistersTheAccountOnceAndSignsItInAgain() {
        // The map gives the profile fields returned for the QQ account. The first login creates a
        // user from it, so nickname, portrait and, on the server, the area all come from this map.
        Map<String, String> qq = new HashMap<>();
        qq.put("openid", "qq-2001");
        qq.put("screen_name", "QQ舞友");
        qq.put("profile_image_url", "http://qq.example/2001.png");
        qq.put("gender", "女");
        qq.put("province", "云南");
        qq.put("city", "大理");
        UMShareAPI.setAccount(SHARE_MEDIA.QQ, qq);
        LoginActivity login = loginScreen();
        click(login, R.id.login_qq);
        AsyncWait.until(login::isFinishing);
        SimpleUserInfo user = storedUser();
        assertEquals("QQ舞友", user.getNickName());
        assertEquals("http://qq.example/2001.png", user.getUserPortrait());
        // The area is read from the server, because SimpleUserInfo as stored by the app is not
        // what is checked here.
        assertEquals("大理", serverUser().getArea());

        LoginActivity again = loginScreen();
        click(again, R.id.login_qq);
        AsyncWait.until(again::isFinishing);
        // A second login with the same openid must reach the same id, meaning no second account,
        // yet with a different token, meaning a new session.
        assertEquals(user.getId(), storedUser().getId());
        assertNotEquals(user.getToken(), storedUser().getToken());
    }

    @Test
    public void registerByPhone() {
        // Registration opens the same way as login: through its start method, from a host, with
        // the queued intent.
        RegisterActivity.start(host());
        RegisterActivity register = open(RegisterActivity.class, started());
        sendAndTypeCode(register, "13900002001");
        type(register, R.id.edit_password, "leap2001");
        type(register, R.id.edit_nickname, "新舞友");
        click(register, R.id.btn_register);
        AsyncWait.until(register::isFinishing);
        // The screen sets RESULT_OK for the screen that started it. The final password login shows
        // that the new account exists on the server with that password.
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertEquals("新舞友", storedUser().getNickName());
        assertEquals("注册成功", toast());
        assertTrue(login("13900002001", "leap2001") instanceof SimpleUserInfo);
    }

    static SocialLoginActivity socialLoginScreen(SocialUserInfo account) {
        SocialLoginActivity.start(host(), account);
        return open(SocialLoginActivity.class, started());
    }

    @Test
    public void bindASocialAccountToTheExistingAccount() {
        // The SocialUserInfo is passed straight to SocialLoginActivity.start, so the test chooses
        // the social profile without any sign-in step.
        SocialLoginActivity social = socialLoginScreen(new SocialUserInfo("wx-2001", "微信舞友", "", null, "北京", "海淀区", 0, 5));
        // Tab 1 binds the social account to an existing passport and password.
        // bindASocialAccountToANewAccount stays on the first tab, which takes a phone code
        // instead.
        showTab(social, 1);
        type(social, R.id.edit_username, "13800000001");
        type(social, R.id.edit_password, "dance123");
        click(social, R.id.btn_login);
        AsyncWait.until(social::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(social).getResultCode());
        assertEquals(1, storedUser().getId());

        // The WeChat sign-in now reaches that account.
        Map<String, String> wx = new HashMap<>();
        wx.put("openid", "wx-2001");
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, wx);
        // Clearing the stored user means the id checked next can only come from the WeChat login
        // itself, not from the binding just done.
        SettingsStore.getInstance(social).clearUserInfo();
        LoginActivity login = loginScreen();
        click(login, R.id.login_wechat);
        AsyncWait.until(login::isFinishing);
        assertEquals(1, storedUser().getId());
    }

    @Test
    public void bindASocialAccountToANewAccount() {
        // Without a tab switch, the screen takes phone, code and password and creates a new
        // account carrying the social nickname.
        SocialLoginActivity social = socialLoginScreen(new SocialUserInfo("qq-2002", "新QQ舞友", "", null, "上海", "徐汇区", 1, 3));
        sendAndTypeCode(social, "13900002002");
        type(social, R.id.edit_password, "leap2002");
        click(social, R.id.btn_login);
        AsyncWait.until(social::isFinishing);
        assertEquals("新QQ舞友", storedUser().getNickName());
        assertTrue(login("13900002002", "leap2002") instanceof SimpleUserInfo);
    }

    static ListView profileList(EditInfoActivity edit) {
        ListView list = (ListView) edit.findViewById(R.id.listview);
        // The profile list gets its adapter only after loading, so callers must not tap rows
        // before this wait.
        AsyncWait.until(() -> list.getAdapter() != null);
        return list;
    }

    /** Taps the row and opens the screen it starts for a result. */
    static <T extends Activity> T tapRow(Activity screen, ListView list, int row, Class<T> child) {
        // The shadow clicks the adapter position, and the screen's handler starts the child for a
        // result. The intent and request code are then taken from the parent's shadow, not from
        // the application queue.
        shadowOf(list).performItemClick(row);
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        T opened = open(child, request.intent);
        // The request code is remembered because handBack needs it to call the parent's
        // onActivityResult.
        requestCodes.put(opened, request.requestCode);
        return opened;
    }

    /**
     * Keyed by child instance, filled by tapRow and read by handBack; handBack throws a
     * NullPointerException when unboxing for a child that tapRow did not open.
     */
    static final Map<Activity, Integer> requestCodes = new HashMap<>();

    /** The result the child screen set, handed back to the screen that started it. */
    static void handBack(Activity parent, Activity child) {
        // Delivers the result code and result intent that the child set to the parent's
        // onActivityResult, with the request code the parent used.
        shadowOf(parent).callOnActivityResult(requestCodes.get(child), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    @Test
    public void editTheNicknameAndTheRegion() {
        signIn();
        EditInfoActivity.start(host());
        EditInfoActivity edit = open(EditInfoActivity.class, started());
        ListView list = profileList(edit);

        CommonEditActivity nickname = tapRow(edit, list, EditInfoActivity.ITEM_NICKNAME, CommonEditActivity.class);
        type(nickname, R.id.edit_content, "林舞舞");
        click(nickname, R.id.btn_confirm);
        handBack(edit, nickname);
        // The toast is awaited only after handBack, since the edit screen acts on the returned
        // result.
        AsyncWait.until(() -> "修改成功".equals(toast()));
        assertEquals("林舞舞", serverUser().getNickName());

        // Without this reset, the earlier nickname toast has the same text and would satisfy the
        // next wait at once.
        ShadowToast.reset();
        CommonListActivity provinces = tapRow(edit, list, EditInfoActivity.ITEM_PROVINCE, CommonListActivity.class);
        ListView provinceList = (ListView) provinces.findViewById(R.id.listview);
        AsyncWait.until(() -> provinceList.getAdapter() != null);
        // Province row 2 opens its city list, and city row 1 is picked. Results are then handed
        // back innermost first, city to province and province to edit, because the province screen
        // needs its child's result before it can set its own.
        CommonListActivity cities = tapRow(provinces, provinceList, 2, CommonListActivity.class);
        ListView cityList = (ListView) cities.findViewById(R.id.listview);
        AsyncWait.until(() -> cityList.getAdapter() != null);
        shadowOf(cityList).performItemClick(1);
        handBack(provinces, cities);
        handBack(edit, provinces);
        AsyncWait.until(() -> "修改成功".equals(toast()));
        assertEquals("云南", serverUser().getProvince());
        assertEquals("大理", serverUser().getArea());
    }

    static void clickText(View view, String text) {
        // Depth-first walk that clicks every TextView whose text matches exactly, not just the
        // first match, and searches every child of each ViewGroup.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void pickAPortraitThatIsUploadedAndServed() throws Exception {
        signIn();
        EditInfoActivity.start(host());
        // Built here rather than with open, because the controller is needed later to recreate the
        // screen.
        ActivityController<EditInfoActivity> screen = Robolectric.buildActivity(EditInfoActivity.class, started()).setup();
        EditInfoActivity edit = screen.get();
        ListView list = profileList(edit);
        shadowOf(list).performItemClick(EditInfoActivity.ITEM_PORTRAIT);
        // Tapping the portrait row shows a chooser; idling the looper lets its views be added
        // before clickText searches the screen's decor view for the gallery option.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        clickText(edit.getWindow().getDecorView(), "从相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        // The gallery choice must start an ACTION_GET_CONTENT request for a result.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        File picture = new File(edit.getCacheDir(), "portrait.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 200 by 200 ARGB bitmap compressed to JPEG at quality 90 gives a real image file in
            // the cache directory to return as the picked content.
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // receiveResult answers the pending request with the file's URI, as a picker would.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AsyncWait.until(() -> "修改成功".equals(toast()));

        UserDetailInfo user = serverUser();
        // The URL is the assertion message, so a failing prefix check prints it.
        assertTrue(user.getUserImageUrl(), user.getUserImageUrl().startsWith("http://base.app.example/files/"));
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        try (InputStream in = new URL(user.getUserImageUrl()).openStream()) {
            for (int b; (b = in.read()) >= 0; ) {
                served.write(b);
            }
        }
        String thumbnail = ((UserInfoAdapter) list.getAdapter()).getValue(EditInfoActivity.ITEM_PORTRAIT);
        // The adapter's portrait value is a local file path; comparing its bytes with the
        // downloaded file shows that the server serves exactly those bytes.
        assertArrayEquals(Files.readAllBytes(new File(thumbnail).toPath()), served.toByteArray());

        // turned with a portrait picked and the nickname editor open: the new screen loads the profile
        CommonEditActivity nickname = tapRow(edit, list, EditInfoActivity.ITEM_NICKNAME, CommonEditActivity.class);
        type(nickname, R.id.edit_content, "林舞舞");
        click(nickname, R.id.btn_confirm);
        // The requests stay held while the screen is recreated and the nickname result reaches the
        // new instance. When they are released, the recreated screen's profile load must still
        // bring back the uploaded portrait URL.
        whileRequestsWait(() -> {
            screen.recreate();
            handBack(screen.get(), nickname);
        });
        // screen.get() now returns the recreated instance, and profileList waits for that
        // instance's adapter.
        assertEquals(user.getUserImageUrl(), ((UserInfoAdapter) profileList(screen.get()).getAdapter()).getValue(EditInfoActivity.ITEM_PORTRAIT));
    }

    @Test
    public void changeThePasswordThenLogInWithTheNewOne() {
        signIn();
        SettingsActivity.start(host());
        SettingsActivity settings = open(SettingsActivity.class, started());
        click(settings, R.id.item_modify_password);
        // The settings item's start lands in the same application queue that started reads.
        ModifyPasswordActivity modify = open(ModifyPasswordActivity.class, started());
        type(modify, R.id.edit_old_password, "dance123");
        type(modify, R.id.edit_new_password, "tango456");
        type(modify, R.id.edit_confirm_password, "tango456");
        click(modify, R.id.btn_confirm);
        AsyncWait.until(modify::isFinishing);
        assertEquals("密码修改成功", toast());

        LoginActivity login = loginScreen();
        type(login, R.id.edit_username, "13800000001");
        type(login, R.id.edit_password, "tango456");
        click(login, R.id.btn_login);
        AsyncWait.until(login::isFinishing);
        assertEquals(1, storedUser().getId());
        // The old password must now be refused, which login reports as an object other than
        // SimpleUserInfo.
        assertFalse(login("13800000001", "dance123") instanceof SimpleUserInfo);
    }

    @Test
    public void logoutEndsTheSession() {
        signIn();
        String token = storedUser().getToken();
        SettingsActivity.start(host());
        SettingsActivity settings = open(SettingsActivity.class, started());
        click(settings, R.id.btn_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AsyncWait.until(settings::isFinishing);
        assertFalse(SettingsStore.getInstance(settings).isLoggedIn());
        assertEquals("已退出登录", toast());
        final Object[] valid = new Object[1];
        // The old token is checked on the server, so the test proves that the session ended there
        // and not only in the app's store.
        ApiClient.getInstance(settings).checkToken(token, handler(valid));
        AsyncWait.until(() -> valid[0] != null);
        assertEquals(false, valid[0]);
    }
}
