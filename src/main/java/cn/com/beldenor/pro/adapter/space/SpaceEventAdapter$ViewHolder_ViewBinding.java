/*
 * Connects a SpaceEventAdapter.ViewHolder to the image, title and date views of an event row, and
 * releases them later. The constructor stores each required view on the holder. unbind clears them
 * and may run only once, since it nulls the target field it checks.
 */
package cn.com.beldenor.pro.adapter.space;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class SpaceEventAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SpaceEventAdapter.ViewHolder target;

  @UiThread
  public SpaceEventAdapter$ViewHolder_ViewBinding(SpaceEventAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup needs a view with this id and type; otherwise it fails with an error naming the
    // quoted field.
    target.image = Utils.findRequiredViewAsType(source, R.id.event_image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.event_title, "field 'title'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.event_date, "field 'date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpaceEventAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.date = null;
  }
}
