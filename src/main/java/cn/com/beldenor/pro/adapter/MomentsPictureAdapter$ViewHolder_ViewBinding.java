/*
 * Butter Knife binding whose only state is the target holder: construction requires moments_img to
 * exist as an ImageView in the source view, and unbind nulls the holder reference before the
 * field.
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
 * Binds and clears the image view of MomentsPictureViewHolder.
 */
public class MomentsPictureAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MomentsPictureAdapter.MomentsPictureViewHolder target;

  @UiThread
  public MomentsPictureAdapter$ViewHolder_ViewBinding(MomentsPictureAdapter.MomentsPictureViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.moments_img, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentsPictureAdapter.MomentsPictureViewHolder target = this.target;
    // target is null only after an earlier unbind, so a repeat call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
