/*
 * Binds the back button, title text and list view of an EditInfoActivity by id and nulls the same
 * three fields on unbind. Because it implements Unbinder directly rather than extending the title
 * binding, it does the title-bar lookups itself.
 */
package cn.com.beldenor.pro.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class EditInfoActivity_ViewBinding implements Unbinder {
  private EditInfoActivity targetActivity;

  @UiThread
  public EditInfoActivity_ViewBinding(EditInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditInfoActivity_ViewBinding(EditInfoActivity target, View source) {
    targetActivity = target;

    // Classes are checked at bind time. A titlebar_btn_back view that is not an ImageButton makes
    // construction throw.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.titlebar_btn_back, "field 'backButton'", ImageButton.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titleView'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditInfoActivity target = targetActivity;
    // The target is taken and cleared in one step, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    targetActivity = null;

    target.backButton = null;
    target.titleView = null;
    target.listView = null;
  }
}
