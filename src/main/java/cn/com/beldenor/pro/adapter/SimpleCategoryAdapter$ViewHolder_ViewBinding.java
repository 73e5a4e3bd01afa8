/*
 * Fills the single title view of a SimpleCategoryAdapter.ViewHolder from the row view and nulls it
 * on unbind.
 */
package cn.com.beldenor.pro.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class SimpleCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SimpleCategoryAdapter.ViewHolder target;

  @UiThread
  public SimpleCategoryAdapter$ViewHolder_ViewBinding(SimpleCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.list_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleCategoryAdapter.ViewHolder target = this.target;
    // A second unbind finds target null here and throws IllegalStateException, since the first
    // call cleared it before releasing the view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
