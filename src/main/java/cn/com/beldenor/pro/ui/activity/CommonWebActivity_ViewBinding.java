/*
 * Looks up the web view and loading progress bar of a CommonWebActivity and stores them in its
 * fields, after the base title binding has run. On unbind, these two fields are cleared first and
 * the base bindings last, the reverse of the bind order.
 */
package cn.com.beldenor.pro.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ui.activity.base.BaseTitleActivity_ViewBinding;

public class CommonWebActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private CommonWebActivity targetActivity;

  @UiThread
  public CommonWebActivity_ViewBinding(CommonWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonWebActivity_ViewBinding(CommonWebActivity target, View source) {
    super(target, source);

    targetActivity = target;

    // findRequiredViewAsType throws when the id is missing or the view has another class. A layout
    // without a webView therefore fails when the binding is built, not on first use.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mLoadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'mLoadingProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CommonWebActivity target = targetActivity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this reference makes any later unbind call fail the null check above.
    targetActivity = null;

    target.mWebView = null;
    target.mLoadingProgress = null;

    super.unbind();
  }
}
