/*
 * Binds the list and load-more container of a BaseLoadMoreListFragment from a root view and clears
 * them on unbind. A missing id or wrong view type throws while binding, and a second unbind
 * throws.
 */
package cn.com.beldenor.pro.ui.fragment.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

public class BaseLoadMoreListFragment_ViewBinding implements Unbinder {
  private BaseLoadMoreListFragment target;

  @UiThread
  public BaseLoadMoreListFragment_ViewBinding(BaseLoadMoreListFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.mLoadMoreContainer = Utils.findRequiredViewAsType(source, R.id.listview_container, "field 'mLoadMoreContainer'", LoadMoreListViewContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseLoadMoreListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail fast.
    this.target = null;

    target.mListView = null;
    target.mLoadMoreContainer = null;
  }
}
