/*
 * Connects CommonListAdapter's row holder to the TextView with id R.id.list_title. The holder's
 * initViews triggers this through ButterKnife.bind. unbind detaches the text view once and throws
 * on any repeated call.
 */
package cn.com.beldenor.pro.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class CommonListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommonListAdapter.ViewHolder target;

  @UiThread
  public CommonListAdapter$ViewHolder_ViewBinding(CommonListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.list_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
