/*
 * Links a social-login user to an existing account. The user types a username and password, these
 * are checked on the device, and then they are sent together with the SocialUserInfo taken from
 * the fragment arguments. initViews has to run before anything else: it injects the annotated
 * views, opens the settings store and creates the result handler that delivers the server reply.
 * Replies reach onRequestSuccess and onRequestFailure, which react only to request code 30. On
 * success the user data and the username are saved, a CancelEvent is posted and the host closes
 * with RESULT_OK.
 */
package cn.com.beldenor.pro.ui.fragment;

import cz.msebera.android.httpclient.Header;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.SettingsStore;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.common.CancelEvent;
import cn.com.beldenor.pro.common.EventBusHelper;
import cn.com.beldenor.pro.data.SimpleUserInfo;
import cn.com.beldenor.pro.data.SocialUserInfo;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.Logger;
import cn.com.beldenor.pro.util.UiHelper;

import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.umeng.analytics.MobclickAgent;

/**
 * 老用户账号绑定
 */

public class OldAccountFragment extends BaseFragment {
    private static final String TAG = "OldAccountFragment";
    private static final String PAGE_NAME = "OldAccountFragment";

    /**
     * These four views are null until ViewInjector.inject in initViews fills them from their
     * resource ids.
     */
    @ResourceId(id = R.id.edit_username) private EditText usernameEdit;
    @ResourceId(id = R.id.edit_password) private EditText passwordEdit;
    @ResourceId(id = R.id.check_show_password) private CheckBox showPasswordCheck;
    @ResourceId(id = R.id.btn_login) private Button loginButton;

    private SettingsStore userSession;
    /**
     * The fragment itself is handed to this handler, and its onRequestSuccess and onRequestFailure
     * overrides process the replies to bind requests.
     */
    private DelegatingResultHandler loginPresenter;

    /**
     * Stays null when the fragment has no arguments or they lack a "data" entry, and in that case
     * login sends nothing.
     */
    private SocialUserInfo socialUserInfo;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_old_account;
    }

    @Override
    protected String getPageName() {
        return PAGE_NAME;
    }

    @Override
    protected void initViews() {
        // Injection must come before the listener, toggle and prefill steps below, since each of
        // them uses an injected view.
        ViewInjector.inject(getRootView(), this);

        loginButton.setOnClickListener(this);

        UiHelper.bindPasswordToggle(showPasswordCheck, passwordEdit); // 显示密码开关

        // The store has to exist before fillSavedPassport, which reads the last saved passport
        // from it.
        userSession = SettingsStore.getInstance(getActivity()); // 用户信息存储
        loginPresenter = new DelegatingResultHandler(this);

        fillSavedPassport(); // 用户名
        readArguments();
    }

    @Override
    protected void afterViewInflated() {
    }

    /** 获取保存的用户名等信息 */
    private void fillSavedPassport(){
        String passport = userSession.getLastUserPassport();
        // A null or empty passport leaves the field as it is; otherwise the text is filled in with
        // the cursor placed after its last character.
        if (!TextUtils.isEmpty(passport)) {
            usernameEdit.setText(passport);
            usernameEdit.setSelection(passport.length());
        }
    }

    private void readArguments(){
        Bundle bundle = getArguments();
        if (bundle != null){
            socialUserInfo = bundle.getParcelable("data");
        }
    }

    /** 登录 */
    private void login(String passport, String password, SocialUserInfo userInfo){
        // validateInput reads the edit fields again instead of using the parameters, though both
        // come from the same trimmed text. When userInfo is null the only result is a debug log,
        // and the user sees no message.
        if (validateInput()){
            if (userInfo != null) {
                ApiClient.getInstance(getActivity()).bindSocialUser(passport, password, userInfo, loginPresenter);
            }else {
                Logger.debug("SocialUserInfo is null!");
            }
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, int code, Header[] headers, RequestResult requestResult) {
        switch (requestCode){
            case 30: // 绑定老用户
                // The type of the result decides the outcome: SimpleUserInfo means the account was
                // bound, BaseResponse carries a server message to show, and any other type is
                // ignored.
                if (requestResult.getResult() instanceof SimpleUserInfo){
                    SimpleUserInfo userInfo = (SimpleUserInfo) requestResult.getResult();
                    userSession.saveUserInfo(userInfo);
                    // The username saved is the trimmed field text, which fillSavedPassport puts
                    // back into the field on the next visit.
                    userSession.setLastUserPassport(usernameEdit.getText().toString().trim());

                    EventBusHelper.post(new CancelEvent());
                    showToast(R.string.toast_login_success);
                    // The result is set before finishHost so that whatever started the host
                    // receives RESULT_OK.
                    getActivity().setResult(Activity.RESULT_OK);
                    finishHost();
                }else if(requestResult.getResult() instanceof BaseResponse) { // 错误提示
                    showResponseMessage((BaseResponse) requestResult.getResult());
                }
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestCode, int code, Header[] headers, RequestResult requestResult, Throwable error) {
        switch (requestCode){
            case 30: // 绑定老用户
                // Only request code 30 is handled, and the user is shown the throwable's own text.
                Logger.debug(error.toString());
                showToast(error.toString());
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_login:
                String username = usernameEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                login(username, password, socialUserInfo);
                break;
        }
    }

    /**
     * The checks run in a fixed order: username present, password present, no Chinese characters,
     * then length. The first check that fails shows its toast and returns false.
     */
    private boolean validateInput(){
        if (TextUtils.isEmpty(usernameEdit.getText().toString().trim())) { // 检查是否输入了用户名或者手机号
            showToast(R.string.toast_username_or_phone_is_empty);
            return false;
        }else if (TextUtils.isEmpty(passwordEdit.getText().toString().trim())){
            showToast(R.string.toast_password_is_empty);
            return false;
        }else if (CommonUtils.containsChinese(passwordEdit.getText().toString().trim())){
            showToast(R.string.toast_password_format_error);
            return false;
        }else {
            // The length is taken from the untrimmed editable text. For example, "abc12" has 5
            // characters and is rejected, "abc123" has 6 and passes, and 16 characters are
            // rejected.
            int length = passwordEdit.getEditableText().length();
            if (length <= 15 && length >= 6){
                return true;
            }else {
                showToast(R.string.toast_password_length_error);
                return false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd in onPause use the same PAGE_NAME, so each visible period is
        // recorded under one name.
        MobclickAgent.onPageStart(PAGE_NAME); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler is null if initViews never ran. Otherwise it is told to cancel, so pending
        // work stops once the fragment is destroyed.
        if (loginPresenter != null) {
            loginPresenter.cancel();
        }
    }
}
