/*
 * Binds the five views of WorkDetailsWithVideoActivity directly, as an Unbinder with no base
 * binding, and clears them again in unbind. The video view and the detail text are checked against
 * their types. The buffering indicator and the two anchors are stored as plain Views.
 */
package cn.com.beldenor.pro.ui.training.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

import tv.danmaku.ijk.media.example.widget.media.DIjkVideoView;

public class WorkDetailsWithVideoActivity_ViewBinding implements Unbinder {
  private WorkDetailsWithVideoActivity target;

  @UiThread
  public WorkDetailsWithVideoActivity_ViewBinding(WorkDetailsWithVideoActivity target) {
    // Uses the window's decor view as the search root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkDetailsWithVideoActivity_ViewBinding(WorkDetailsWithVideoActivity target,
      View source) {
    this.target = target;

    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", DIjkVideoView.class);
    // Every lookup is required, so a layout without any of these ids fails here with an exception
    // naming the field.
    target.mBufferingIndicator = Utils.findRequiredView(source, R.id.buffering_indicator, "field 'mBufferingIndicator'");
    target.mAnchorViewTop = Utils.findRequiredView(source, R.id.anchor_view_top, "field 'mAnchorViewTop'");
    target.mAnchorViewBottom = Utils.findRequiredView(source, R.id.anchor_view_bottom, "field 'mAnchorViewBottom'");
    target.mTextDetails = Utils.findRequiredViewAsType(source, R.id.text_details, "field 'mTextDetails'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkDetailsWithVideoActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.mBufferingIndicator = null;
    target.mAnchorViewTop = null;
    target.mAnchorViewBottom = null;
    target.mTextDetails = null;
  }
}
