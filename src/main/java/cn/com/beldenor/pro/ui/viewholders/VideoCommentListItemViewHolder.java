/*
 * Renders one comment row under a video and lets the logged-in author delete their own comment.
 * The holder keeps the VideoDetailsActivity passed to its constructor. showData binds the avatar,
 * nickname, formatted time and emoji-capable text. It then compares the comment's user id with the
 * saved user id to choose the padding and decide whether to show the delete button. A delete click
 * hands the comment id to the activity's deleteComment.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.CommentListItem;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.ui.activity.VideoDetailsActivity;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.ScreenUtils;

import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;
import com.brivatec.emoji.widget.EmojiTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.views.list.ViewHolderBase;

public class VideoCommentListItemViewHolder extends
		ViewHolderBase<CommentListItem> {

	/**
	 * Receives delete clicks. It is set once in the constructor and used for every item this
	 * holder binds.
	 */
	private VideoDetailsActivity mActivity;

	@ResourceId(id = R.id.layout_comment)
	View mLayout;
	@ResourceId(id = R.id.user_portrait)
	CircleImageView mUserPortrait;
	@ResourceId(id = R.id.text_nickname)
	TextView mNickName;
	@ResourceId(id = R.id.text_create_time)
	TextView mCreateTime;
	@ResourceId(id = R.id.text_comment)
	EmojiTextView mCommentText;
	@ResourceId(id = R.id.btn_delete)
	TextView mBtnDelete;

	public VideoCommentListItemViewHolder(VideoDetailsActivity activity) {
		mActivity = activity;
	}

	@SuppressLint("InflateParams")
	@Override
	public View createView(LayoutInflater inflater) {
		View root = inflater.inflate(R.layout.item_video_comment_list, null);
		ViewInjector.inject(root, this);

		return root;
	}

	@Override
	public void showData(int position, final CommentListItem itemData) {
		ImageLoader2.display(mUserPortrait.getContext(), itemData.getUserImageUrl(), 
				R.drawable.default_portrait_comment, mUserPortrait);
		mNickName.setText(itemData.getNickName());
		// createTime is scaled by 1000 into milliseconds, so a stored 1500000000 is formatted as
		// 1500000000000.
		mCreateTime.setText(CommonUtils.formatDateDash(itemData.getCreateTime() * 1000l));
		mCommentText.setText(itemData.getCommentDetail());

		int paddingLeft = ScreenUtils.dpToPx(17.0F);
		int paddingTop = ScreenUtils.dpToPx(15.0F);
		// Both conditions must hold. A logged-out user never sees delete buttons, even if the
		// saved id happens to match.
		if (BeldeNorApp.getInstance().isLoggedIn() && 
				itemData.getUserId() == BeldeNorApp.getInstance().getSavedUserId()) {
			// Bottom padding is 0 only on rows that show the delete button below the text; every
			// other row gets 15 dp at the bottom.
			mLayout.setPadding(paddingLeft, paddingTop, paddingLeft, 0);
			mBtnDelete.setVisibility(View.VISIBLE);
			// A new listener is attached on each bind, so the click uses this item's id and not
			// the item a recycled view showed before.
			mBtnDelete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mActivity.deleteComment(itemData.getId());
				}
			});
		} else {
			mLayout.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
			mBtnDelete.setVisibility(View.GONE);
		}
	}
}
