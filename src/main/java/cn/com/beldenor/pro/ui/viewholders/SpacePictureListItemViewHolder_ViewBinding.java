/*
 * Binds the single image view of a space picture cell into SpacePictureListItemViewHolder.mImage
 * and clears it in unbind.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class SpacePictureListItemViewHolder_ViewBinding implements Unbinder {
  private SpacePictureListItemViewHolder target;

  @UiThread
  public SpacePictureListItemViewHolder_ViewBinding(SpacePictureListItemViewHolder target,
      View source) {
    this.target = target;

    // Looks up the same id, image, that PictureListViewHolder's binding uses.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpacePictureListItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null every further unbind throws.
    this.target = null;

    target.mImage = null;
  }
}
