/*
 * Connects a SpacePictureAdapter.ViewHolder to the single image view of a picture row and releases
 * it later. unbind clears the image and the target, and may run only once.
 */
package cn.com.beldenor.pro.adapter.space;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class SpacePictureAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SpacePictureAdapter.ViewHolder target;

  @UiThread
  public SpacePictureAdapter$ViewHolder_ViewBinding(SpacePictureAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup fails with an error naming field 'image' if no ImageView has this id.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpacePictureAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
