/*
 * Binds four views of a teacher row (portrait, name, post title and detail, all under famous_ ids)
 * to TeacherListItemViewHolder and releases them in unbind.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class TeacherListItemViewHolder_ViewBinding implements Unbinder {
  private TeacherListItemViewHolder target;

  @UiThread
  public TeacherListItemViewHolder_ViewBinding(TeacherListItemViewHolder target, View source) {
    this.target = target;

    // Any of the four ids missing from source, or holding the wrong widget type, aborts
    // construction with an IllegalStateException quoting the field.
    target.mPortrait = Utils.findRequiredViewAsType(source, R.id.famous_portrait, "field 'mPortrait'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.famous_name, "field 'mName'", TextView.class);
    target.mPostTitle = Utils.findRequiredViewAsType(source, R.id.famous_post_title, "field 'mPostTitle'", TextView.class);
    target.mDetail = Utils.findRequiredViewAsType(source, R.id.famous_detail, "field 'mDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherListItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind throws rather than running twice.
    this.target = null;

    target.mPortrait = null;
    target.mName = null;
    target.mPostTitle = null;
    target.mDetail = null;
  }
}
