/*
 * Binds the edit screen's text field and confirm button on top of the base title binding. Confirm
 * clicks reach onConfirmClick through a debouncing listener, which collapses rapid repeat taps.
 */
package cn.com.beldenor.pro.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ui.activity.base.BaseTitleActivity_ViewBinding;

public class CommonEditActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private CommonEditActivity activity;

  private View confirmView;

  @UiThread
  public CommonEditActivity_ViewBinding(CommonEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonEditActivity_ViewBinding(final CommonEditActivity target, View source) {
    super(target, source);
    this.activity = target;

    target.mEditContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'mEditContent'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onConfirmClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    // Kept so that unbind can detach the listener after the activity's button field is cleared.
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  public void unbind() {
    CommonEditActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mEditContent = null;
    target.mBtnConfirm = null;

    // Removing the listener drops the captured activity before the base binding is released.
    confirmView.setOnClickListener(null);
    confirmView = null;

    super.unbind();
  }
}
