/*
 * Adds the grid and its load-more container to the space list bindings. The parent constructor
 * runs first and binds the title bar and refresh frame; unbind clears this level's fields, then
 * the parent's.
 */
package cn.com.beldenor.pro.ui.space.base;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;

public class BaseSpaceGridViewActivity_ViewBinding extends BaseSpaceListActivity_ViewBinding {
  private BaseSpaceGridViewActivity target;

  @UiThread
  public BaseSpaceGridViewActivity_ViewBinding(BaseSpaceGridViewActivity target) {
    // With only the activity given, the window's decor view is the root searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseSpaceGridViewActivity_ViewBinding(BaseSpaceGridViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridView'", GridViewWithHeaderAndFooter.class);
    target.mLoadMoreContainer = Utils.findRequiredViewAsType(source, R.id.gridview_container, "field 'mLoadMoreContainer'", LoadMoreGridViewContainer.class);
  }

  @Override
  public void unbind() {
    BaseSpaceGridViewActivity target = this.target;
    // Each level keeps its own target reference, so each level throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.mLoadMoreContainer = null;

    // The parent clears the refresh frame and title bar views last.
    super.unbind();
  }
}
