/*
 * Finds the views that show one comment by id and stores them in the activity. These cover the
 * author's portrait, name, time and distance, a menu button, emoji text, a single image and an
 * image grid, plus a short-video block and a related-item block. No click listeners are attached
 * here, so unbind only has to null the fields.
 */
package cn.com.beldenor.pro.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

import com.brivatec.emoji.widget.EmojiTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.image.CubeImageView;

public class CommentListActivity_ViewBinding implements Unbinder {
  private CommentListActivity activity;

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target) {
    // Delegates with the decor view so that the whole window layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target, View source) {
    // Every id below must exist in the layout with the stated type. The first view that is missing
    // or of the wrong type throws and leaves the later fields unset.
    this.activity = target;

    target.mUserPortrait = Utils.findRequiredViewAsType(source, R.id.user_portrait, "field 'mUserPortrait'", CircleImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'mNickName'", TextView.class);
    target.mCreateTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'mCreateTime'", TextView.class);
    target.mDistance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'mDistance'", TextView.class);
    target.mBtnMenu = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'mBtnMenu'", ImageButton.class);
    target.mTalkContent = Utils.findRequiredViewAsType(source, R.id.talk_content, "field 'mTalkContent'", EmojiTextView.class);
    target.mTalkImage = Utils.findRequiredViewAsType(source, R.id.talk_image, "field 'mTalkImage'", CubeImageView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", GridView.class);
    // The video and related containers are bound as plain Views with no type check, while their
    // child views are typed separately.
    target.mLayoutShortVideo = Utils.findRequiredView(source, R.id.layout_short_video, "field 'mLayoutShortVideo'");
    target.mVideoImage = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'mVideoImage'", CubeImageView.class);
    target.mBtnPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'mBtnPlay'", ImageView.class);
    target.mViewRelated = Utils.findRequiredView(source, R.id.layout_related, "field 'mViewRelated'");
    target.mRelatedImage = Utils.findRequiredViewAsType(source, R.id.related_image, "field 'mRelatedImage'", ImageView.class);
    target.mRelatedTitle = Utils.findRequiredViewAsType(source, R.id.related_title, "field 'mRelatedTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the activity reference first makes any later unbind throw, so the fields below are
    // released exactly once.
    this.activity = null;

    target.mUserPortrait = null;
    target.mNickName = null;
    target.mCreateTime = null;
    target.mDistance = null;
    target.mBtnMenu = null;
    target.mTalkContent = null;
    target.mTalkImage = null;
    target.mGridView = null;
    target.mLayoutShortVideo = null;
    target.mVideoImage = null;
    target.mBtnPlay = null;
    target.mViewRelated = null;
    target.mRelatedImage = null;
    target.mRelatedTitle = null;
  }
}
