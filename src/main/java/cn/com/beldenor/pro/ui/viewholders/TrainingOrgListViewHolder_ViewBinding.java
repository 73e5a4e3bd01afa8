/*
 * Wires TrainingOrgListViewHolder's portrait, name, detail and three counter views to ids of the
 * school row layout, then clears them in unbind. ButterKnife.bind in createView builds this class,
 * and the six fields are null until this constructor has run.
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

public class TrainingOrgListViewHolder_ViewBinding implements Unbinder {
  private TrainingOrgListViewHolder target;

  @UiThread
  public TrainingOrgListViewHolder_ViewBinding(TrainingOrgListViewHolder target, View source) {
    this.target = target;

    target.mPortrait = Utils.findRequiredViewAsType(source, R.id.school_portrait, "field 'mPortrait'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.school_name, "field 'mName'", TextView.class);
    target.mDetail = Utils.findRequiredViewAsType(source, R.id.school_detail, "field 'mDetail'", TextView.class);
    target.mVideoCount = Utils.findRequiredViewAsType(source, R.id.text_video_count, "field 'mVideoCount'", TextView.class);
    // The id text_article_count is bound to mCourseCount, so showData's course count lands in the
    // view named for articles.
    target.mCourseCount = Utils.findRequiredViewAsType(source, R.id.text_article_count, "field 'mCourseCount'", TextView.class);
    target.mPictureCount = Utils.findRequiredViewAsType(source, R.id.text_picture_count, "field 'mPictureCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingOrgListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw IllegalStateException.
    this.target = null;

    // After this, showData would hit null fields until createView binds a view again.
    target.mPortrait = null;
    target.mName = null;
    target.mDetail = null;
    target.mVideoCount = null;
    target.mCourseCount = null;
    target.mPictureCount = null;
  }
}
