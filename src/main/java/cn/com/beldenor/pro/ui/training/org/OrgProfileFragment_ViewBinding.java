/*
 * Binds the organisation profile screen's name, phone and profile text views onto an
 * OrgProfileFragment and routes phone taps to its onCallPhoneClick. The constructor fills the
 * fragment's fields and attaches the listener. unbind reverses that once and throws if it is
 * called again.
 */
package cn.com.beldenor.pro.ui.training.org;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class OrgProfileFragment_ViewBinding implements Unbinder {
  private OrgProfileFragment target;

  /**
   * Kept apart from target.mTextPhone so unbind can still detach the click listener after it has
   * nulled the fragment's fields.
   */
  private View viewTextPhone;

  @UiThread
  public OrgProfileFragment_ViewBinding(final OrgProfileFragment target, View source) {
    this.target = target;

    View view;
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    // A single lookup serves both the field and the click handler, so the cast below reuses this
    // view instead of searching again.
    view = Utils.findRequiredView(source, R.id.text_phone, "field 'mTextPhone' and method 'onCallPhoneClick'");
    target.mTextPhone = Utils.castView(view, R.id.text_phone, "field 'mTextPhone'", TextView.class);
    viewTextPhone = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so one burst of
    // taps makes one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallPhoneClick();
      }
    });
    target.mTextProfile = Utils.findRequiredViewAsType(source, R.id.text_profile, "field 'mTextProfile'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrgProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextName = null;
    target.mTextPhone = null;
    target.mTextProfile = null;

    viewTextPhone.setOnClickListener(null);
    viewTextPhone = null;
  }
}
