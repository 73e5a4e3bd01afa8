package cn.com.beldenor.pro.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

/**
 * Fills ViewHolder.image from the inflated cell. unbind clears it again, so the holder no longer
 * keeps the view.
 */
public class AddPictureAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddPictureAdapter.ViewHolder target;

  @UiThread
  public AddPictureAdapter$ViewHolder_ViewBinding(AddPictureAdapter.ViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPictureAdapter.ViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
