/*
 * Binds the category section's grid, found by R.id.category_grid_view rather than the grid_view id
 * the titled sections use. The category holder has no title row, so this binding implements
 * Unbinder itself instead of extending the title binding.
 */
package cn.com.beldenor.pro.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class AllCategoryRecyclerAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
  private AllCategoryRecyclerAdapter.CategoryViewHolder target;

  @UiThread
  public AllCategoryRecyclerAdapter$CategoryViewHolder_ViewBinding(
      AllCategoryRecyclerAdapter.CategoryViewHolder target, View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.category_grid_view, "field 'mGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCategoryRecyclerAdapter.CategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first means a repeated unbind throws rather than clearing twice.
    this.target = null;

    target.mGridView = null;
  }
}
