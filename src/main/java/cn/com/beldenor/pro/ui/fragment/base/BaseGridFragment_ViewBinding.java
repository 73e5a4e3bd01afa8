/*
 * Finds the grid, its pull-to-refresh frame and its load-more container in a root view, and stores
 * them in a BaseGridFragment. It fills the same fields the fragment's @BindView annotations name.
 * Each lookup throws if an id is missing or the view has the wrong type.
 */
package cn.com.beldenor.pro.ui.fragment.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class BaseGridFragment_ViewBinding implements Unbinder {
  private BaseGridFragment target;

  @UiThread
  public BaseGridFragment_ViewBinding(BaseGridFragment target, View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridView'", GridViewWithHeaderAndFooter.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.gridview_ptrframe, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
    target.mLoadMoreContainer = Utils.findRequiredViewAsType(source, R.id.gridview_container, "field 'mLoadMoreContainer'", LoadMoreGridViewContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseGridFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the old view tree be released while the fragment lives on.
    target.mGridView = null;
    target.mPtrFrameLayout = null;
    target.mLoadMoreContainer = null;
  }
}
