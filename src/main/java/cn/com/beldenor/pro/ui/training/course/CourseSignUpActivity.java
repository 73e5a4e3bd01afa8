/*
 * Lets a user sign up and pay for a course, checking the phone number with an SMS code and paying
 * through Ping++. The course id and price come in as intent extras built by createArguments. The
 * code button checks the phone, asks the server to send a code and starts the button countdown
 * once the send succeeds. The pay button checks all three fields and asks whether this phone is
 * already signed up. If it is not, it shows a channel picker, creates a charge for the chosen
 * channel and passes the returned charge JSON to Pingpp.createPayment. The payment result comes
 * back in onActivityResult, and a success closes the page.
 */
package cn.com.beldenor.pro.ui.training.course;

import io.reactivex.Observable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.SignUp;
import cn.com.beldenor.pro.net.api.ApiClient;
import cn.com.beldenor.pro.net.api.ApiResponse;
import cn.com.beldenor.pro.net.api.ApiSubscriber;
import cn.com.beldenor.pro.util.UiHelper;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.ui.activity.base.BaseTitleActivity;
import cn.com.beldenor.pro.widget.SmsButton;

import com.google.gson.JsonElement;
import com.pingplusplus.android.Pingpp;

public class CourseSignUpActivity extends BaseTitleActivity {

    private static final String TAG = "CourseSignUpActivity";
    private static final String KEY_ID = "id";
    private static final String KEY_PRICE = "price";

    private long courseId;
    private float coursePrice;

    /**
     * Builds the extras that initViews reads back, so KEY_ID and KEY_PRICE must match on both
     * sides.
     */
    public static Bundle createArguments(long id, float price) {
        Bundle result = new Bundle();
        result.putLong(KEY_ID, id);
        result.putFloat(KEY_PRICE, price);
        return result;
    }

    @BindView(R.id.edit_name)
    EditText mEditName;
    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.edit_mobile_code)
    EditText mEditMobileCode;
    @BindView(R.id.btn_get_mobile_code)
    SmsButton mBtnGetMobileCode;
    @BindView(R.id.btn_pay)
    Button mBtnPay;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_sign_up;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_course_sign_up);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // With no extras, courseId stays 0 and coursePrice stays 0.0. Float concatenation then
        // ends the label with " ￥0.0"; a price of 99.5 ends it with " ￥99.5" and a price of 100
        // with " ￥100.0".
        Bundle args = getIntent().getExtras();
        if (null != args) {
            this.courseId = args.getLong(KEY_ID);
            this.coursePrice = args.getFloat(KEY_PRICE);
        }
        mBtnPay.setText(getString(R.string.btn_pay_now) + " \uffe5" + coursePrice);
        // The countdown shows its seconds in the resend text and ends on the normal one.
        mBtnGetMobileCode.setTextNormal(getString(R.string.btn_get_mcode));
        mBtnGetMobileCode.setTextPressed(getString(R.string.btn_resend_mcode));
    }

    private void requestMobileCode(String phone) {
        // An invalid number sends no request and shows nothing from this method.
        if (CommonUtils.isValidPhoneNumber(phone)) {
            // The three values from CommonUtils.buildSignParams go straight into the request, so the array
            // must hold at least three elements.
            String[] arrs = CommonUtils.buildSignParams(phone);
            Observable<ApiResponse<String>> observable = ApiClient.getInstance().sendMobileCode(phone, arrs[0], arrs[1], arrs[2]);
            observable.compose(getSchedulerTransformer()).subscribe(new ApiSubscriber<String>(this) {

                @Override
                protected void onSuccess(String data) {
                    CourseSignUpActivity.this.showToastResId(R.string.toast_mcode_send_success);
                    CourseSignUpActivity.this.mBtnGetMobileCode.startCountdown();
                }
            });
        }
    }

    /**
     * Only id and phone go to the check. Name and mobileCode are captured so that the channel
     * callback can pass them, with id, to createPayment.
     */
    private void checkSignUpStatus(final long id, final String name, final String phone, final String mobileCode) {
        Observable<ApiResponse<SignUp>> observable = ApiClient.getInstance().checkSignUp(id, phone);
        observable.compose(getSchedulerTransformer()).subscribe(new ApiSubscriber<SignUp>(this) {

            @Override
            protected void onSuccess(SignUp data) {
                // A phone that is already signed up stops here with a toast, and no payment dialog
                // is shown.
                if (data.isSignUp()) {
                    CourseSignUpActivity.this.showToastResId(R.string.toast_already_sign_up);
                } else {
                    UiHelper.showPayChannelDialog(CourseSignUpActivity.this, true, channel -> {
                        createPayment(name, phone, mobileCode, id, channel);
                    });
                }
            }

        });
    }

    /**
     * Passes null as the last argument of createSignUpCharge. The success data is the charge JSON,
     * and its string form goes to Pingpp.createPayment. Ping++ then reports back through
     * onActivityResult with Pingpp.REQUEST_CODE_PAYMENT.
     */
    final void createPayment(String name, String phone, String mobileCode, long courseId, int channel) {
        Observable<ApiResponse<JsonElement>> observable = ApiClient.getInstance().createSignUpCharge(name, phone, mobileCode, courseId, channel, null);
        observable.compose(getSchedulerTransformer()).subscribe(new ApiSubscriber<JsonElement>(this) {

            @Override
            protected void onSuccess(JsonElement data) {
                Pingpp.createPayment(CourseSignUpActivity.this, data.toString());
            }
        });
    }

    /**
     * The && chain stops at the first failing check, so a bad name skips the phone and code
     * checks.
     */
    private boolean isFormValid(String name, String phone, String mobileCode) {
        return CommonUtils.isValidName(name) &&
                CommonUtils.isValidPhoneNumber(phone) &&
                CommonUtils.isValidMobileCode(mobileCode);
    }

    @OnClick(R.id.btn_pay)
    void onBtnPayClick() {
        String name = getTrimmedText(mEditName);
        String phone = getTrimmedText(mEditPhone);
        String mobileCode = getTrimmedText(mEditMobileCode);
        // An invalid form ends the click with no network call.
        if (isFormValid(name, phone, mobileCode)) {
            checkSignUpStatus(courseId, name, phone, mobileCode);
        }
    }

    @OnClick(R.id.btn_get_mobile_code)
    void onGetMobileCodeClick() {
        requestMobileCode(mEditPhone.getText().toString().trim());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the SMS button's countdown when the activity is destroyed.
        mBtnGetMobileCode.stopCountdown();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //noinspection ConstantConditions
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                if ("cancel".equals(result)) {
                    return;
                }
                String errorMsg = data.getExtras().getString("error_msg");
                String extraMsg = data.getExtras().getString("extra_msg");
                if ("success".equals(result)) {
                    showToastResId(R.string.toast_sign_up_success);
                    finish();
                } else if ("fail".equals(result)) {
                    showToastResId(R.string.toast_pay_error);
                } else if ("invalid".equals(result)) {
                    showToastResId(R.string.toast_install_weixin);
                }
            }
        }
    }
}
