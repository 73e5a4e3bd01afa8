/*
 * Sets SharePoupWindowExo.mGridView from the gridView inside the popup's inflated view and clears
 * it on unbind. ButterKnife.bind(this, view) in the popup creates this binding.
 */
package cn.com.beldenor.pro.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class SharePoupWindowExo_ViewBinding implements Unbinder {
  private SharePoupWindowExo target;

  @UiThread
  public SharePoupWindowExo_ViewBinding(SharePoupWindowExo target, View source) {
    this.target = target;

    // Throws if gridView is absent or not a GridView, naming the field.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharePoupWindowExo target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
  }
}
