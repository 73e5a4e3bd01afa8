/*
 * Fills the five view fields of a DownloadedAdapter row holder from an inflated item view and
 * clears them again on unbind. Each lookup goes through ButterKnife's required-view helper, which
 * is given the field name to report in its error when an id is missing from source.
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

public class DownloadedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DownloadedAdapter.ViewHolder target;

  @UiThread
  public DownloadedAdapter$ViewHolder_ViewBinding(DownloadedAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.videoImg = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'videoImg'", ImageView.class);
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
    target.fileSize = Utils.findRequiredViewAsType(source, R.id.file_size, "field 'fileSize'", TextView.class);
    target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'btnPlay'", TextView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadedAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the holder's fields, so any later unbind call hits the exception
    // above instead of running twice.
    this.target = null;

    target.videoImg = null;
    target.videoTitle = null;
    target.fileSize = null;
    target.btnPlay = null;
    target.btnDelete = null;
  }
}
