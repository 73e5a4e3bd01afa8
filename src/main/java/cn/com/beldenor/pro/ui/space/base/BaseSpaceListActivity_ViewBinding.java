/*
 * Adds the refresh frame to the title bar bindings. The parent constructor binds the back button
 * and title first. unbind clears the frame, then lets the parent clear the title bar.
 */
package cn.com.beldenor.pro.ui.space.base;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class BaseSpaceListActivity_ViewBinding extends BaseSpaceLifeCycleComponentActivity_ViewBinding {
  private BaseSpaceListActivity target;

  @UiThread
  public BaseSpaceListActivity_ViewBinding(BaseSpaceListActivity target) {
    // With only the activity given, the window's decor view is the root searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseSpaceListActivity_ViewBinding(BaseSpaceListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no view with this id or it is not a PtrFrameLayout.
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
  }

  @Override
  public void unbind() {
    BaseSpaceListActivity target = this.target;
    // Each level keeps its own target reference, so each level throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrameLayout = null;

    super.unbind();
  }
}
