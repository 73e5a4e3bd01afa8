/*
 * Binds WorkListViewHolder's mTitle to the TextView with id R.id.text_title inside source, and
 * clears it again on unbind. The constructor fails if the view has no such TextView.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class WorkListViewHolder_ViewBinding implements Unbinder {
  private WorkListViewHolder target;

  @UiThread
  public WorkListViewHolder_ViewBinding(WorkListViewHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkListViewHolder target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
  }
}
