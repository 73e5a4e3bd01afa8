/*
 * Resolves a share option row's views in one pass and keeps them on the holder until unbind.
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

/**
 * Binds the icon and title views of a ShareAdapter.ShareHolder by id. Unbind releases them.
 */
public class ShareAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShareAdapter.ShareHolder target;

  @UiThread
  public ShareAdapter$ViewHolder_ViewBinding(ShareAdapter.ShareHolder target, View source) {
    this.target = target;

    // The icon is looked up before the title. If share_icon is not found, the constructor throws
    // before the title is touched; if only share_title is not found, the icon field is already set
    // when it throws.
    target.icon = Utils.findRequiredViewAsType(source, R.id.share_icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.share_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareAdapter.ShareHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.title = null;
  }
}
