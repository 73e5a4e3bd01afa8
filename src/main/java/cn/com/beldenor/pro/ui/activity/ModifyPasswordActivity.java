/*
 * Lets a signed-in user change the password. initViews ties each checkbox to its field and the
 * confirm button to onClick. onClick runs validateInput and, only when every check passes, sends
 * the stored user token and the trimmed new password through ApiClient.changePassword. The old
 * password is checked only for being filled in and is not sent. The handler made for that request
 * is kept in mResultHandler so onDestroy can cancel it. A true result shows the success toast and
 * closes the screen, any other result shows the error toast, and a request failure is only logged.
 */
package cn.com.beldenor.pro.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.SettingsStore;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.http.AsyncResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.ui.activity.base.BaseTitleActivity;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.Logger;
import cn.com.beldenor.pro.util.UiHelper;

/**
 * 修改密码: the old password, the new one and its confirmation, each with a show-password switch.
 * The new password goes to /user/modifyPwd (request code 27) with the user's token.
 */
public class ModifyPasswordActivity extends BaseTitleActivity {

    /**
     * Besides the log tag, this also serves as the page name.
     */
    private static final String TAG = "ModifyPasswordActivity";

    @BindView(R.id.edit_old_password)
    EditText mEditOldPassword;
    @BindView(R.id.edit_new_password)
    EditText mEditNewPassword;
    @BindView(R.id.edit_confirm_password)
    EditText mEditConfirmPassword;
    @BindView(R.id.check_show_old_password)
    CheckBox mCheckShowOldPassword;
    @BindView(R.id.check_show_new_password)
    CheckBox mCheckShowNewPassword;
    @BindView(R.id.check_show_confirm_password)
    CheckBox mCheckShowConfirmPassword;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;

    /**
     * Only the handler of the latest request is held; each confirm click that passes validation
     * replaces it.
     */
    private AsyncResultHandler mResultHandler;

    public static void start(Context context) {
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_modify_password);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The box is passed first and its field second; each field gets its own box, so the three
        // switches work independently.
        UiHelper.bindPasswordToggle(mCheckShowOldPassword, mEditOldPassword);
        UiHelper.bindPasswordToggle(mCheckShowNewPassword, mEditNewPassword);
        UiHelper.bindPasswordToggle(mCheckShowConfirmPassword, mEditConfirmPassword);
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Validation comes first: a failed check shows its own toast and sends nothing.
        if (view.getId() == R.id.btn_confirm && validateInput()) {
            modifyPassword(SettingsStore.getInstance(this).getUserToken(), getTrimmedText(mEditNewPassword));
        }
    }

    private void modifyPassword(String token, String password) {
        mResultHandler = new AsyncResultHandler() {
            @Override
            public void onRequestSuccess(int requestCode, int statusCode, Header[] headers, RequestResult result) {
                // Boolean.TRUE.equals gives false for a null or non-Boolean result, so those cases
                // take the error toast instead of throwing.
                if (Boolean.TRUE.equals(result.getResult())) {
                    showToastResId(R.string.toast_modify_password_success);
                    // The screen closes only after success; on an error result the fields stay
                    // filled for another try.
                    finish();
                } else {
                    showToastResId(R.string.toast_modify_password_error);
                }
            }

            @Override
            public void onRequestFailure(int requestCode, int statusCode, Header[] headers, RequestResult result, Throwable error) {
                // A failed request is only written to the debug log, and the screen stays as it
                // is.
                Logger.debug(error.toString());
            }
        };
        ApiClient.getInstance(this).changePassword(token, password, mResultHandler);
    }

    /**
     * The old password must be given; the new one follows the rules of registration (no Chinese,
     * 6 to 15 characters) and the confirmation must repeat it. Only the first failure is shown.
     */
    private boolean validateInput() {
        String newPassword = getTrimmedText(mEditNewPassword);
        // The length is counted on the text as typed, spaces included, while the other checks use
        // the trimmed text. For example, " 12345" counts as 6 here, though its trimmed form has 5
        // characters.
        int length = mEditNewPassword.getEditableText().length();
        if (TextUtils.isEmpty(getTrimmedText(mEditOldPassword)) || TextUtils.isEmpty(newPassword)) {
            showToastResId(R.string.toast_password_is_empty);
        } else if (CommonUtils.containsChinese(newPassword)) {
            showToastResId(R.string.toast_password_format_error);
        } else if (length > 15 || length < 6) {
            showToastResId(R.string.toast_password_length_error);
        } else if (!newPassword.equals(getTrimmedText(mEditConfirmPassword))) {
            showToastResId(R.string.toast_password_not_match);
        } else {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler exists only if a request was sent; without a valid confirm click there is
        // nothing to cancel.
        if (mResultHandler != null) {
            mResultHandler.cancel();
        }
    }
}
