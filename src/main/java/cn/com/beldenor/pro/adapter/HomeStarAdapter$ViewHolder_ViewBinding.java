/*
 * Butter Knife view binding for the star holder: the constructor resolves the two views from the
 * item view into the holder's fields, and unbind reverses that once.
 */
package cn.com.beldenor.pro.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

/**
 * Fills the portrait and nickname fields of HomeStarViewHolder from the item view, and clears
 * them on unbind.
 */
public class HomeStarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeStarAdapter.HomeStarViewHolder target;

  @UiThread
  public HomeStarAdapter$ViewHolder_ViewBinding(HomeStarAdapter.HomeStarViewHolder target, View source) {
    this.target = target;

    // Butter Knife throws IllegalStateException, quoting the field description, if the id is
    // missing or the view has the wrong type, so binding fails at once rather than leaving a null
    // field.
    target.portrait = Utils.findRequiredViewAsType(source, R.id.star_portrait, "field 'portrait'", ImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.star_nickname, "field 'nickname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeStarAdapter.HomeStarViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portrait = null;
    target.nickname = null;
  }
}
