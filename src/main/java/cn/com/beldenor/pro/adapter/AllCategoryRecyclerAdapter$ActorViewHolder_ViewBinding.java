/*
 * Adds the actor section's GridView to the title-row binding. The parent constructor fills the
 * title and more views first, then this one fills the grid. unbind works the other way round: it
 * clears the grid and then hands off to the parent.
 */
package cn.com.beldenor.pro.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class AllCategoryRecyclerAdapter$ActorViewHolder_ViewBinding extends AllCategoryRecyclerAdapter$BaseTitleViewHolder_ViewBinding {
  private AllCategoryRecyclerAdapter.ActorViewHolder target;

  @UiThread
  public AllCategoryRecyclerAdapter$ActorViewHolder_ViewBinding(AllCategoryRecyclerAdapter.ActorViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
  }

  @Override
  public void unbind() {
    AllCategoryRecyclerAdapter.ActorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;

    // This call must stay and must come last: it runs the parent's own repeat check and nulls the
    // title and more views.
    super.unbind();
  }
}
