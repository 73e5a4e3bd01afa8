/*
 * Butter Knife view binding for the map row holder: the constructor resolves the required title
 * text view from the row, throwing IllegalStateException if it is missing, and unbind nulls it and
 * the holder, throwing if called twice.
 */
package cn.com.beldenor.pro.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class MapListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MapListAdapter.ViewHolder target;

  @UiThread
  public MapListAdapter$ViewHolder_ViewBinding(MapListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
