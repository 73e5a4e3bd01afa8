/*
 * Binds LiveListActivity's title bar, grid, pull-to-refresh frame and load-more container from the
 * inflated layout, and unbind clears them again. Each lookup is required and typed, so a missing
 * or mismatched view makes the constructor fail.
 */
package cn.com.beldenor.pro.ui.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class LiveListActivity_ViewBinding<T extends LiveListActivity> implements Unbinder {
  protected T boundTarget;

  @UiThread
  public LiveListActivity_ViewBinding(T target, View source) {
    // The target is kept so that unbind can null the same fields it assigned here.
    boundTarget = target;
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.titlebar_btn_back, "field 'mBtnBack'", ImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'mTitle'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridView'", GridViewWithHeaderAndFooter.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.gridview_ptrframe, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
    target.mLoadMoreContainer = Utils.findRequiredViewAsType(source, R.id.gridview_container, "field 'mLoadMoreContainer'", LoadMoreGridViewContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = boundTarget;
    // unbind works once; after boundTarget is set to null, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnBack = null;
    target.mTitle = null;
    target.mGridView = null;
    target.mPtrFrameLayout = null;
    target.mLoadMoreContainer = null;

    boundTarget = null;
  }
}
