/*
 * Connects a SpaceArticleAdapter.ViewHolder to the image, title and date views of an article row,
 * and releases them later. The constructor looks up each required view and stores it on the
 * holder. unbind can follow only once, because it clears the single target field it relies on.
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

public class SpaceArticleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SpaceArticleAdapter.ViewHolder target;

  @UiThread
  public SpaceArticleAdapter$ViewHolder_ViewBinding(SpaceArticleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // If a view with this id is missing or has a different type, the lookup fails with an error
    // that names the quoted field.
    target.image = Utils.findRequiredViewAsType(source, R.id.article_img, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'title'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.article_date, "field 'date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpaceArticleAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.date = null;
  }
}
