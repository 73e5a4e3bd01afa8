/*
 * Fills a banner holder's two ImageView fields from its item view and clears them again on unbind.
 */
package cn.com.beldenor.pro.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class HomeRecyclerAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  private HomeRecyclerAdapter.BannerViewHolder target;

  @UiThread
  public HomeRecyclerAdapter$BannerViewHolder_ViewBinding(HomeRecyclerAdapter.BannerViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not an ImageView, so a layout change
    // shows up when the holder is built.
    target.mBanner1 = Utils.findRequiredViewAsType(source, R.id.home_banner_1, "field 'mBanner1'", ImageView.class);
    target.mBanner2 = Utils.findRequiredViewAsType(source, R.id.home_banner_2, "field 'mBanner2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRecyclerAdapter.BannerViewHolder target = this.target;
    // Once target is cleared, a second unbind throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner1 = null;
    target.mBanner2 = null;
  }
}
