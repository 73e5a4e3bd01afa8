/*
 * Connects EventLiveFragment's annotated view fields to views in an inflated layout and clears
 * them again. The constructor looks up each field by resource id in source and assigns it on the
 * target. unbind sets every field back to null and drops the target, so each binding can be
 * unbound once.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class EventLiveFragment_ViewBinding<T extends EventLiveFragment> implements Unbinder {
  protected T target;

  @UiThread
  public EventLiveFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required: a missing id, or a view of the wrong class for the typed fields,
    // fails here with the quoted field name in the message.
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
    target.mTitleOnline = Utils.findRequiredView(source, R.id.category_title_online, "field 'mTitleOnline'");
    target.mTitleEnd = Utils.findRequiredView(source, R.id.category_title_end, "field 'mTitleEnd'");
    target.mTitleNotStart = Utils.findRequiredView(source, R.id.category_title_not_start, "field 'mTitleNotStart'");
    target.mMoreOnline = Utils.findRequiredView(source, R.id.view_more_online, "field 'mMoreOnline'");
    target.mMoreEnd = Utils.findRequiredView(source, R.id.view_more_end, "field 'mMoreEnd'");
    target.mMoreNotStart = Utils.findRequiredView(source, R.id.view_more_not_start, "field 'mMoreNotStart'");
    target.mGridViewOnline = Utils.findRequiredViewAsType(source, R.id.grid_view_online, "field 'mGridViewOnline'", GridView.class);
    target.mGridViewEnd = Utils.findRequiredViewAsType(source, R.id.grid_view_end, "field 'mGridViewEnd'", GridView.class);
    target.mGridViewNotStart = Utils.findRequiredViewAsType(source, R.id.grid_view_not_start, "field 'mGridViewNotStart'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPtrFrameLayout = null;
    target.mTitleOnline = null;
    target.mTitleEnd = null;
    target.mTitleNotStart = null;
    target.mMoreOnline = null;
    target.mMoreEnd = null;
    target.mMoreNotStart = null;
    target.mGridViewOnline = null;
    target.mGridViewEnd = null;
    target.mGridViewNotStart = null;

    this.target = null;
  }
}
