/*
 * Adds the video GridView to the title binding: super fills the title and more views, this class
 * fills the grid, and unbind clears them in reverse order.
 */
package cn.com.beldenor.pro.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class HomeRecyclerAdapter$VideoViewHolder_ViewBinding extends HomeRecyclerAdapter$BaseTitleViewHolder_ViewBinding {
  private HomeRecyclerAdapter.VideoViewHolder target;

  @UiThread
  public HomeRecyclerAdapter$VideoViewHolder_ViewBinding(HomeRecyclerAdapter.VideoViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.video_grid_view, "field 'mGridView'", GridView.class);
  }

  @Override
  public void unbind() {
    HomeRecyclerAdapter.VideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The grid is cleared before super.unbind, which then handles the shared title views.
    target.mGridView = null;

    super.unbind();
  }
}
