/*
 * ButterKnife binding for ActorListFragment. The constructor finds the grid, the pull-to-refresh
 * frame and the load-more container in the source view and stores them in the fragment's fields;
 * it fails when a view is missing or of another type. unbind clears the fields.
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
import in.srain.cube.views.ptr.PtrFrameLayout;

public class ActorListFragment_ViewBinding<T extends ActorListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ActorListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridView'", GridViewWithHeaderAndFooter.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.gridview_ptrframe, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
    target.mLoadMoreContainer = Utils.findRequiredViewAsType(source, R.id.gridview_container, "field 'mLoadMoreContainer'", LoadMoreGridViewContainer.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGridView = null;
    target.mPtrFrameLayout = null;
    target.mLoadMoreContainer = null;

    this.target = null;
  }
}
