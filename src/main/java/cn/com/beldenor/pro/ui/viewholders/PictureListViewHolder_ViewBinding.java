/*
 * Links PictureListViewHolder.mImage to the view with id image inside the inflated cell, and
 * clears it again on unbind.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class PictureListViewHolder_ViewBinding implements Unbinder {
  private PictureListViewHolder target;

  @UiThread
  public PictureListViewHolder_ViewBinding(PictureListViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException naming mImage if the layout lacks that id or the view there is
    // not an ImageView.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
  }
}
