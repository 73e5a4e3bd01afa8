/*
 * Binds DanceTeamListFragment's list view, refresh frame and load-more container to the views with
 * matching ids under a source view. unbind clears those fields and the target, so a second call
 * throws IllegalStateException.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class DanceTeamListFragment_ViewBinding<T extends DanceTeamListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DanceTeamListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is typed and required, so a missing view or the wrong type fails here instead of
    // leaving a null field.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.listview_ptrframe, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
    target.mLoadMoreContainer = Utils.findRequiredViewAsType(source, R.id.listview_container, "field 'mLoadMoreContainer'", LoadMoreListViewContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing all three fields drops the fragment's references to the views, and the target is
    // dropped last.
    target.mListView = null;
    target.mPtrFrameLayout = null;
    target.mLoadMoreContainer = null;

    this.target = null;
  }
}
