/*
 * Binds the four views of a dance-say list row to the fields of a
 * DanceSayListAdapter.DanceSayHolder and later clears them. The constructor looks each view up in
 * source by id and assigns it straight into the holder; unbind nulls those same fields once, so
 * the holder no longer holds on to the row's views.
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

public class DanceSayListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DanceSayListAdapter.DanceSayHolder target;

  @UiThread
  public DanceSayListAdapter$ViewHolder_ViewBinding(DanceSayListAdapter.DanceSayHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.dance_say_video_img, "field 'image'", ImageView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.dance_say_date, "field 'date'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.dance_say_title, "field 'title'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.dance_say_detail, "field 'detail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DanceSayListAdapter.DanceSayHolder target = this.target;
    // A second unbind finds target already null and fails here rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.date = null;
    target.title = null;
    target.detail = null;
  }
}
