/*
 * Binds SpaceHomeFragment's user-detail TextView and its empty-data view from a root view, and
 * nulls both on unbind. A missing id throws at bind time, and a second unbind throws.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class SpaceHomeFragment_ViewBinding implements Unbinder {
  private SpaceHomeFragment target;

  @UiThread
  public SpaceHomeFragment_ViewBinding(SpaceHomeFragment target, View source) {
    this.target = target;

    target.mUserDetail = Utils.findRequiredViewAsType(source, R.id.user_detail, "field 'mUserDetail'", TextView.class);
    // Typed as a plain View, so the empty-data layout may use any view class.
    target.mEmptyView = Utils.findRequiredView(source, R.id.view_empty_data, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SpaceHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserDetail = null;
    target.mEmptyView = null;
  }
}
