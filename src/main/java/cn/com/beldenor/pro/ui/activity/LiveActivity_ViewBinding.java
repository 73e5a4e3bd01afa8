/*
 * Connects LiveActivity's four view fields to the views with matching ids under a source view, and
 * clears them again on unbind. A binding can be unbound only once, because a second call finds
 * target already null and throws.
 */
package cn.com.beldenor.pro.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

import com.shizhefei.view.indicator.ScrollIndicatorView;

public class LiveActivity_ViewBinding<T extends LiveActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LiveActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type makes binding fail rather
    // than leaving the field null.
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.titlebar_btn_back, "field 'mBtnBack'", ImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'mTitle'", TextView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'mIndicator'", ScrollIndicatorView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.tab_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views.
    target.mBtnBack = null;
    target.mTitle = null;
    target.mIndicator = null;
    target.mViewPager = null;

    this.target = null;
  }
}
