/*
 * Resolves a user info row's three views by id into its UserInfoAdapter.UserInfoHolder in one
 * pass, and releases them all together on unbind.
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
 * Binds the title, value and portrait views of a UserInfoAdapter.UserInfoHolder. Every row gets all
 * three; bindViewHolder picks which ones are visible.
 */
public class UserInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserInfoAdapter.UserInfoHolder target;

  @UiThread
  public UserInfoAdapter$ViewHolder_ViewBinding(UserInfoAdapter.UserInfoHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.user_info_title, "field 'title'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.user_info_value, "field 'value'", TextView.class);
    // Because the portrait is required, a row layout without user_info_portrait throws
    // IllegalStateException even for rows that only show text.
    target.portrait = Utils.findRequiredViewAsType(source, R.id.user_info_portrait, "field 'portrait'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoAdapter.UserInfoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first means a repeat unbind throws at the check above rather than
    // clearing the fields again.
    this.target = null;

    target.title = null;
    target.value = null;
    target.portrait = null;
  }
}
