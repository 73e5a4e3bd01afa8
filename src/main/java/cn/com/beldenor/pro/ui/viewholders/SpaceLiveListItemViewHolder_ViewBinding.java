/*
 * Connects the live list holder's five @BindView fields to views. The constructor finds each id
 * inside the inflated row and casts it to the field's type. unbind clears the same fields and
 * drops the target. The status label and the image width are set by the holder itself and are not
 * handled here.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class SpaceLiveListItemViewHolder_ViewBinding<T extends SpaceLiveListItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SpaceLiveListItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or has another view type; the
    // quoted field name only appears in that error message.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'mImage'", ImageView.class);
    target.mPlayCount = Utils.findRequiredViewAsType(source, R.id.video_play_count, "field 'mPlayCount'", TextView.class);
    target.mCommentCount = Utils.findRequiredViewAsType(source, R.id.video_comment_count, "field 'mCommentCount'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'mTitle'", TextView.class);
    target.mViewStub = Utils.findRequiredViewAsType(source, R.id.view_stub, "field 'mViewStub'", ViewStub.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once; a second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImage = null;
    target.mPlayCount = null;
    target.mCommentCount = null;
    target.mTitle = null;
    target.mViewStub = null;

    // Dropping the target reference lets the holder be collected even if this binding object is
    // kept.
    this.target = null;
  }
}
