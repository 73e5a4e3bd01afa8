/*
 * Links the thumbnail, title, details and status views of a video list row to
 * VideoListItemViewHolder and releases them in unbind.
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

public class VideoListItemViewHolder_ViewBinding implements Unbinder {
  private VideoListItemViewHolder target;

  @UiThread
  public VideoListItemViewHolder_ViewBinding(VideoListItemViewHolder target, View source) {
    this.target = target;

    // video_img is checked as a CubeImageView, as in the grid cell binding, and the three text ids
    // as TextViews; any mismatch or missing id throws IllegalStateException.
    target.mVideoImage = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'mVideoImage'", CubeImageView.class);
    target.mVideoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'mVideoTitle'", TextView.class);
    target.mVideoDetails = Utils.findRequiredViewAsType(source, R.id.video_details, "field 'mVideoDetails'", TextView.class);
    target.mVideoStatus = Utils.findRequiredViewAsType(source, R.id.video_status, "field 'mVideoStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so unbind works only once.
    this.target = null;

    target.mVideoImage = null;
    target.mVideoTitle = null;
    target.mVideoDetails = null;
    target.mVideoStatus = null;
  }
}
