/*
 * Binds the title and more views shared by the video, news and famous holders, typed only as View
 * so callers cast them or search inside them. The subclass bindings call this constructor first
 * and chain to this unbind last.
 */
package cn.com.beldenor.pro.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class HomeRecyclerAdapter$BaseTitleViewHolder_ViewBinding implements Unbinder {
  private HomeRecyclerAdapter.BaseTitleViewHolder target;

  @UiThread
  public HomeRecyclerAdapter$BaseTitleViewHolder_ViewBinding(
      HomeRecyclerAdapter.BaseTitleViewHolder target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredView(source, R.id.view_title, "field 'mTitleView'");
    target.mMoreView = Utils.findRequiredView(source, R.id.view_more, "field 'mMoreView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRecyclerAdapter.BaseTitleViewHolder target = this.target;
    // A repeat call finds target already null and throws instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mMoreView = null;
  }
}
