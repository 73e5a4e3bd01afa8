/*
 * Binds the image, title and date views of a space article row to SpaceArticleListItemViewHolder
 * and releases them in unbind.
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

public class SpaceArticleListItemViewHolder_ViewBinding implements Unbinder {
  private SpaceArticleListItemViewHolder target;

  @UiThread
  public SpaceArticleListItemViewHolder_ViewBinding(SpaceArticleListItemViewHolder target,
      View source) {
    this.target = target;

    // Fails at once with IllegalStateException if article_img is absent or not an ImageView,
    // rather than leaving mImage null.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.article_img, "field 'mImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'mTitle'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.article_date, "field 'mDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpaceArticleListItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row's views; using them afterwards
    // gives a NullPointerException.
    target.mImage = null;
    target.mTitle = null;
    target.mDate = null;
  }
}
