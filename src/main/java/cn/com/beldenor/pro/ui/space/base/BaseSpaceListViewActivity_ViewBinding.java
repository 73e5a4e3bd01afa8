/*
 * Adds the list view and its load-more container to the space list bindings. The parent
 * constructor binds the title bar and refresh frame first; unbind clears this level's fields, then
 * the parent's.
 */
package cn.com.beldenor.pro.ui.space.base;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

public class BaseSpaceListViewActivity_ViewBinding extends BaseSpaceListActivity_ViewBinding {
  private BaseSpaceListViewActivity target;

  @UiThread
  public BaseSpaceListViewActivity_ViewBinding(BaseSpaceListViewActivity target) {
    // With only the activity given, the window's decor view is the root searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseSpaceListViewActivity_ViewBinding(BaseSpaceListViewActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.mLoadMoreContainer = Utils.findRequiredViewAsType(source, R.id.listview_container, "field 'mLoadMoreContainer'", LoadMoreListViewContainer.class);
  }

  @Override
  public void unbind() {
    BaseSpaceListViewActivity target = this.target;
    // Each level keeps its own target reference, so each level throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mLoadMoreContainer = null;

    super.unbind();
  }
}
