/*
 * Fills the activity's view fields: the constructor looks up each view by id in source and stores
 * it on the target, and unbind sets those fields and the target reference to null. A second unbind
 * throws IllegalStateException, because the first one cleared the target.
 */
package cn.com.beldenor.pro.ui.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.widget.WrapContentViewPager;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class DanceSayActivity_ViewBinding<T extends DanceSayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DanceSayActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup fails with a message naming the field if the id is absent or the view has a
    // different type.
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.titlebar_btn_back, "field 'mBtnBack'", ImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'mTitle'", TextView.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.dance_say_ptrframe, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    // Uses the untyped lookup because the field is declared as plain View.
    target.mViewLatest = Utils.findRequiredView(source, R.id.layout_latest, "field 'mViewLatest'");
    target.mDanceSayTitle = Utils.findRequiredViewAsType(source, R.id.dance_say_title, "field 'mDanceSayTitle'", TextView.class);
    target.mDanceSayDate = Utils.findRequiredViewAsType(source, R.id.dance_say_date, "field 'mDanceSayDate'", TextView.class);
    target.mPlayCount = Utils.findRequiredViewAsType(source, R.id.text_play_count, "field 'mPlayCount'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", WrapContentViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnBack = null;
    target.mTitle = null;
    target.mPtrFrameLayout = null;
    target.mScrollView = null;
    target.mViewLatest = null;
    target.mDanceSayTitle = null;
    target.mDanceSayDate = null;
    target.mPlayCount = null;
    target.mViewPager = null;

    this.target = null;
  }
}
