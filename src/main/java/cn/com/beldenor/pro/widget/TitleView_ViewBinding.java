/*
 * Assigns TitleView's five view fields by id from the title bar's layout and nulls them on unbind.
 * ButterKnife.bind(this) in TitleView leads to the one-argument constructor.
 */
package cn.com.beldenor.pro.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class TitleView_ViewBinding implements Unbinder {
  private TitleView target;

  @UiThread
  public TitleView_ViewBinding(TitleView target) {
    // The title bar is both the target and the view searched, because common_titlebar is inflated
    // into it.
    this(target, target);
  }

  @UiThread
  public TitleView_ViewBinding(TitleView target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has another type; mCloseButton and mRightTextBtn
    // only need to be TextViews.
    target.mLeftButton = Utils.findRequiredViewAsType(source, R.id.titlebar_btn_back, "field 'mLeftButton'", ImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'mTitle'", TextView.class);
    target.mCloseButton = Utils.findRequiredViewAsType(source, R.id.titlebar_btn_close, "field 'mCloseButton'", TextView.class);
    target.mRightTextBtn = Utils.findRequiredViewAsType(source, R.id.titlebar_btn_right_text, "field 'mRightTextBtn'", TextView.class);
    target.mRightImageBtn = Utils.findRequiredViewAsType(source, R.id.titlebar_btn_right_image, "field 'mRightImageBtn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.mLeftButton = null;
    target.mTitle = null;
    target.mCloseButton = null;
    target.mRightTextBtn = null;
    target.mRightImageBtn = null;
  }
}
