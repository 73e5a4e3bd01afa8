/*
 * Binds the ListView with id listview to the mListView field of a CommonListActivity, on top of
 * the title-bar bindings that BaseTitleActivity_ViewBinding sets up first. On unbind, this class
 * clears its own field before the base clears its fields.
 */
package cn.com.beldenor.pro.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ui.activity.base.BaseTitleActivity_ViewBinding;

public class CommonListActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private CommonListActivity targetActivity;

  @UiThread
  public CommonListActivity_ViewBinding(CommonListActivity target) {
    // The window's decor view is the search root, so the lookup covers the activity's whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonListActivity_ViewBinding(CommonListActivity target, View source) {
    super(target, source);

    targetActivity = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    CommonListActivity target = targetActivity;
    // The reference is set to null just below, so a second unbind call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    targetActivity = null;

    target.mListView = null;

    super.unbind();
  }
}
