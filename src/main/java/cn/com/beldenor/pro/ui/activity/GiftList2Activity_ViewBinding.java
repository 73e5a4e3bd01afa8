/*
 * Binds the listView id of a GiftList2Activity to its mListView field on top of the title binding.
 * On unbind, it clears its own field before the base clears the title-bar fields.
 */
package cn.com.beldenor.pro.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ui.activity.base.BaseTitleActivity_ViewBinding;

public class GiftList2Activity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private GiftList2Activity targetActivity;

  @UiThread
  public GiftList2Activity_ViewBinding(GiftList2Activity target) {
    // The decor view is the lookup root, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftList2Activity_ViewBinding(GiftList2Activity target, View source) {
    super(target, source);

    targetActivity = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    GiftList2Activity target = targetActivity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference here makes any repeated unbind throw at the check above.
    targetActivity = null;

    target.mListView = null;

    super.unbind();
  }
}
