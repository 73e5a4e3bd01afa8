/*
 * Looks up seven views of an EventDetailsActivity and stores them in its fields: the title-bar
 * back, close and right-image controls, the title, a web view, a loading progress bar and a frame
 * layout. unbind clears all seven. The binder holds the activity until unbind and refuses a second
 * call.
 */
package cn.com.beldenor.pro.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class EventDetailsActivity_ViewBinding implements Unbinder {
  private EventDetailsActivity targetActivity;

  @UiThread
  public EventDetailsActivity_ViewBinding(EventDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventDetailsActivity_ViewBinding(EventDetailsActivity target, View source) {
    targetActivity = target;

    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.titlebar_btn_back, "field 'mBtnBack'", ImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'mTitle'", TextView.class);
    // The close control is typed TextView while back and share are ImageButton. A change to a
    // view's class in the layout must match these types, or binding throws.
    target.mBtnClose = Utils.findRequiredViewAsType(source, R.id.titlebar_btn_close, "field 'mBtnClose'", TextView.class);
    // The shared title bar's right-image slot is stored as mBtnShare.
    target.mBtnShare = Utils.findRequiredViewAsType(source, R.id.titlebar_btn_right_image, "field 'mBtnShare'", ImageButton.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mLoadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'mLoadingProgress'", ProgressBar.class);
    target.mFullView = Utils.findRequiredViewAsType(source, R.id.video_full_view, "field 'mFullView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventDetailsActivity target = targetActivity;
    // The second and later calls see the cleared reference and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    targetActivity = null;

    target.mBtnBack = null;
    target.mTitle = null;
    target.mBtnClose = null;
    target.mBtnShare = null;
    target.mWebView = null;
    target.mLoadingProgress = null;
    target.mFullView = null;
  }
}
