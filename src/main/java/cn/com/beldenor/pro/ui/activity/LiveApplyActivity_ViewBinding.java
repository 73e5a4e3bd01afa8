/*
 * Connects LiveApplyActivity's five view fields to the views with matching ids under a source
 * view, and nulls them on unbind. A binding can be unbound only once, since a second call finds
 * target cleared and throws IllegalStateException.
 */
package cn.com.beldenor.pro.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.widget.SmsButton;

public class LiveApplyActivity_ViewBinding<T extends LiveApplyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LiveApplyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required and typed. A layout missing one of these ids, or holding another
    // view type there, makes binding fail instead of leaving a null field.
    target.mBtnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'mBtnClose'", ImageButton.class);
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    target.mEditMobileCode = Utils.findRequiredViewAsType(source, R.id.edit_mobile_code, "field 'mEditMobileCode'", EditText.class);
    target.mBtnSms = Utils.findRequiredViewAsType(source, R.id.btn_sms, "field 'mBtnSms'", SmsButton.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnClose = null;
    target.mEditPhone = null;
    target.mEditMobileCode = null;
    target.mBtnSms = null;
    target.mBtnConfirm = null;

    // Clearing target marks this binding as spent, which is what the check at the top of unbind
    // tests.
    this.target = null;
  }
}
