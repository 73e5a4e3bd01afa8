/*
 * Lets a user sign in with a phone number and a six-digit SMS code. Clicks go through onClick to
 * requestSmsCode or loginByMcode. Each validates the fields and, only if they pass, hands an
 * ApiClient request to the shared loginRequester. Results come back in onRequestSuccess and
 * onRequestFailure, switched on the request code. A successful login stores the user info and the
 * trimmed phone number in SettingsStore, posts a CancelEvent, records the sign-in with
 * MobclickAgent and finishes the host. The SMS button's countdown is restored in initViews and
 * saved in onDestroy.
 */
package cn.com.beldenor.pro.ui.fragment;

import cz.msebera.android.httpclient.Header;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.api.ResponseUtils;
import cn.com.beldenor.pro.common.CancelEvent;
import cn.com.beldenor.pro.common.EventBusHelper;
import cn.com.beldenor.pro.data.SimpleUserInfo;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.SettingsStore;
import cn.com.beldenor.pro.util.Logger;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.ui.activity.RegisterActivity;
import cn.com.beldenor.pro.widget.SmsButton;

import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;
import com.umeng.analytics.MobclickAgent;

// 手机短信登录
public class LoginQuickFragment extends BaseFragment {

    @Override
    protected String getPageName() {
        // The same TAG is passed to MobclickAgent's page start and end calls in onResume and
        // onPause.
        return TAG;
    }

    private static final String TAG = "LoginQuickFragment";

    @ResourceId(R.id.edit_phone)
    EditText phoneEdit;

    @ResourceId(R.id.edit_mcode)
    EditText mcodeEdit;

    @ResourceId(R.id.btn_sms)
    SmsButton smsButton;

    @ResourceId(R.id.btn_login)
    Button loginButton;

    @ResourceId(R.id.btn_register)
    Button registerButton;

    private SettingsStore passportStore;

    /**
     * One handler serves both the SMS-code and the login requests; onDestroy cancels it.
     */
    private DelegatingResultHandler loginRequester;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_login_quick;
    }

    @Override
    protected void initViews() {
        // Injection must run first, because the @ResourceId fields stay null until it binds them
        // and every line below uses them.
        ViewInjector.inject(getRootView(), this);
        smsButton.restoreCountdown();
        smsButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        passportStore = SettingsStore.getInstance(getActivity());
        loginRequester = new DelegatingResultHandler(LoginQuickFragment.this);
        fillSavedPassport();
    }

    private void fillSavedPassport() {
        String passport = passportStore.getLastUserPassport();
        // A saved passport is prefilled only if it also passes the phone-number check, since this
        // screen logs in by phone; the cursor is then placed at the end.
        if (!TextUtils.isEmpty(passport) && CommonUtils.isValidPhoneNumber(passport)) {
            phoneEdit.setText(passport);
            phoneEdit.setSelection(passport.length());
        }
    }

    // 发送登录和注册用的短信验证码
    private void requestSmsCode(final String mobile) {
        // checkPhoneValid reads the phone field itself, not the mobile argument; onClick builds
        // both from the same trimmed text.
        if (checkPhoneValid()) {
            // The first three elements of the signing array are passed, in order, as the extra
            // request arguments.
            String[] encryptString = CommonUtils.buildSignParams(mobile);
            ApiClient.getInstance(getActivity()).requestEncryptedMobileCode(mobile, encryptString[0],
                    encryptString[1], encryptString[2], loginRequester);
        }
    }

    // 手机短信登录
    private void loginByMcode(final String mobile, final String mcode) {

        if (checkLoginInput()) {
            ApiClient.getInstance(getActivity()).loginByMcode(mobile, mcode, loginRequester);
        }
    }

    @Override
    protected void afterViewInflated() {

    }

    @Override
    public void onRequestSuccess(int requestCode, int statusCode,
            Header[] headers, RequestResult result) {
        switch (requestCode) {
            // 手机短信登录
            case 9: {
                // A reply may be user info on success or a BaseResponse carrying the server's
                // message; any other type is ignored.
                if (result.getResult() instanceof SimpleUserInfo) {
                    SimpleUserInfo userInfo = (SimpleUserInfo) result.getResult();
                    passportStore.saveUserInfo(userInfo);
                    // Saving the trimmed phone number lets fillSavedPassport prefill it on the
                    // next visit.
                    passportStore.setLastUserPassport(phoneEdit.getText().toString().trim());
                    EventBusHelper.post(new CancelEvent());
                    showToast(R.string.toast_login_success);
                    // 统计登录成功事件
                    MobclickAgent.onProfileSignIn(
                            String.valueOf(userInfo.getId()));
                    finishHost();
                } else if (result.getResult() instanceof BaseResponse) {
                    showResponseMessage((BaseResponse) result.getResult());
                }
                break;
            }

            // 发送短信验证码
            case 38: {
                BaseResponse response = (BaseResponse) result.getResult();
                showResponseMessage(response);
                // The countdown starts only when the response reports success, so a rejected
                // request leaves the button ready for another try.
                if (ResponseUtils.isSuccessful(response)) {
                    smsButton.startCountdown();
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestCode, int statusCode,
            Header[] headers, RequestResult result, Throwable error) {
        switch (requestCode) {
            // Failures of request codes 9 and 15 are only logged, with no message shown to the
            // user.
            case 9:
            case 15:
                Logger.debug(error.toString());
                break;

            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sms: {
                String mobile = phoneEdit.getText().toString().trim();
                requestSmsCode(mobile);
                break;
            }

            case R.id.btn_register: {
                RegisterActivity.start(getActivity());
                break;
            }

            case R.id.btn_login: {
                String mobile = phoneEdit.getText().toString().trim();
                String mcode = mcodeEdit.getText().toString().trim();
                loginByMcode(mobile, mcode);
                break;
            }

            default:
                break;
        }
    }

    private boolean checkPhoneValid() {
        if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            showToast(R.string.toast_phone_is_empty);
            return false;
        } else if (!CommonUtils.isValidPhoneNumber(phoneEdit.getText()
                .toString().trim())) {
            showToast(R.string.toast_phone_format_error);
            return false;
        }
        return true;
    }

    private boolean checkLoginInput() {

        // The phone is checked first, so at most one toast appears. An empty or malformed phone
        // stops before the code is examined.
        if (checkPhoneValid()) {
            if (TextUtils.isEmpty(mcodeEdit.getText().toString().trim())) {
                showToast(R.string.toast_mcode_is_empty);
                return false;
            } else {
                Editable editable = mcodeEdit.getEditableText();
                int len = editable.length();
                // The code must be exactly six characters. For example, a five-character entry
                // shows the length error.
                if (len != 6) {
                    showToast(R.string.toast_mcode_length_error);
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel() is called only if initViews has already created the handler.
        if (loginRequester != null) {
            loginRequester.cancel();
        }
        // The stored countdown is read back by restoreCountdown in initViews.
        smsButton.saveCountdown();
    }
}
