/*
 * Looks up the category grid in a holder's item view, requiring a GridView at that id, and nulls
 * the field on unbind so the holder no longer refers to the view.
 */
package cn.com.beldenor.pro.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class HomeRecyclerAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
  private HomeRecyclerAdapter.CategoryViewHolder target;

  @UiThread
  public HomeRecyclerAdapter$CategoryViewHolder_ViewBinding(
      HomeRecyclerAdapter.CategoryViewHolder target, View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.category_grid_view, "field 'mGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRecyclerAdapter.CategoryViewHolder target = this.target;
    // Clearing target before the field makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
  }
}
