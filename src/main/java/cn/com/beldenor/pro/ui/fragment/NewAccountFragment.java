/*
 * Finishes sign-up for a user whose SocialUserInfo arrives in the fragment arguments: the phone
 * number first gets an SMS code, then phone, code, password and that info are sent to
 * registerWithSocial. Both button clicks validate the inputs and stop with a toast on the first
 * problem before any ApiClient call goes through requestManager. Answers come back to
 * onRequestSuccess as code 38 for the SMS request and 29 for registration. A successful
 * registration saves the returned user, posts a CancelEvent, sets RESULT_OK on the host activity
 * and finishes it. The SMS button's countdown is restored in initViews and saved in onDestroy.
 */
package cn.com.beldenor.pro.ui.fragment;

import cz.msebera.android.httpclient.Header;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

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
import cn.com.beldenor.pro.data.SocialUserInfo;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.Logger;
import cn.com.beldenor.pro.util.UiHelper;
import cn.com.beldenor.pro.widget.SmsButton;

import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.umeng.analytics.MobclickAgent;

public class NewAccountFragment extends BaseFragment {
  private static final String TAG = "NewAccountFragment";

  /**
   * Views define
   */
  @ResourceId(value = R.id.edit_phone)
  private EditText phoneEdit;
  @ResourceId(value = R.id.edit_mcode)
  private EditText mcodeEdit;
  @ResourceId(value = R.id.edit_password)
  private EditText passwordEdit;
  @ResourceId(value = R.id.check_show_password)
  private CheckBox showPasswordCheck;
  @ResourceId(value = R.id.btn_sms)
  private SmsButton smsButton;
  @ResourceId(value = R.id.btn_login)
  private Button loginButton;

  private SettingsStore userSessionManager;
  private DelegatingResultHandler requestManager;
  /**
   * Stays null when there are no arguments or no "data" parcel; register then only logs and sends
   * nothing.
   */
  private SocialUserInfo socialInfo;

  @Override
  protected int getLayoutRes() {
    return R.layout.fragment_new_account;
  }

  @Override
  protected String getPageName() {
    return TAG;
  }

  @Override
  protected void initViews() {
    ViewInjector.inject(getRootView(), this);
    // Restores a countdown saved by onDestroy before the listeners are set.
    smsButton.restoreCountdown();
    smsButton.setOnClickListener(this);
    loginButton.setOnClickListener(this);
    UiHelper.bindPasswordToggle(showPasswordCheck, passwordEdit);
    userSessionManager = SettingsStore.getInstance(getActivity());
    requestManager = new DelegatingResultHandler(this);
    loadArguments();
  }

  @Override
  protected void afterViewInflated() {

  }

  private void loadArguments() {
    Bundle arguments = getArguments();
    if (arguments != null) {
      // Reads the parcel stored under the "data" key.
      socialInfo = (SocialUserInfo) arguments.getParcelable("data");
    }
  }

  /**
   * 获取验证码
   */
  private void requestMcode(String phoneNumber) {
    if (validatePhone()) {
      // The three values from buildSignParams are passed in order as the extra signing arguments
      // of the SMS request.
      String[] result = CommonUtils.buildSignParams(phoneNumber);
      ApiClient.getInstance(getActivity()).requestSmsCode(
          phoneNumber, result[0], result[1], result[2], requestManager);
    }
  }

  private void register(String phoneNumber, String mcode, String password, SocialUserInfo info) {
    if (validateRegisterInput()) {
      if (info != null) {
        ApiClient.getInstance(getActivity()).registerWithSocial(
            phoneNumber, mcode, password, info, requestManager);
      } else {
        Logger.debug("SocialUserInfo is null!");
      }
    }
  }

  @Override
  public void onRequestSuccess(int what, int statusCode, Header[] headers, RequestResult meta) {
    switch (what) {
      case 38:
        // The countdown starts only when the response is successful, so a rejected request lets
        // the user tap the button again at once.
        BaseResponse response = (BaseResponse) meta.getResult();
        showResponseMessage(response);
        if (ResponseUtils.isSuccessful(response)) {
          smsButton.startCountdown();
        }
        break;
      case 29:
        if (meta.getResult() instanceof SimpleUserInfo) {
          SimpleUserInfo info = (SimpleUserInfo) meta.getResult();
          userSessionManager.saveUserInfo(info);
          // Remembers the trimmed phone field as read when the response arrives.
          userSessionManager.setLastUserPassport(phoneEdit.getText().toString().trim());
          // MomentsFragment listens for this event and refreshes its list.
          EventBusHelper.post(new CancelEvent());
          showToast(R.string.toast_login_success);
          getActivity().setResult(Activity.RESULT_OK);
          finishHost();
        } else {
          if (meta.getResult() instanceof BaseResponse) {
            BaseResponse res = (BaseResponse) meta.getResult();
            showResponseMessage(res);
          }
        }
        break;
    }
  }

  @Override
  public void onRequestFailure(int what, int statusCode, Header[] headers, RequestResult meta, Throwable e) {
    switch (what) {
      // Failures for these codes show the exception text both in the log and in a toast.
      case 15:
      case 38:
      case 29:
        Logger.debug(e.toString());
        showToast(e.toString());
        break;
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_sms:
        requestMcode(phoneEdit.getText().toString().trim());
        break;
      case R.id.btn_login:
        String phoneNumber = phoneEdit.getText().toString().trim();
        String mcode = mcodeEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        register(phoneNumber, mcode, password, socialInfo);
        break;
    }
  }

  /**
   * Checks emptiness before format, so an empty field shows only the empty-phone toast and the
   * format check is skipped.
   */
  private boolean validatePhone() {
    boolean result = false;

    if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) { //手机号码为空
      showToast(R.string.toast_phone_is_empty);
    } else if (!CommonUtils.isValidPhoneNumber(phoneEdit.getText().toString().trim())) { //手机号码格式错误
      showToast(R.string.toast_phone_format_error);
    } else { //手机号码验证没问题
      result = true;
    }
    return result;
  }

  /**
   * Checks run in order and stop at the first failure, showing one toast. Emptiness uses trimmed
   * text, but the lengths use the raw field: " 123456" passes the empty check yet has length 7 and
   * gets the length error. A password must have no Chinese characters and 6 to 15 characters, so 5
   * or 16 is rejected.
   */
  private boolean validateRegisterInput() {
    boolean result = false;
    if (validatePhone()) {
      if (TextUtils.isEmpty(mcodeEdit.getText().toString().trim())) { //验证码为空
        showToast(R.string.toast_mcode_is_empty);
      } else {
        Editable mcodeEditable = mcodeEdit.getEditableText();
        int mcodeLength = mcodeEditable.length();
        if (mcodeLength != 6) { //验证码长度错误
          showToast(R.string.toast_mcode_length_error);
        } else {
          if (TextUtils.isEmpty(passwordEdit.getText().toString().trim())) { //密码为空
            showToast(R.string.toast_password_is_empty);
          } else {
            if (CommonUtils.containsChinese(passwordEdit.getText().toString().trim())) {
              showToast(R.string.toast_password_format_error);
            } else { //密码格式不错
              Editable passwordEditable = passwordEdit.getEditableText();
              int passwordLength = passwordEditable.length();
              if (passwordLength > 15 || passwordLength < 6) { //密码字符长度错误
                showToast(R.string.toast_password_length_error);
              } else {
                result = true; //可以注册了
              }
            }
          }
        }
      }
    }

    return result;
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
    if (requestManager != null) {
      requestManager.cancel();
    }
    // Saves the countdown after cancelling the requests.
    smsButton.saveCountdown();
  }
}
