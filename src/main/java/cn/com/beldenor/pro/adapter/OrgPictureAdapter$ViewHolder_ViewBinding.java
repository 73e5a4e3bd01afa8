/*
 * Butter Knife view binding for the picture cell holder: the constructor resolves the required
 * image view, throwing IllegalStateException if the id is absent or not an ImageView, and unbind
 * clears it and the stored holder, throwing on a second call.
 */
package cn.com.beldenor.pro.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class OrgPictureAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrgPictureAdapter.ViewHolder target;

  @UiThread
  public OrgPictureAdapter$ViewHolder_ViewBinding(OrgPictureAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrgPictureAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
