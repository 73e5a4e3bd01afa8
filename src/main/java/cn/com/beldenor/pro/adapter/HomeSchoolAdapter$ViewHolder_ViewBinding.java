/*
 * Fills six view fields of a school list holder from one item view: a portrait ImageView and five
 * TextViews for name, detail and the video, article and picture counts. Unbind nulls all six
 * fields again.
 */
package cn.com.beldenor.pro.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class HomeSchoolAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeSchoolAdapter.HomeSchoolViewHolder target;

  @UiThread
  public HomeSchoolAdapter$ViewHolder_ViewBinding(HomeSchoolAdapter.HomeSchoolViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message, so a layout change fails here rather than as a null later.
    target.portrait = Utils.findRequiredViewAsType(source, R.id.school_portrait, "field 'portrait'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.school_name, "field 'name'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.school_detail, "field 'detail'", TextView.class);
    target.videoCount = Utils.findRequiredViewAsType(source, R.id.text_video_count, "field 'videoCount'", TextView.class);
    target.articleCount = Utils.findRequiredViewAsType(source, R.id.text_article_count, "field 'articleCount'", TextView.class);
    target.pictureCount = Utils.findRequiredViewAsType(source, R.id.text_picture_count, "field 'pictureCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSchoolAdapter.HomeSchoolViewHolder target = this.target;
    // A repeat unbind finds target already null and throws before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portrait = null;
    target.name = null;
    target.detail = null;
    target.videoCount = null;
    target.articleCount = null;
    target.pictureCount = null;
  }
}
