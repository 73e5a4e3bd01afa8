/*
 * Butter Knife view binding whose only state is the video holder: construction copies four views
 * from the item view into it, and unbind nulls them and the stored holder, so it can run just
 * once.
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
 * Fills the image, play count, comment count and title fields of HomeVideoViewHolder from the
 * item view; unbind clears them again.
 */
public class HomeVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeVideoAdapter.HomeVideoViewHolder target;

  @UiThread
  public HomeVideoAdapter$ViewHolder_ViewBinding(HomeVideoAdapter.HomeVideoViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: an absent id, or a view that is not of the stated class, throws
    // IllegalStateException whose message names the quoted field.
    target.image = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'image'", ImageView.class);
    target.playCount = Utils.findRequiredViewAsType(source, R.id.video_play_count, "field 'playCount'", TextView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.video_comment_count, "field 'commentCount'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeVideoAdapter.HomeVideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored holder is nulled before its fields, so a second unbind hits the check above and
    // throws.
    this.target = null;

    target.image = null;
    target.playCount = null;
    target.commentCount = null;
    target.title = null;
  }
}
