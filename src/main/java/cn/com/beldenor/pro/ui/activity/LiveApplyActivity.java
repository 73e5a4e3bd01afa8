/*
 * Lets a user apply for live streaming by verifying a phone number. The SMS button sends a signed
 * code request for the entered number, and the confirm button submits the number and code with the
 * user token. Both requests take the DelegatingResultHandler built from this activity in init, and
 * their outcomes are handled by request code in onRequestSuccess and onRequestFailure. Field
 * checks run before each request and toast the first problem found; an accepted code opens
 * LiveCreateActivity and closes this screen.
 */
package cn.com.beldenor.pro.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.api.ResponseUtils;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.Logger;
import cn.com.beldenor.pro.widget.SmsButton;

import com.umeng.analytics.MobclickAgent;

public class LiveApplyActivity extends BaseActivity {
    private static final String TAG = "LiveApplyActivity";
    /**
     * Shared callback for every ApiClient call here; it is created in init and cancelled in
     * onDestroy.
     */
    private DelegatingResultHandler presenter;

    @BindView(R.id.btn_close)
    ImageButton mBtnClose;
    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.edit_mobile_code)
    EditText mEditMobileCode;
    @BindView(R.id.btn_sms)
    SmsButton mBtnSms;
    @BindView(R.id.btn_confirm)
    TextView mBtnConfirm;

    public static void start(Context context) {
        Intent intent = new Intent(context, LiveApplyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_apply;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);
        // Pairs with saveCountdown in onDestroy, so the SMS button picks up the countdown state
        // kept from an earlier instance.
        mBtnSms.restoreCountdown();
        mBtnSms.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        presenter = new DelegatingResultHandler(this);
    }

    private void sendSmsCode(String phone) {
        // Re-reads the phone field for validation, but the phone argument is what gets sent.
        if (checkPhone()) {
            // The three values from buildSignParams are passed in order after the phone number.
            String[] data = CommonUtils.buildSignParams(phone);
            ApiClient.getInstance(this).requestEncryptedMobileCode(phone,
                    data[0], data[1], data[2], presenter);
        }
    }

    private void submitApply(String token, String phone, String mobileCode) {
        // A null or empty token skips the request and is only logged, so the user sees no message.
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getInstance(this).applyForLive(token, phone, mobileCode, presenter);
        } else {
            Logger.debug(TAG, "User token is null");
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, int statusCode, Header[] headers, RequestResult result) {
        switch (requestCode) {
            // SMS code request
            case 38:
                BaseResponse request = (BaseResponse) result.getResult();
                // The response is shown first. The countdown starts only when ResponseUtils
                // reports success, so after a refused request the button can be pressed again at
                // once.
                showResponseError(request);
                if (ResponseUtils.isSuccessful(request)) {
                    mBtnSms.startCountdown();
                }
                break;
            // mobile code verification
            case 80:
                // A Boolean result means the code was accepted. A BaseResponse result carries the
                // server's error, and a result of any other type is ignored.
                if (result.getResult() instanceof Boolean) {
                    showToast(R.string.toast_verify_success);
                    LiveCreateActivity.start(this);
                    finish();
                } else if (result.getResult() instanceof BaseResponse) {
                    showResponseError((BaseResponse) result.getResult());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestCode, int statusCode, Header[] headers, RequestResult result, Throwable ex) {
        switch (requestCode) {
            case 38:
            case 80:
                // Failures of either request are only logged, with no toast for the user.
                Logger.debug(ex.toString());
                break;
            default:
                break;
        }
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
        // The null check covers a destroy that happens before init has created the handler.
        if (presenter != null) {
            presenter.cancel();
        }
        mBtnSms.saveCountdown();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sms:
                String phone = mEditPhone.getText().toString().trim();
                sendSmsCode(phone);
                break;
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_confirm:
                // checkMobileCode validates the phone first, so confirming needs both fields to be
                // valid.
                if (checkMobileCode()) {
                    String token = getUserToken();
                    String phoneStr, codeStr;
                    phoneStr = mEditPhone.getText().toString().trim();
                    codeStr = mEditMobileCode.getText().toString().trim();
                    submitApply(token, phoneStr, codeStr);
                }
                break;
            default:
                break;
        }
    }

    private boolean checkPhone() {
        boolean valid = false;
        // Checks stop at the first failure. An empty field shows the empty toast, and a non-empty
        // number that CommonUtils rejects shows the format toast; only a number that passes both
        // is valid.
        if (TextUtils.isEmpty(mEditPhone.getText().toString().trim())) {
            showToast(R.string.toast_phone_is_empty);
        } else if (!CommonUtils.isValidPhoneNumber(mEditPhone.getText().toString().trim())) {
            showToast(R.string.toast_phone_format_error);
        } else {
            valid = true;
        }
        return valid;
    }

    private boolean checkMobileCode() {
        boolean valid = false;
        if (checkPhone()) {
            if (TextUtils.isEmpty(mEditMobileCode.getText().toString().trim())) {
                showToast(R.string.toast_mcode_is_empty);
            } else {
                Editable mcodeEdit = mEditMobileCode.getEditableText();
                // The code must be exactly six characters long. For example, 12345 shows the
                // length toast and 123456 passes.
                if (mcodeEdit.length() != 6) {
                    showToast(R.string.toast_mcode_length_error);
                } else {
                    valid = true;
                }
            }
        }
        return valid;
    }
}
