/*
 * Butter Knife view binding for the hot-key row holder: the constructor finds the single text view
 * in the row and assigns it to hotKey, and unbind clears that field and the stored holder.
 */
package cn.com.beldenor.pro.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class HotKeyListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HotKeyListAdapter.ViewHolder target;

  @UiThread
  public HotKeyListAdapter$ViewHolder_ViewBinding(HotKeyListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.hotKey = Utils.findRequiredViewAsType(source, R.id.text_hotkey, "field 'hotKey'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotKeyListAdapter.ViewHolder target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotKey = null;
  }
}
