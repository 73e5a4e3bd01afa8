/*
 * Looks up the commenter portrait, nickname, time, comment text, delete button and comment layout
 * of a video comment row and stores them in VideoCommentListItemViewHolder; unbind clears all six,
 * and only once.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

import com.brivatec.emoji.widget.EmojiTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class VideoCommentListItemViewHolder_ViewBinding implements Unbinder {
  private VideoCommentListItemViewHolder target;

  @UiThread
  public VideoCommentListItemViewHolder_ViewBinding(VideoCommentListItemViewHolder target,
      View source) {
    this.target = target;

    // user_portrait must be a CircleImageView and text_comment an EmojiTextView; a plainer widget
    // under either id fails the type check.
    target.mUserPortrait = Utils.findRequiredViewAsType(source, R.id.user_portrait, "field 'mUserPortrait'", CircleImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.text_nickname, "field 'mNickName'", TextView.class);
    target.mCreateTime = Utils.findRequiredViewAsType(source, R.id.text_create_time, "field 'mCreateTime'", TextView.class);
    target.mCommentText = Utils.findRequiredViewAsType(source, R.id.text_comment, "field 'mCommentText'", EmojiTextView.class);
    // btn_delete only needs to be a TextView, so a Button, which extends TextView, also passes.
    target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mBtnDelete'", TextView.class);
    // layout_comment is fetched as a plain View, so only its presence is checked.
    target.mLayout = Utils.findRequiredView(source, R.id.layout_comment, "field 'mLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCommentListItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Calling unbind twice throws, because target is now null.
    this.target = null;

    target.mUserPortrait = null;
    target.mNickName = null;
    target.mCreateTime = null;
    target.mCommentText = null;
    target.mBtnDelete = null;
    target.mLayout = null;
  }
}
