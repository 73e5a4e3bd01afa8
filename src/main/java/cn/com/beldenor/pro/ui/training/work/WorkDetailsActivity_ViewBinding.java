/*
 * Binds the detail TextView of WorkDetailsActivity after the base title binding has run, and
 * clears it again in unbind.
 */
package cn.com.beldenor.pro.ui.training.work;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ui.activity.base.BaseTitleActivity_ViewBinding;

public class WorkDetailsActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private WorkDetailsActivity target;

  @UiThread
  public WorkDetailsActivity_ViewBinding(WorkDetailsActivity target) {
    // Uses the window's decor view as the search root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkDetailsActivity_ViewBinding(WorkDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTextDetails = Utils.findRequiredViewAsType(source, R.id.text_details, "field 'mTextDetails'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkDetailsActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextDetails = null;

    super.unbind();
  }
}
