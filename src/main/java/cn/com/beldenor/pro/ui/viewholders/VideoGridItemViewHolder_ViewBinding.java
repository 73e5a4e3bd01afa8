/*
 * Binds the thumbnail and title of a video grid cell to VideoGridItemViewHolder and nulls them in
 * unbind.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

import in.srain.cube.image.CubeImageView;

public class VideoGridItemViewHolder_ViewBinding implements Unbinder {
  private VideoGridItemViewHolder target;

  @UiThread
  public VideoGridItemViewHolder_ViewBinding(VideoGridItemViewHolder target, View source) {
    this.target = target;

    // video_img must be a CubeImageView from the cube image library; an ordinary ImageView under
    // that id makes construction throw.
    target.mVideoImage = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'mVideoImage'", CubeImageView.class);
    target.mVideoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'mVideoTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoGridItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws, since target is cleared here.
    this.target = null;

    target.mVideoImage = null;
    target.mVideoTitle = null;
  }
}
