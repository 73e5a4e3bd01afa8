/*
 * Finds the article screen's title bar buttons, web view, loading bar and reward views by id and
 * stores them in the activity's fields; unbind sets them all back to null. It implements Unbinder
 * directly, so unlike the bindings that extend a base class it has no parent fields to bind or
 * release.
 */
package cn.com.beldenor.pro.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class ArticleDetailsActivity_ViewBinding implements Unbinder {
  private ArticleDetailsActivity activity;

  @UiThread
  public ArticleDetailsActivity_ViewBinding(ArticleDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleDetailsActivity_ViewBinding(ArticleDetailsActivity target, View source) {
    // Each lookup below throws if its id is missing from the layout or the view has another type.
    // Construction stops at the first mismatch and leaves the later fields unset.
    this.activity = target;

    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.titlebar_btn_back, "field 'mBtnBack'", ImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'mTitle'", TextView.class);
    // The close control is bound as a TextView, not as an ImageButton like the back and share
    // buttons.
    target.mBtnClose = Utils.findRequiredViewAsType(source, R.id.titlebar_btn_close, "field 'mBtnClose'", TextView.class);
    target.mBtnShare = Utils.findRequiredViewAsType(source, R.id.titlebar_btn_right_image, "field 'mBtnShare'", ImageButton.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mLoadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'mLoadingProgress'", ProgressBar.class);
    target.mBtnReward = Utils.findRequiredViewAsType(source, R.id.btn_reward, "field 'mBtnReward'", TextView.class);
    // Bound as a plain View, so the lookup checks no type.
    target.mLayoutReward = Utils.findRequiredView(source, R.id.layout_reward, "field 'mLayoutReward'");
    target.mRewardAmount = Utils.findRequiredViewAsType(source, R.id.text_reward_amount, "field 'mRewardAmount'", TextView.class);
    target.mBtnRewardDetails = Utils.findRequiredViewAsType(source, R.id.btn_reward_details, "field 'mBtnRewardDetails'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleDetailsActivity target = this.activity;
    // Calling unbind a second time throws, because the activity reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mBtnBack = null;
    target.mTitle = null;
    target.mBtnClose = null;
    target.mBtnShare = null;
    target.mWebView = null;
    target.mLoadingProgress = null;
    target.mBtnReward = null;
    target.mLayoutReward = null;
    target.mRewardAmount = null;
    target.mBtnRewardDetails = null;
  }
}
