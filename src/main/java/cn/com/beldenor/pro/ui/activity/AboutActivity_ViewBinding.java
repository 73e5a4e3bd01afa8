/*
 * Binds the About screen's version label and web view into its activity after the base title bar
 * binding has run. On unbind it clears both fields.
 */
package cn.com.beldenor.pro.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ui.activity.base.BaseTitleActivity_ViewBinding;

public class AboutActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private AboutActivity activity;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    super(target, source);
    this.activity = target;

    target.mVersionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'mVersionName'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.activity;
    // A second unbind throws at once instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mVersionName = null;
    target.mWebView = null;

    // Base fields are released after this class's own, the reverse of the order in which they were
    // bound.
    super.unbind();
  }
}
