/*
 * Connects a SpaceVideoAdapter.ViewHolder to the image, play count, comment count and title views
 * of a video row, and releases them later. The constructor stores each required view on the
 * holder. unbind nulls all four fields and the target, and may run only once.
 */
package cn.com.beldenor.pro.adapter.space;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class SpaceVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SpaceVideoAdapter.ViewHolder target;

  @UiThread
  public SpaceVideoAdapter$ViewHolder_ViewBinding(SpaceVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // These ids belong to the same home video row layout that the live adapter uses, minus its
    // view stub.
    target.image = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'image'", ImageView.class);
    target.playCount = Utils.findRequiredViewAsType(source, R.id.video_play_count, "field 'playCount'", TextView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.video_comment_count, "field 'commentCount'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpaceVideoAdapter.ViewHolder target = this.target;
    // A cleared target means the bindings were already released, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.playCount = null;
    target.commentCount = null;
    target.title = null;
  }
}
