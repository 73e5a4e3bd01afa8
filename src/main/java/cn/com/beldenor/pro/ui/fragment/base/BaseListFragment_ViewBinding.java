/*
 * Looks up the pull-to-refresh frame, list and load-more container of a BaseListFragment in a root
 * view and assigns them to its fields. unbind nulls them. A missing or mistyped view throws during
 * the constructor.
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
import in.srain.cube.views.ptr.PtrFrameLayout;

public class BaseListFragment_ViewBinding implements Unbinder {
  private BaseListFragment target;

  @UiThread
  public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.listview_ptrframe, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
    target.mLoadMoreContainer = Utils.findRequiredViewAsType(source, R.id.listview_container, "field 'mLoadMoreContainer'", LoadMoreListViewContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseListFragment target = this.target;
    // After the first unbind target is null, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these releases the fragment's hold on the detached view tree.
    target.mListView = null;
    target.mPtrFrameLayout = null;
    target.mLoadMoreContainer = null;
  }
}
