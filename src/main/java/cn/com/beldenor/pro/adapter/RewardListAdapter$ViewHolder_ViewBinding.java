/*
 * Fills the five view fields of a RewardListAdapter.ViewHolder from a row view by resource id, and
 * clears them again on unbind. The constructor does every lookup at once, so a row layout without
 * any of the five ids fails as soon as it is bound rather than when the field is first used.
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

public class RewardListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RewardListAdapter.ViewHolder target;

  @UiThread
  public RewardListAdapter$ViewHolder_ViewBinding(RewardListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is not found or the view is not of the
    // given class; the quoted string names the field in that message.
    target.portrait = Utils.findRequiredViewAsType(source, R.id.user_portrait, "field 'portrait'", ImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.text_nickname, "field 'nickname'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'date'", TextView.class);
    target.gift = Utils.findRequiredViewAsType(source, R.id.image_gift, "field 'gift'", ImageView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portrait = null;
    target.nickname = null;
    target.date = null;
    target.gift = null;
    target.num = null;
  }
}
