/*
 * Butter Knife view binding for the event row holder: the constructor copies the image, title,
 * address and date views from the row into the holder, and unbind nulls all four plus the stored
 * holder.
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

public class LiveListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveListAdapter.ViewHolder target;

  @UiThread
  public LiveListAdapter$ViewHolder_ViewBinding(LiveListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent from the row or the view is not of the given
    // class, Butter Knife throws IllegalStateException naming the quoted field.
    target.image = Utils.findRequiredViewAsType(source, R.id.event_img, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.event_title, "field 'title'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.event_address, "field 'address'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.event_date, "field 'date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.address = null;
    target.date = null;
  }
}
