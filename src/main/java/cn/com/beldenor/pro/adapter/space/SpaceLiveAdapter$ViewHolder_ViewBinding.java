/*
 * Connects a SpaceLiveAdapter.ViewHolder to the image, play count, comment count, title and view
 * stub of a live row, and releases them later. The constructor stores each required view on the
 * holder. unbind nulls these five fields and may run only once, because it checks and then clears
 * the target field.
 */
package cn.com.beldenor.pro.adapter.space;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class SpaceLiveAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SpaceLiveAdapter.ViewHolder target;

  @UiThread
  public SpaceLiveAdapter$ViewHolder_ViewBinding(SpaceLiveAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'image'", ImageView.class);
    target.playCount = Utils.findRequiredViewAsType(source, R.id.video_play_count, "field 'playCount'", TextView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.video_comment_count, "field 'commentCount'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'title'", TextView.class);
    // Only the stub itself is bound here. The label the holder inflates from it is not one of the
    // fields unbind clears.
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.view_stub, "field 'viewStub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpaceLiveAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only references are cleared here; the views themselves are left untouched.
    target.image = null;
    target.playCount = null;
    target.commentCount = null;
    target.title = null;
    target.viewStub = null;
  }
}
