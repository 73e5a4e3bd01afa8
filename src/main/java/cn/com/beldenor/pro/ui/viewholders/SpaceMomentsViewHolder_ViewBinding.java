/*
 * Connects twenty views of a moments feed entry to SpaceMomentsViewHolder: author portrait and
 * name, time and distance, the text, a single image, an image grid, a short-video block with play
 * button, comment and praise controls, a related-item block, a delete button and the info layout.
 * Every lookup is required, so the layout must contain all of these ids. unbind nulls the same
 * twenty fields and works only once.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

import com.brivatec.emoji.widget.EmojiTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class SpaceMomentsViewHolder_ViewBinding implements Unbinder {
  private SpaceMomentsViewHolder target;

  @UiThread
  public SpaceMomentsViewHolder_ViewBinding(SpaceMomentsViewHolder target, View source) {
    this.target = target;

    // user_portrait must be a CircleImageView from the circleimageview library, not just any
    // ImageView.
    target.mUserPortrait = Utils.findRequiredViewAsType(source, R.id.user_portrait, "field 'mUserPortrait'", CircleImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'mNickName'", TextView.class);
    target.mCreateTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'mCreateTime'", TextView.class);
    target.mDistance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'mDistance'", TextView.class);
    // talk_content must be an EmojiTextView from the emoji library; a plain TextView there makes
    // the type check throw.
    target.mTalkContent = Utils.findRequiredViewAsType(source, R.id.talk_content, "field 'mTalkContent'", EmojiTextView.class);
    target.mTalkImage = Utils.findRequiredViewAsType(source, R.id.talk_image, "field 'mTalkImage'", ImageView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", GridView.class);
    // mLayoutShortVideo, mViewComment, mViewPraise and mViewRelated use findRequiredView, which
    // checks only that the view exists and applies no type check.
    target.mLayoutShortVideo = Utils.findRequiredView(source, R.id.layout_short_video, "field 'mLayoutShortVideo'");
    target.mVideoImage = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'mVideoImage'", ImageView.class);
    target.mBtnPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'mBtnPlay'", ImageView.class);
    target.mViewComment = Utils.findRequiredView(source, R.id.view_comment, "field 'mViewComment'");
    target.mViewPraise = Utils.findRequiredView(source, R.id.view_praise, "field 'mViewPraise'");
    // text_comment and text_praise are labels separate from the view_comment and view_praise views
    // bound just above.
    target.mTextComment = Utils.findRequiredViewAsType(source, R.id.text_comment, "field 'mTextComment'", TextView.class);
    target.mTextPraise = Utils.findRequiredViewAsType(source, R.id.text_praise, "field 'mTextPraise'", TextView.class);
    target.mPraiseIcon = Utils.findRequiredViewAsType(source, R.id.ic_praise, "field 'mPraiseIcon'", ImageView.class);
    target.mViewRelated = Utils.findRequiredView(source, R.id.layout_related, "field 'mViewRelated'");
    target.mRelatedImage = Utils.findRequiredViewAsType(source, R.id.related_image, "field 'mRelatedImage'", ImageView.class);
    target.mRelatedTitle = Utils.findRequiredViewAsType(source, R.id.related_title, "field 'mRelatedTitle'", TextView.class);
    target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mBtnDelete'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_talk_info, "field 'mLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpaceMomentsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second call throws instead of nulling an
    // already-cleared holder.
    this.target = null;

    // Fields are cleared in the same order they were bound, one for each lookup in the
    // constructor.
    target.mUserPortrait = null;
    target.mNickName = null;
    target.mCreateTime = null;
    target.mDistance = null;
    target.mTalkContent = null;
    target.mTalkImage = null;
    target.mGridView = null;
    target.mLayoutShortVideo = null;
    target.mVideoImage = null;
    target.mBtnPlay = null;
    target.mViewComment = null;
    target.mViewPraise = null;
    target.mTextComment = null;
    target.mTextPraise = null;
    target.mPraiseIcon = null;
    target.mViewRelated = null;
    target.mRelatedImage = null;
    target.mRelatedTitle = null;
    target.mBtnDelete = null;
    target.mLayout = null;
  }
}
