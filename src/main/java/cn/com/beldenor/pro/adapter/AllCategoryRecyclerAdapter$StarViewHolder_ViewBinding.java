/*
 * Adds the star section's GridView to the title-row binding. It uses the same R.id.grid_view
 * lookup as the actor binding, because both sections inflate recycler_item_home_star.
 */
package cn.com.beldenor.pro.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class AllCategoryRecyclerAdapter$StarViewHolder_ViewBinding extends AllCategoryRecyclerAdapter$BaseTitleViewHolder_ViewBinding {
  private AllCategoryRecyclerAdapter.StarViewHolder target;

  @UiThread
  public AllCategoryRecyclerAdapter$StarViewHolder_ViewBinding(AllCategoryRecyclerAdapter.StarViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
  }

  @Override
  public void unbind() {
    AllCategoryRecyclerAdapter.StarViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once this is null, any later unbind throws at the check above and never reaches the parent.
    this.target = null;

    target.mGridView = null;

    super.unbind();
  }
}
