/*
 * Registers a new account by phone number: the user asks for an SMS code and then submits phone,
 * code, password and nickname. The SMS and register buttons validate the form fields, call
 * ApiClient with requestCallback, and the replies come back to onRequestSuccess or
 * onRequestFailure by request id. A successful registration saves the user to SettingsStore,
 * remembers the phone, posts a CancelEvent and returns RESULT_OK to the caller before finishing.
 * The SMS button's countdown is restored in init and saved again in onDestroy.
 */
package cn.com.beldenor.pro.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.SettingsStore;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.api.ResponseUtils;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.common.CancelEvent;
import cn.com.beldenor.pro.common.EventBusHelper;
import cn.com.beldenor.pro.data.SimpleUserInfo;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.Logger;
import cn.com.beldenor.pro.util.UiHelper;
import cn.com.beldenor.pro.widget.SmsButton;

import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.umeng.analytics.MobclickAgent;

/**
 * 手机号注册
 */
public class RegisterActivity extends BaseActivity {

    /**
     * The caller receives RESULT_OK under this code after a successful registration, because start
     * launches with startActivityForResult.
     */
    public static final int REQUEST_CODE_REGISTER = 0X6e;

    private static final String TAG = "RegisterActivity";

    @ResourceId(value = R.id.titlebar_btn_back)
    private ImageButton backButton;

    @ResourceId(value = R.id.titlebar_title)
    private TextView titleView;

    @ResourceId(value = R.id.edit_phone)
    private EditText phoneInput;

    @ResourceId(value = R.id.edit_mcode)
    private EditText codeInput;

    @ResourceId(value = R.id.edit_password)
    private EditText passwordInput;

    @ResourceId(value = R.id.edit_nickname)
    private EditText nicknameInput;

    @ResourceId(value = R.id.check_show_password)
    private CheckBox showPasswordCheck;

    @ResourceId(value = R.id.btn_sms)
    private SmsButton smsButton;

    @ResourceId(value = R.id.btn_register)
    private Button registerButton;


    /**
     * On success it stores the new user and the phone number used as the last passport.
     */
    private SettingsStore accountManager;
    private DelegatingResultHandler requestCallback;

    /**
     * Takes an Activity rather than a Context, because the result must be delivered back to an
     * Activity.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity,RegisterActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE_REGISTER);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void init() {
        ViewInjector.inject(this,this);

        // Restored before the click listener is attached, so a countdown from an earlier instance
        // is in place before any new SMS request.
        smsButton.restoreCountdown();
        smsButton.setOnClickListener(this);

        registerButton.setOnClickListener(this);

        UiHelper.bindPasswordToggle(showPasswordCheck,passwordInput);

        accountManager = SettingsStore.getInstance(this);
        requestCallback = new DelegatingResultHandler(this);

        initTitleBar();
    }


    private void initTitleBar() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        titleView.setText(R.string.title_register);
    }

    /**
     * The phone parameter is not checked itself, because validatePhone rereads the input field.
     */
    private void sendSmsCode(final String phone) {
        if (validatePhone()) {
            // buildSignParams must return at least three values, and they are passed in order as
            // the three signing arguments of the code request.
            String [] encryptString = CommonUtils.buildSignParams(phone);
            ApiClient.getInstance(this).requestEncryptedMobileCode(phone,encryptString[0],encryptString[1],encryptString[2],requestCallback);
        }
    }

    /**
     * The parameters are only forwarded. The checks in validateRegisterForm read the input fields
     * directly.
     */
    private void register(final String phone, final String smsCode, final String password, final String nickname) {
        if (validateRegisterForm()) {
            ApiClient.getInstance(this).registerByMobile(phone,smsCode,password,nickname,requestCallback);
        }
    }

    @Override
    public void onRequestSuccess(int requestId, int statusCode, Header[] headers, RequestResult data) {
        switch (requestId){
            case 10:{
                // A SimpleUserInfo result is handled as a new account, while a BaseResponse result
                // carries a server message to show.
                if (data.getResult() instanceof SimpleUserInfo) {
                    SimpleUserInfo userInfo = (SimpleUserInfo)data.getResult();
                    accountManager.saveUserInfo(userInfo);
                    // The phone is read again from the field at the moment the reply arrives, not
                    // taken from the submitted value.
                    accountManager.setLastUserPassport(phoneInput.getText().toString().trim());
                    EventBusHelper.post(new CancelEvent());
                    showToast(R.string.toast_register_success);
                    // The numeric user id becomes a String by concatenation for Umeng's sign-in
                    // record.
                    MobclickAgent.onProfileSignIn("" + userInfo.getId());
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                else if (data.getResult() instanceof BaseResponse) {
                     showResponseError( (BaseResponse)data.getResult() );
                }
            }break;

            case 38:{
                // The cast requires id 38 to return a BaseResponse. Its message is shown in every
                // case, and only a successful response starts the countdown.
                BaseResponse response = (BaseResponse)data.getResult();
                showResponseError(response);
                if ( ResponseUtils.isSuccessful(response) ) {
                    smsButton.startCountdown();
                }
            }break;

            default:{

            }break;
        }
    }

    @Override
    public void onRequestFailure(int requestId, int statusCode, Header[] headers, RequestResult data, Throwable throwable) {
        // Ids 10 and 15 log the throwable and show its text in a toast, and every other id is
        // ignored.
        switch (requestId) {
            case 10: {
                Logger.debug(throwable.toString());
                showToast(throwable.toString());
            }break;

            case 15: {
                Logger.debug(throwable.toString());
                showToast(throwable.toString());
            }break;

            default:{

            }break;
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_sms: {
                sendSmsCode(phoneInput.getText().toString().trim());
            }break;

            case R.id.btn_register: {
                // The values are trimmed before they are sent, while validateRegisterForm applies
                // its length limits to the untrimmed field text.
                String phone = phoneInput.getText().toString().trim();
                String smsCode = codeInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                String nickname = nicknameInput.getText().toString().trim();
                register(phone,smsCode,password,nickname);
            }break;

            case R.id.titlebar_btn_back:{
                finish();
            }break;

            default:{

            }break;
        }

    }


    /**
     * The empty check runs first and then the format check. Only the first failure shows a toast,
     * and the method returns false.
     */
    private boolean validatePhone() {
        boolean valid =false;
        if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
            showToast(R.string.toast_phone_is_empty);
        } else if (!CommonUtils.isValidPhoneNumber(phoneInput.getText().toString().trim())) {
            showToast(R.string.toast_phone_format_error);
        } else {
           valid = true;
        }
        return valid;
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: phone, code
     * present and exactly 6 characters, password present, without Chinese, and 6 to 15 characters,
     * then nickname present and 2 to 20 characters. The length checks count the untrimmed text, so
     * a code entered as " 12345" has 6 characters.
     */
    private boolean validateRegisterForm() {

        boolean valid = false;


        if (validatePhone()) {
            if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
                showToast(R.string.toast_mcode_is_empty);

            } else if (   codeInput.getEditableText().length() != 6 ) {
                showToast(R.string.toast_mcode_length_error);
            }

            else if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
                showToast(R.string.toast_password_is_empty);

            } else if (CommonUtils.containsChinese(passwordInput.getText().toString().trim())) {
                showToast(R.string.toast_password_format_error);

            }
            else if (   passwordInput.getEditableText().length() > 15
                    ||passwordInput.getEditableText().length() < 6  ) {
                showToast(R.string.toast_password_length_error);
            }
            else if(TextUtils.isEmpty(nicknameInput.getText().toString().trim()))
            {
                showToast(R.string.toast_nickname_is_empty);
            }  else if (   nicknameInput.getEditableText().length() > 20
                    ||nicknameInput.getEditableText().length() < 2  ) {
                showToast(R.string.toast_nickname_length_error);
            }else {
                valid = true;
            }

        }

        return valid;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if ( requestCallback != null) {
            requestCallback.cancel();
        }
        // The countdown state is saved here so that restoreCountdown in a later init can pick it
        // up.
        smsButton.saveCountdown();
    }


}
