/*
 * Looks up the image, play count, comment count and title views of a recommended-video row by id
 * and stores them in the holder's fields; unbind releases them and may run only once.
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

public class RecommendVideoListItemViewHolder_ViewBinding implements Unbinder {
  private RecommendVideoListItemViewHolder target;

  @UiThread
  public RecommendVideoListItemViewHolder_ViewBinding(RecommendVideoListItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException quoting the field name when the id is missing from
    // source or the view found has another type.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'mImage'", ImageView.class);
    target.mPlayCount = Utils.findRequiredViewAsType(source, R.id.video_play_count, "field 'mPlayCount'", TextView.class);
    target.mCommentCount = Utils.findRequiredViewAsType(source, R.id.video_comment_count, "field 'mCommentCount'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendVideoListItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind hit the check above.
    this.target = null;

    target.mImage = null;
    target.mPlayCount = null;
    target.mCommentCount = null;
    target.mTitle = null;
  }
}
