/*
 * Gives an AddPictureAdapter picture holder its ImageView through ButterKnife's Unbinder contract.
 * The binding keeps its own reference to the holder until unbind runs, and unbind may run only
 * once.
 */
package cn.com.beldenor.pro.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

/**
 * Fills PictureViewHolder.imageView from the inflated cell. unbind clears it again, so the holder
 * no longer keeps the view.
 */
public class AddPictureAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddPictureAdapter.PictureViewHolder target;

  @UiThread
  public AddPictureAdapter$ViewHolder_ViewBinding(AddPictureAdapter.PictureViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the name 'imageView' if the cell has no R.id.image or
    // that view is not an ImageView, so a wrong layout fails here at construction.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPictureAdapter.PictureViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the holder is touched, so a second unbind hits the check
    // above and throws instead of running twice.
    this.target = null;

    target.imageView = null;
  }
}
