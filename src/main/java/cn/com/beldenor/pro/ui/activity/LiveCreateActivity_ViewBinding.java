/*
 * Connects LiveCreateActivity's view fields to the inflated layout and later clears them. The
 * constructor looks up each id under source, casts it where a type is given, and assigns it
 * straight to the activity's package-visible field; unbind sets every one of those fields back to
 * null and may run only once per binding.
 */
package cn.com.beldenor.pro.ui.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class LiveCreateActivity_ViewBinding<T extends LiveCreateActivity> implements Unbinder {
  protected T boundTarget;

  /**
   * Every lookup is required: a missing id or a wrong view type fails here, with the quoted field
   * name in the message, before init uses the fields.
   */
  @UiThread
  public LiveCreateActivity_ViewBinding(T target, View source) {
    boundTarget = target;
    target.mBtnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'mBtnClose'", ImageButton.class);
    target.mEditTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'mEditTitle'", EditText.class);
    target.mBtnAdvancedOptions = Utils.findRequiredViewAsType(source, R.id.btn_advanced_options, "field 'mBtnAdvancedOptions'", TextView.class);
    target.mBtnStartLive = Utils.findRequiredViewAsType(source, R.id.btn_start_live, "field 'mBtnStartLive'", TextView.class);
    target.mBtnPayLive = Utils.findRequiredViewAsType(source, R.id.btn_pay_live, "field 'mBtnPayLive'", TextView.class);
    target.mBtnInviteLive = Utils.findRequiredViewAsType(source, R.id.btn_invite_live, "field 'mBtnInviteLive'", TextView.class);
    target.mTextTimeStart = Utils.findRequiredViewAsType(source, R.id.text_time_start, "field 'mTextTimeStart'", TextView.class);
    target.mTextTimeEnd = Utils.findRequiredViewAsType(source, R.id.text_time_end, "field 'mTextTimeEnd'", TextView.class);
    target.mBtnCreatedList = Utils.findRequiredViewAsType(source, R.id.btn_created_list, "field 'mBtnCreatedList'", TextView.class);
    // The two layout panels are looked up without a type, as plain Views, since only their
    // visibility is changed.
    target.mLayoutNormal = Utils.findRequiredView(source, R.id.layout_normal, "field 'mLayoutNormal'");
    target.mLayoutAdvancedOptions = Utils.findRequiredView(source, R.id.layout_advanced_options, "field 'mLayoutAdvancedOptions'");
  }

  /**
   * Clears every field bound in the constructor so that the activity no longer holds the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = boundTarget;
    // A second call finds boundTarget already null and throws, so unbind must be called at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnClose = null;
    target.mEditTitle = null;
    target.mBtnAdvancedOptions = null;
    target.mBtnStartLive = null;
    target.mBtnPayLive = null;
    target.mBtnInviteLive = null;
    target.mTextTimeStart = null;
    target.mTextTimeEnd = null;
    target.mBtnCreatedList = null;
    target.mLayoutNormal = null;
    target.mLayoutAdvancedOptions = null;

    boundTarget = null;
  }
}
