/*
 * Binds the single title view of a DropDownListAdapter row holder and clears it on unbind; the
 * lookup requires R.id.title to be present in source.
 */
package cn.com.beldenor.pro.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class DropDownListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DropDownListAdapter.ViewHolder target;

  @UiThread
  public DropDownListAdapter$ViewHolder_ViewBinding(DropDownListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DropDownListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail at the check above.
    this.target = null;

    target.title = null;
  }
}
