/*
 * Butter Knife binding that, on construction, stores the required amount TextView from the source
 * view into the holder, throwing IllegalStateException if it is absent or of another type; unbind
 * nulls the field and the holder reference.
 */
package cn.com.beldenor.pro.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

/**
 * Binds and clears the amount text view of PayAmountViewHolder.
 */
public class PayAmountAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayAmountAdapter.PayAmountViewHolder target;

  @UiThread
  public PayAmountAdapter$ViewHolder_ViewBinding(PayAmountAdapter.PayAmountViewHolder target, View source) {
    this.target = target;

    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayAmountAdapter.PayAmountViewHolder target = this.target;
    // A repeat unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amount = null;
  }
}
