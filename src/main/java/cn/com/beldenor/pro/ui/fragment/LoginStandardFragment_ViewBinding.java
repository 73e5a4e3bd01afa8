package cn.com.beldenor.pro.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

/**
 * 登录界面-standard fragment
 */
public class LoginStandardFragment_ViewBinding implements Unbinder {
    private LoginStandardFragment target;

    /**
     * All eight views are required; a missing id or a wrong type throws while binding.
     */
    @UiThread
    public LoginStandardFragment_ViewBinding(LoginStandardFragment fragment, View source) {
        target = fragment;

        fragment.mEditUsername = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'mEditUsername'", EditText.class);
        fragment.mEditPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mEditPassword'", EditText.class);
        fragment.mCheckShowPassword = Utils.findRequiredViewAsType(source, R.id.check_show_password, "field 'mCheckShowPassword'", CheckBox.class);
        fragment.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mBtnLogin'", Button.class);
        fragment.mBtnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'mBtnRegister'", Button.class);
        // The third-party login icons are bound as ImageViews, so any ImageView subclass fits.
        fragment.mLoginSina = Utils.findRequiredViewAsType(source, R.id.login_sina, "field 'mLoginSina'", ImageView.class);
        fragment.mLoginQQ = Utils.findRequiredViewAsType(source, R.id.login_qq, "field 'mLoginQQ'", ImageView.class);
        fragment.mLoginWechat = Utils.findRequiredViewAsType(source, R.id.login_wechat, "field 'mLoginWechat'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LoginStandardFragment target = this.target;
        // Clearing target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditUsername = null;
        target.mEditPassword = null;
        target.mCheckShowPassword = null;
        target.mBtnLogin = null;
        target.mBtnRegister = null;
        target.mLoginSina = null;
        target.mLoginQQ = null;
        target.mLoginWechat = null;
    }
}
