/*
 * Binds DanceSayPageFragment's grid and load-more container to the views with matching ids under a
 * source view, and clears them again on unbind. A second unbind throws IllegalStateException.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;

public class DanceSayPageFragment_ViewBinding<T extends DanceSayPageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DanceSayPageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is typed and required, so a missing view or the wrong type fails here, with the
    // field name in the message.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridView'", GridViewWithHeaderAndFooter.class);
    target.mLoadMoreContainer = Utils.findRequiredViewAsType(source, R.id.gridview_container, "field 'mLoadMoreContainer'", LoadMoreGridViewContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to the views once they are unbound.
    target.mGridView = null;
    target.mLoadMoreContainer = null;

    this.target = null;
  }
}
