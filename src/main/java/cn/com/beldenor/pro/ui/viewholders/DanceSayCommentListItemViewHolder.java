/*
 * Fills one comment row in the dance-say player's comment list: portrait, nickname, date,
 * emoji-capable text and an optional delete button. createView inflates the row once and injects
 * the annotated fields. showData rebinds each recycled row and sets both the padding and the
 * delete visibility in every branch, so no state carries over from the previous item. Ownership is
 * decided by comparing the comment's user id with the saved id of the signed-in user.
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
import cn.com.beldenor.pro.ui.activity.DanceSayPlayerActivity;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.ScreenUtils;

import com.brivatec.emoji.widget.EmojiTextView;
import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.views.list.ViewHolderBase;

/**
 * Comment row for the dance say player, with emoji text. Deleting goes through the activity's
 * deleteComment. This row sets no click on the portrait.
 */
public class DanceSayCommentListItemViewHolder extends ViewHolderBase<CommentListItem> {

    @ResourceId(value = R.id.layout_comment)
    private View mLayout;

    @ResourceId(value = R.id.user_portrait)
    private CircleImageView mUserPortrait;

    @ResourceId(value = R.id.text_nickname)
    private TextView mNickName;

    @ResourceId(value = R.id.text_create_time)
    private TextView mCreateTime;

    @ResourceId(value = R.id.text_comment)
    private EmojiTextView mCommentText;

    @ResourceId(value = R.id.btn_delete)
    private TextView mBtnDelete;

    /**
     * Receives the comment id when the delete button is tapped.
     */
    private DanceSayPlayerActivity mActivity;

    public DanceSayCommentListItemViewHolder(DanceSayPlayerActivity activity) {
        mActivity = activity;
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView(LayoutInflater layoutInflater) {
        // Inflated without a parent; the list adapter provides layout params, hence the suppressed
        // lint warning.
        View view = layoutInflater.inflate(R.layout.item_dance_say_comment_list, null);
        ViewInjector.inject(view, this);
        return view;
    }

    @Override
    public void showData(int position, final CommentListItem itemData) {
        ImageLoader2.display(mUserPortrait.getContext(), itemData.getUserImageUrl(), R.drawable.default_portrait_comment, mUserPortrait);

        mNickName.setText(itemData.getNickName());
        // Seconds are converted to milliseconds with long arithmetic before formatting.
        mCreateTime.setText(CommonUtils.formatDateDash(itemData.getCreateTime() * 1000L));
        mCommentText.setText(itemData.getCommentDetail());

        int panding_20 = ScreenUtils.dp2px(20);
        int panding_15 = ScreenUtils.dp2px(15);
        // The delete button is shown only when someone is signed in and the comment's user id
        // matches the saved id.
        if (BeldeNorApp.getInstance().isLoggedIn() && itemData.getUserId() == BeldeNorApp.getInstance().getSavedUserId()) { // 自身的评论只允许自己删除
            // Bottom padding is 0 while the delete button is visible, and 15 dp otherwise.
            mLayout.setPadding(panding_20, panding_15, panding_20, 0);
            mBtnDelete.setVisibility(View.VISIBLE);
            mBtnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.deleteComment(itemData.getId());
                }
            });
        } else {
            mLayout.setPadding(panding_20, panding_15, panding_20, panding_15);
            // A listener from an earlier bind may remain, but the hidden button cannot receive
            // taps.
            mBtnDelete.setVisibility(View.GONE);
        }
    }
}
