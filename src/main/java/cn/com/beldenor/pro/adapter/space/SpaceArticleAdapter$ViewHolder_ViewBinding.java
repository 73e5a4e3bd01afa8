package cn.com.beldenor.pro.adapter.space;

import android.support.annotation.an;
import android.support.annotation.i;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

/**
 * Copies the article row's views from a row view into a SpaceArticleAdapter holder by resource id.
 */
public class SpaceArticleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SpaceArticleAdapter.ViewHolder target;

  @an
  public SpaceArticleAdapter$ViewHolder_ViewBinding(SpaceArticleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.b(source, R.id.article_img, "field 'image'", ImageView.class);
    target.title = Utils.b(source, R.id.article_title, "field 'title'", TextView.class);
    target.date = Utils.b(source, R.id.article_date, "field 'date'", TextView.class);
  }

  /**
   * One-shot: the first call clears the holder's view fields, and any later call throws
   * IllegalStateException.
   */
  @Override
  @i
  public void unbind() {
    SpaceArticleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared. A repeated call then fails at the null
    // check instead of clearing twice.
    this.target = null;

    target.image = null;
    target.title = null;
    target.date = null;
  }
}
