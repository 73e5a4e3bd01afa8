/*
 * ButterKnife binding for the standard login fragment. It looks up the username and password
 * inputs, the show-password check box, the login and register buttons, and three social login
 * images, then clears the same eight fields on unbind. No click listeners are attached here.
 */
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

    @UiThread
    public LoginStandardFragment_ViewBinding(LoginStandardFragment fragment, View source) {
        target = fragment;

        // Lookups run in field order. The first missing or mistyped view throws and stops binding,
        // leaving the later fields null.
        fragment.usernameEdit = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'usernameEdit'", EditText.class);
        fragment.passwordEdit = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'passwordEdit'", EditText.class);
        fragment.showPasswordCheck = Utils.findRequiredViewAsType(source, R.id.check_show_password, "field 'showPasswordCheck'", CheckBox.class);
        fragment.loginButton = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'loginButton'", Button.class);
        fragment.registerButton = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'registerButton'", Button.class);
        // The three social login views are bound as ImageView, so each id must point to an
        // ImageView or a subclass of it.
        fragment.sinaLoginView = Utils.findRequiredViewAsType(source, R.id.login_sina, "field 'sinaLoginView'", ImageView.class);
        fragment.qqLoginView = Utils.findRequiredViewAsType(source, R.id.login_qq, "field 'qqLoginView'", ImageView.class);
        fragment.wechatLoginView = Utils.findRequiredViewAsType(source, R.id.login_wechat, "field 'wechatLoginView'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LoginStandardFragment target = this.target;
        // A second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.usernameEdit = null;
        target.passwordEdit = null;
        target.showPasswordCheck = null;
        target.loginButton = null;
        target.registerButton = null;
        target.sinaLoginView = null;
        target.qqLoginView = null;
        target.wechatLoginView = null;
    }
}
