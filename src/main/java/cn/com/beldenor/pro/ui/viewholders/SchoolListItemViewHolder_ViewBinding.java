/*
 * Wires six views of a school row (portrait, name, detail and three count labels) into
 * SchoolListItemViewHolder and detaches them in unbind. The constructor is marked for the UI
 * thread and searches every id inside source, so the row must already be inflated.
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

public class SchoolListItemViewHolder_ViewBinding implements Unbinder {
  private SchoolListItemViewHolder target;

  @UiThread
  public SchoolListItemViewHolder_ViewBinding(SchoolListItemViewHolder target, View source) {
    this.target = target;

    target.mPortrait = Utils.findRequiredViewAsType(source, R.id.school_portrait, "field 'mPortrait'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.school_name, "field 'mName'", TextView.class);
    target.mDetail = Utils.findRequiredViewAsType(source, R.id.school_detail, "field 'mDetail'", TextView.class);
    // The three counter ids are the same ones TrainingOrgListViewHolder binds, where
    // text_article_count feeds a course count instead.
    target.mVideoCount = Utils.findRequiredViewAsType(source, R.id.text_video_count, "field 'mVideoCount'", TextView.class);
    target.mArticleCount = Utils.findRequiredViewAsType(source, R.id.text_article_count, "field 'mArticleCount'", TextView.class);
    target.mPictureCount = Utils.findRequiredViewAsType(source, R.id.text_picture_count, "field 'mPictureCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolListItemViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPortrait = null;
    target.mName = null;
    target.mDetail = null;
    target.mVideoCount = null;
    target.mArticleCount = null;
    target.mPictureCount = null;
  }
}
