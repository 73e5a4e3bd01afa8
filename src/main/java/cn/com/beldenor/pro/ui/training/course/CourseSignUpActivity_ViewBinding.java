/*
 * Connects CourseSignUpActivity's annotated fields and click handlers to the views of its layout,
 * and releases them again in unbind. The one-argument constructor binds against the activity's
 * window decor view. The two-argument one looks up each id in source and stores the typed view in
 * the target field. For the two buttons it also keeps the view so unbind can remove the listener.
 * Clicks pass through DebouncingOnClickListener, which drops a click that follows another too
 * closely, before they reach onGetMobileCodeClick or onBtnPayClick.
 */
package cn.com.beldenor.pro.ui.training.course;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ui.activity.base.BaseTitleActivity_ViewBinding;
import cn.com.beldenor.pro.widget.SmsButton;

public class CourseSignUpActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private CourseSignUpActivity boundTarget;

  private View getMobileCodeView;

  private View payButtonView;

  @UiThread
  public CourseSignUpActivity_ViewBinding(CourseSignUpActivity target) {
    // Binds against the activity's whole decor view, so every required id must be somewhere in its
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseSignUpActivity_ViewBinding(final CourseSignUpActivity target, View source) {
    super(target, source);

    boundTarget = target;

    View view;
    // Throws if the id is missing or the view is not of the given type. The quoted text names the
    // field in that error.
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    target.mEditMobileCode = Utils.findRequiredViewAsType(source, R.id.edit_mobile_code, "field 'mEditMobileCode'", EditText.class);
    // The button's view is looked up once and used twice: it is cast into the field and it also
    // gets the click listener.
    view = Utils.findRequiredView(source, R.id.btn_get_mobile_code,
        "field 'mBtnGetMobileCode' and method 'onGetMobileCodeClick'");
    target.mBtnGetMobileCode = Utils.castView(view, R.id.btn_get_mobile_code, "field 'mBtnGetMobileCode'", SmsButton.class);
    getMobileCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetMobileCodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onBtnPayClick'");
    target.mBtnPay = Utils.castView(view, R.id.btn_pay, "field 'mBtnPay'", Button.class);
    payButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPayClick();
      }
    });
  }

  @Override
  public void unbind() {
    CourseSignUpActivity target = boundTarget;
    // A binding can be cleared only once; a second unbind throws because boundTarget is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    boundTarget = null;

    target.mEditName = null;
    target.mEditPhone = null;
    target.mEditMobileCode = null;
    target.mBtnGetMobileCode = null;
    target.mBtnPay = null;

    // Removing the listeners means a click on a view that is still held can no longer call into
    // the activity.
    getMobileCodeView.setOnClickListener(null);
    getMobileCodeView = null;
    payButtonView.setOnClickListener(null);
    payButtonView = null;

    super.unbind();
  }
}
