/*
 * Binds VideoEdit2Activity's annotated fields: the constructor looks up each view by id in the
 * source view and assigns it to the matching field, and unbind sets the fields back to null. The
 * constructor must run before the activity touches these fields. unbind works only once, because
 * it clears target, and a second call throws IllegalStateException.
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

public class VideoEdit2Activity_ViewBinding<T extends VideoEdit2Activity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoEdit2Activity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted field name appears in that error.
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.titlebar_btn_back, "field 'mBtnBack'", ImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'mTitle'", TextView.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.titlebar_btn_right_text, "field 'mBtnSave'", TextView.class);
    target.mEditTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'mEditTitle'", EditText.class);
    target.mEditDetails = Utils.findRequiredViewAsType(source, R.id.edit_details, "field 'mEditDetails'", EditText.class);
    target.mTextCategory = Utils.findRequiredViewAsType(source, R.id.text_category, "field 'mTextCategory'", TextView.class);
    // Only a plain View is needed here, so no type check is made.
    target.mViewCategory = Utils.findRequiredView(source, R.id.view_category, "field 'mViewCategory'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnBack = null;
    target.mTitle = null;
    target.mBtnSave = null;
    target.mEditTitle = null;
    target.mEditDetails = null;
    target.mTextCategory = null;
    target.mViewCategory = null;

    // Clearing target is what makes a repeated unbind fail at the check above.
    this.target = null;
  }
}
