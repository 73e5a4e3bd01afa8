/*
 * Assigns to a DanceTalkActivity's fields its title-bar controls, an emoji-capable text editor, a
 * grid, the emoji switch, panel and pager, and a loading view, nine fields in all, and nulls them
 * when unbound. It does its own title-bar lookups rather than extending a base binding, so unbind
 * has no super call.
 */
package cn.com.beldenor.pro.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

import com.brivatec.emoji.widget.EmojiEditText;

public class DanceTalkActivity_ViewBinding implements Unbinder {
  private DanceTalkActivity targetActivity;

  @UiThread
  public DanceTalkActivity_ViewBinding(DanceTalkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DanceTalkActivity_ViewBinding(DanceTalkActivity target, View source) {
    targetActivity = target;

    // The back button, title and right-hand text control come from the shared titlebar ids. The
    // right-hand text control is stored as mBtnPublish.
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.titlebar_btn_back, "field 'mBtnBack'", ImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'mTitle'", TextView.class);
    target.mBtnPublish = Utils.findRequiredViewAsType(source, R.id.titlebar_btn_right_text, "field 'mBtnPublish'", TextView.class);
    target.mEditContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'mEditContent'", EmojiEditText.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", GridView.class);
    target.mEmojiSwitch = Utils.findRequiredViewAsType(source, R.id.emoji_switch, "field 'mEmojiSwitch'", CheckBox.class);
    target.mEmojiPanel = Utils.findRequiredViewAsType(source, R.id.emoji_panel, "field 'mEmojiPanel'", LinearLayout.class);
    target.mEmojiViewPager = Utils.findRequiredViewAsType(source, R.id.emoji_viewpager, "field 'mEmojiViewPager'", ViewPager.class);
    // This is the only view here bound without a class check, so any View subclass fits.
    target.mLoadingView = Utils.findRequiredView(source, R.id.view_loading, "field 'mLoadingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DanceTalkActivity target = targetActivity;
    // Only the first unbind succeeds, because the stored target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    targetActivity = null;

    target.mBtnBack = null;
    target.mTitle = null;
    target.mBtnPublish = null;
    target.mEditContent = null;
    target.mGridView = null;
    target.mEmojiSwitch = null;
    target.mEmojiPanel = null;
    target.mEmojiViewPager = null;
    target.mLoadingView = null;
  }
}
