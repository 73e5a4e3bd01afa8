/*
 * Links a star row's portrait image and nickname text to StarListItemViewHolder, and clears both
 * in unbind.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class StarListItemViewHolder_ViewBinding implements Unbinder {
  private StarListItemViewHolder target;

  @UiThread
  public StarListItemViewHolder_ViewBinding(StarListItemViewHolder target, View source) {
    this.target = target;

    // star_portrait must be an ImageView and star_nickname a TextView, or construction throws
    // IllegalStateException naming the field.
    target.mPortrait = Utils.findRequiredViewAsType(source, R.id.star_portrait, "field 'mPortrait'", ImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.star_nickname, "field 'mNickName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarListItemViewHolder target = this.target;
    // Guards against a second unbind, which would otherwise null fields of a holder already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPortrait = null;
    target.mNickName = null;
  }
}
