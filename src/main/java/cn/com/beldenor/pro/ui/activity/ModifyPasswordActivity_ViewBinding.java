/*
 * Binds the three password edit boxes, their three show-password check boxes and the confirm
 * button, on top of the views bound by the base title binding. The constructor calls super before
 * its own lookups, and unbind clears its own fields before calling super. As a result, the base
 * views are bound first and released last.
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

public class ModifyPasswordActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private ModifyPasswordActivity target;

    @UiThread
    public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target, View source) {
        // The base binding looks up its title-bar views in the same source tree, so both sets of
        // fields come from one layout.
        super(target, source);
        this.target = target;

        // The three edit boxes and three check boxes are bound in matching order: old, new,
        // confirm. Each is cast to its widget class, so a layout swapping an EditText for another
        // view type fails here.
        target.mEditOldPassword = Utils.findRequiredViewAsType(source, R.id.edit_old_password, "field 'mEditOldPassword'", EditText.class);
        target.mEditNewPassword = Utils.findRequiredViewAsType(source, R.id.edit_new_password, "field 'mEditNewPassword'", EditText.class);
        target.mEditConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edit_confirm_password, "field 'mEditConfirmPassword'", EditText.class);
        target.mCheckShowOldPassword = Utils.findRequiredViewAsType(source, R.id.check_show_old_password, "field 'mCheckShowOldPassword'", CheckBox.class);
        target.mCheckShowNewPassword = Utils.findRequiredViewAsType(source, R.id.check_show_new_password, "field 'mCheckShowNewPassword'", CheckBox.class);
        target.mCheckShowConfirmPassword = Utils.findRequiredViewAsType(source, R.id.check_show_confirm_password, "field 'mCheckShowConfirmPassword'", CheckBox.class);
        target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    }

    @Override
    public void unbind() {
        ModifyPasswordActivity target = this.target;
        // A repeated unbind throws here, before super.unbind runs, so the base bindings are never
        // released twice through this path.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditOldPassword = null;
        target.mEditNewPassword = null;
        target.mEditConfirmPassword = null;
        target.mCheckShowOldPassword = null;
        target.mCheckShowNewPassword = null;
        target.mCheckShowConfirmPassword = null;
        target.mBtnConfirm = null;

        super.unbind();
    }
}
