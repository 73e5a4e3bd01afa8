/*
 * ButterKnife binding for the verification-code login fragment. It finds the phone and code
 * inputs, the SMS button, and the login and register buttons in the given root, then sets them all
 * to null on unbind.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.widget.SmsButton;

/**
 * 登录界面-verify code fragment
 */
public class LoginQuickFragment_ViewBinding implements Unbinder {
    private LoginQuickFragment target;

    @UiThread
    public LoginQuickFragment_ViewBinding(LoginQuickFragment fragment, View source) {
        target = fragment;

        // Each lookup throws if the id is absent or the view has another type, so the layout must
        // hold all five views.
        fragment.phoneEdit = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'phoneEdit'", EditText.class);
        fragment.mcodeEdit = Utils.findRequiredViewAsType(source, R.id.edit_mcode, "field 'mcodeEdit'", EditText.class);
        // smsButton must be a SmsButton, not a plain Button.
        fragment.smsButton = Utils.findRequiredViewAsType(source, R.id.btn_sms, "field 'smsButton'", SmsButton.class);
        fragment.loginButton = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'loginButton'", Button.class);
        fragment.registerButton = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'registerButton'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LoginQuickFragment target = this.target;
        // A second unbind throws. target is cleared before the fields, so this check catches the
        // repeat.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phoneEdit = null;
        target.mcodeEdit = null;
        target.smsButton = null;
        target.loginButton = null;
        target.registerButton = null;
    }
}
