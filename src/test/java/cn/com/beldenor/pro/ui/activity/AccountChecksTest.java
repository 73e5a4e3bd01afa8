/*
 * Checks that the account screens refuse bad input locally and show the server's refusals, without
 * finishing or signing in. refusal types pairs of field id and text, clicks, and reads the toast
 * the click raised at once. serverRefusal clicks and waits for the toast that the Backend's answer
 * brings. The AccountJobsTest helpers open each screen from the intent a plain host activity
 * started. The Backend is reseeded after each test, so accounts and codes made here don't reach
 * the next test.
 */
package cn.com.beldenor.pro.ui.activity;

import static cn.com.beldenor.pro.ui.activity.AccountJobsTest.click;
import static cn.com.beldenor.pro.ui.activity.AccountJobsTest.handBack;
import static cn.com.beldenor.pro.ui.activity.AccountJobsTest.host;
import static cn.com.beldenor.pro.ui.activity.AccountJobsTest.loginScreen;
import static cn.com.beldenor.pro.ui.activity.AccountJobsTest.open;
import static cn.com.beldenor.pro.ui.activity.AccountJobsTest.profileList;
import static cn.com.beldenor.pro.ui.activity.AccountJobsTest.sendAndTypeCode;
import static cn.com.beldenor.pro.ui.activity.AccountJobsTest.showTab;
import static cn.com.beldenor.pro.ui.activity.AccountJobsTest.signIn;
import static cn.com.beldenor.pro.ui.activity.AccountJobsTest.started;
import static cn.com.beldenor.pro.ui.activity.AccountJobsTest.storedUser;
import static cn.com.beldenor.pro.ui.activity.AccountJobsTest.tapRow;
import static cn.com.beldenor.pro.ui.activity.AccountJobsTest.toast;
import static cn.com.beldenor.pro.ui.activity.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import cn.com.beldenor.pro.AsyncWait;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.SettingsStore;
import cn.com.beldenor.pro.data.SimpleUserInfo;
import cn.com.beldenor.pro.data.SocialUserInfo;

import backend.Backend;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The account screens' checks and the server's refusals they show. */
@RunWith(RobolectricTestRunner.class)
public class AccountChecksTest {

    @After
    public void reseed() {
        Backend.reseed(null);
    }

    /** Fills the fields (id, text pairs), clicks and returns the toast shown at once. */
    static String refusal(Activity screen, int button, Object... fields) {
        // Resetting first keeps a toast from an earlier step from being returned. If the click
        // shows no toast, the result is null.
        ShadowToast.reset();
        // fields alternate id and text: indexes 0 and 1 fill one field, 2 and 3 the next. An odd
        // count ends in ArrayIndexOutOfBoundsException, and a wrong type ends in
        // ClassCastException.
        for (int i = 0; i < fields.length; i += 2) {
            type(screen, (Integer) fields[i], (String) fields[i + 1]);
        }
        click(screen, button);
        return toast();
    }

    static String serverRefusal(Activity screen, int button) {
        // Unlike refusal, this waits, because the toast comes only when the request started by the
        // click is answered.
        ShadowToast.reset();
        click(screen, button);
        AsyncWait.until(() -> toast() != null);
        return toast();
    }

    @Test
    public void passwordLoginChecksTheInputAndShowsTheServersMessage() {
        LoginActivity login = loginScreen();
        int user = R.id.edit_username;
        int password = R.id.edit_password;
        // Fields keep their text between calls, so later checks retype only what changes. From the
        // second check on, the username stays 13800000001.
        assertEquals("请输入用户名或手机号", refusal(login, R.id.btn_login, user, " ", password, "dance123"));
        assertEquals("请输入密码", refusal(login, R.id.btn_login, user, "13800000001", password, ""));
        // The Chinese-character check comes before the length check; this password is long enough
        // and still refused.
        assertEquals("密码不能包含中文", refusal(login, R.id.btn_login, password, "舞蹈dance"));
        // The bounds come from these two cases: 5 characters and 16 characters both get the
        // 6-to-15 message.
        assertEquals("密码须为6到15位", refusal(login, R.id.btn_login, password, "dance"));
        assertEquals("密码须为6到15位", refusal(login, R.id.btn_login, password, "dance12345678901"));
        // A well-formed but wrong password passes every local check, so only the server can refuse
        // it.
        type(login, password, "dance124");
        assertEquals("用户名或密码错误", serverRefusal(login, R.id.btn_login));
        assertFalse(login.isFinishing());
        assertFalse(SettingsStore.getInstance(login).isLoggedIn());
    }

    @Test
    public void quickLoginChecksThePhoneAndTheCode() {
        LoginActivity login = loginScreen();
        // Tab 1 holds the phone, the SMS button and the code field used below.
        showTab(login, 1);
        assertEquals("请输入手机号", refusal(login, R.id.btn_sms, R.id.edit_phone, ""));
        // Seven digits: the phone is present but not in the accepted form.
        assertEquals("手机号格式不正确", refusal(login, R.id.btn_sms, R.id.edit_phone, "1380000"));
        assertEquals("请输入验证码", refusal(login, R.id.btn_login, R.id.edit_phone, "13800000001", R.id.edit_mcode, ""));
        // Five digits break the six-digit rule; the phone typed on the line above is kept.
        assertEquals("验证码须为6位", refusal(login, R.id.btn_login, R.id.edit_mcode, "12345"));
        sendAndTypeCode(login, "13800000001");
        String code = Backend.lastSmsCode("13800000001");
        // Picks a code that surely differs from the one the server sent: 111111 when the sent code
        // is 000000, otherwise 000000.
        type(login, R.id.edit_mcode, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", serverRefusal(login, R.id.btn_login));
        assertFalse(login.isFinishing());
    }

    @Test
    public void theSmsCountdownGoesOnInTheNextScreen() {
        RegisterActivity.start(host());
        // Built directly, so that this first screen's controller can take it through pause, stop
        // and destroy.
        org.robolectric.android.controller.ActivityController<RegisterActivity> first =
                org.robolectric.Robolectric.buildActivity(RegisterActivity.class, started()).setup();
        sendAndTypeCode(first.get(), "13900002003");
        // After the first screen is destroyed, the next register screen must still open with the
        // SMS button disabled.
        first.pause().stop().destroy();
        RegisterActivity.start(host());
        RegisterActivity next = open(RegisterActivity.class, started());
        assertFalse(next.findViewById(R.id.btn_sms).isEnabled());
    }

    @Test
    public void registerChecksTheNicknameAndRefusesARegisteredPhone() {
        RegisterActivity.start(host());
        RegisterActivity register = open(RegisterActivity.class, started());
        // Phone, code and password are well formed, so the one-character nickname is the only
        // reason for the refusal.
        assertEquals("昵称须为2到20个字", refusal(register, R.id.btn_register, R.id.edit_phone, "13800000001",
                R.id.edit_mcode, "123456", R.id.edit_password, "dance123", R.id.edit_nickname, "林"));
        // This is the seeded account's phone. A real code passes the code check, and the server
        // then refuses the phone.
        sendAndTypeCode(register, "13800000001");
        type(register, R.id.edit_nickname, "又一个林小舞");
        assertEquals("该手机号已注册", serverRefusal(register, R.id.btn_register));
        assertFalse(register.isFinishing());
    }

    @Test
    public void bindingRefusesAWrongPasswordAndARegisteredPhone() {
        // This social account is bound in two ways below: tab 0 with a phone and code, and tab 1
        // with an existing username and password.
        SocialUserInfo account = new SocialUserInfo("wx-2003", "微信舞友", "", null, null, null, 0, 5);
        SocialLoginActivity social = AccountJobsTest.socialLoginScreen(account);
        sendAndTypeCode(social, "13800000001");
        type(social, R.id.edit_password, "dance123");
        assertEquals("该手机号已注册", serverRefusal(social, R.id.btn_login));
        showTab(social, 1);
        // The second tab has its own fields, so the username and password are typed again there.
        type(social, R.id.edit_username, "13800000001");
        type(social, R.id.edit_password, "dance124");
        assertEquals("用户名或密码错误", serverRefusal(social, R.id.btn_login));
        assertFalse(social.isFinishing());
    }

    @Test
    public void profileFieldsAreCheckedBeforeTheyReturn() {
        signIn();
        EditInfoActivity.start(host());
        EditInfoActivity edit = open(EditInfoActivity.class, started());
        ListView list = profileList(edit);
        CommonEditActivity nickname = tapRow(edit, list, EditInfoActivity.ITEM_NICKNAME, CommonEditActivity.class);
        // Whitespace alone counts as empty and is refused before the nickname length check.
        assertEquals("内容不能为空", refusal(nickname, R.id.btn_confirm, R.id.edit_content, "  "));
        assertEquals("昵称须为2到20个字", refusal(nickname, R.id.btn_confirm, R.id.edit_content, "林"));
        // Each row opens its own CommonEditActivity, so the nickname and email screens stay open
        // side by side.
        CommonEditActivity email = tapRow(edit, list, EditInfoActivity.ITEM_EMAIL, CommonEditActivity.class);
        assertEquals("邮箱格式不正确", refusal(email, R.id.btn_confirm, R.id.edit_content, "lin.mail.example"));
        assertFalse(nickname.isFinishing() || email.isFinishing());
    }

    @Test
    public void aNicknameInUseIsRefusedByTheServer() {
        signIn();
        EditInfoActivity.start(host());
        EditInfoActivity edit = open(EditInfoActivity.class, started());
        ListView list = profileList(edit);
        CommonEditActivity nickname = tapRow(edit, list, EditInfoActivity.ITEM_NICKNAME, CommonEditActivity.class);
        // A nickname that another seeded user already holds.
        type(nickname, R.id.edit_content, "杨老师");
        click(nickname, R.id.btn_confirm);
        // The reset comes after the confirm click and before handBack, so only the toast from the
        // parent's save request counts.
        ShadowToast.reset();
        // The edit screen only returns its text. The profile screen sends the change when it
        // receives the result, and that request brings the refusal.
        handBack(edit, nickname);
        AsyncWait.until(() -> toast() != null);
        assertEquals("该昵称已被使用", toast());
    }

    @Test
    public void anInvalidTokenSignsOutOfTheProfile() {
        // A stored user with only an id and an unknown token. The profile screen's first request
        // is refused, and the screen signs out and closes.
        SimpleUserInfo stale = new Gson().fromJson("{\"id\":1,\"token\":\"expired\"}", SimpleUserInfo.class);
        SettingsStore.getInstance(host()).saveUserInfo(stale);
        EditInfoActivity.start(host());
        EditInfoActivity edit = open(EditInfoActivity.class, started());
        AsyncWait.until(edit::isFinishing);
        assertEquals("登录已失效，请重新登录", toast());
        assertFalse(SettingsStore.getInstance(edit).isLoggedIn());
    }

    @Test
    public void aNewPasswordIsCheckedAndConfirmed() {
        signIn();
        ModifyPasswordActivity.start(host());
        ModifyPasswordActivity modify = open(ModifyPasswordActivity.class, started());
        int old = R.id.edit_old_password;
        int password = R.id.edit_new_password;
        int confirm = R.id.edit_confirm_password;
        // An empty old password gets the same message as an empty password on the login screen.
        assertEquals("请输入密码", refusal(modify, R.id.btn_confirm, old, "", password, "tango456", confirm, "tango456"));
        assertEquals("密码不能包含中文", refusal(modify, R.id.btn_confirm, old, "dance123", password, "探戈tango", confirm, "探戈tango"));
        assertEquals("密码须为6到15位", refusal(modify, R.id.btn_confirm, password, "tango", confirm, "tango"));
        assertEquals("两次输入的密码不一致", refusal(modify, R.id.btn_confirm, password, "tango456", confirm, "tango457"));
        assertFalse(modify.isFinishing());
        // None of the refused attempts reached the server, so the original password still logs in.
        assertTrue(AccountJobsTest.login("13800000001", "dance123") instanceof SimpleUserInfo);
        assertEquals(1, storedUser().getId());
    }
}
