/*
 * Fills the eight view fields of a DownloadingAdapter row holder from an inflated item view and
 * clears them again on unbind. Each id must be present in source; ButterKnife's required-view
 * helpers are given the field name so a failure says which view is missing.
 */
package cn.com.beldenor.pro.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class DownloadingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DownloadingAdapter.ViewHolder target;

  @UiThread
  public DownloadingAdapter$ViewHolder_ViewBinding(DownloadingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.videoImg = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'videoImg'", ImageView.class);
    target.iconState = Utils.findRequiredViewAsType(source, R.id.icon_state, "field 'iconState'", ImageView.class);
    target.textState = Utils.findRequiredViewAsType(source, R.id.text_state, "field 'textState'", TextView.class);
    // layoutState is a plain View, so it uses the untyped lookup and needs no widget class to cast
    // to.
    target.layoutState = Utils.findRequiredView(source, R.id.layout_state, "field 'layoutState'");
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.textPercent = Utils.findRequiredViewAsType(source, R.id.text_percent, "field 'textPercent'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above instead of clearing
    // the fields twice.
    this.target = null;

    target.videoImg = null;
    target.iconState = null;
    target.textState = null;
    target.layoutState = null;
    target.videoTitle = null;
    target.progress = null;
    target.textPercent = null;
    target.btnCancel = null;
  }
}
