/*
 * Binds the phone, code, password and nickname edit boxes, the show-password check box, the SMS
 * button and the register button, after the base title binding has bound its views. unbind clears
 * these seven fields and then calls the base unbind, reversing the constructor's order.
 */
package cn.com.beldenor.pro.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ui.activity.base.BaseTitleActivity_ViewBinding;
import cn.com.beldenor.pro.widget.SmsButton;

public class RegisterActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private RegisterActivity target;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        // The base binding is built from the same source view, so its title-bar views must also be
        // in this layout.
        super(target, source);
        this.target = target;

        target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
        target.mEditMcode = Utils.findRequiredViewAsType(source, R.id.edit_mcode, "field 'mEditMcode'", EditText.class);
        target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mEditPassword'", EditText.class);
        target.mEditNickname = Utils.findRequiredViewAsType(source, R.id.edit_nickname, "field 'mEditNickname'", EditText.class);
        target.mCheckShowPassword = Utils.findRequiredViewAsType(source, R.id.check_show_password, "field 'mCheckShowPassword'", CheckBox.class);
        // The SMS button is cast to the app's SmsButton class, so the layout must declare that
        // widget at btn_sms, or the cast fails.
        target.mBtnSms = Utils.findRequiredViewAsType(source, R.id.btn_sms, "field 'mBtnSms'", SmsButton.class);
        target.mBtnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'mBtnRegister'", Button.class);
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // Throws on a second unbind before super.unbind is reached, so the base bindings are
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditPhone = null;
        target.mEditMcode = null;
        target.mEditPassword = null;
        target.mEditNickname = null;
        target.mCheckShowPassword = null;
        target.mBtnSms = null;
        target.mBtnRegister = null;

        super.unbind();
    }
}
