/*
 * Fills the title and time text views of a ScheduleListAdapter.ViewHolder from a row view and
 * nulls them on unbind; ScheduleListAdapter reaches this class through ButterKnife.bind in its
 * holder's initViews.
 */
package cn.com.beldenor.pro.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class ScheduleListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScheduleListAdapter.ViewHolder target;

  @UiThread
  public ScheduleListAdapter$ViewHolder_ViewBinding(ScheduleListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a second unbind call hits the null check above
    // and throws instead of running twice.
    this.target = null;

    target.title = null;
    target.time = null;
  }
}
