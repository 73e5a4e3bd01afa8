/*
 * Fills StarListFragment's three view fields from an inflated view and clears them again. The
 * constructor finds each view by id and casts it to the field's type; it fails, naming the field,
 * when a view is missing or has another type. unbind sets the fields and the stored target to
 * null, so calling unbind a second time throws IllegalStateException.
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

public class StarListFragment_ViewBinding<T extends StarListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StarListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridView'", GridViewWithHeaderAndFooter.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.gridview_ptrframe, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
    target.mLoadMoreContainer = Utils.findRequiredViewAsType(source, R.id.gridview_container, "field 'mLoadMoreContainer'", LoadMoreGridViewContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGridView = null;
    target.mPtrFrameLayout = null;
    target.mLoadMoreContainer = null;

    this.target = null;
  }
}
