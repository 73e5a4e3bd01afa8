/*
 * Binds one comment row for CommentListActivity: portrait, nickname, date, comment text and a
 * delete button. createView inflates the row once and injects the annotated fields. showData runs
 * for every position on a recycled view, so it sets the portrait listener, the padding and the
 * delete visibility in both branches, and no state from the previous item remains. The delete
 * button appears only on the signed-in user's own comments and passes the comment id to the
 * activity's deleteComment.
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
import cn.com.beldenor.pro.ui.activity.CommentListActivity;
import cn.com.beldenor.pro.ui.activity.OtherUserCenterActivity;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.ScreenUtils;

import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.views.list.ViewHolderBase;

public class CommentListItemViewHolder extends ViewHolderBase<CommentListItem> {

    @ResourceId(value = R.id.layout_comment)
    private View mLayout;

    @ResourceId(value = R.id.user_portrait)
    private CircleImageView mUserPortrait;

    @ResourceId(value = R.id.text_nickname)
    private TextView mNickName;

    @ResourceId(value = R.id.text_create_time)
    private TextView mCreateTime;

    @ResourceId(value = R.id.text_comment)
    private TextView mCommentText;

    @ResourceId(value = R.id.btn_delete)
    private TextView mBtnDelete;

    /**
     * Receives delete requests from the delete button.
     */
    private CommentListActivity mActivity;

    public CommentListItemViewHolder(CommentListActivity activity) {
        mActivity = activity;
    }

    @Override
    @SuppressLint("InflateParams")
    public View createView(LayoutInflater layoutInflater) {
        // Inflated without a parent; the list supplies layout params, which is why the lint
        // warning is suppressed.
        View view = layoutInflater.inflate(R.layout.item_comment_list, null);
        ViewInjector.inject(view, this);
        return view;
    }

    @Override
    public void showData(int position, final CommentListItem itemData) {
        ImageLoader2.display(mUserPortrait.getContext(), itemData.getUserImageUrl(), R.drawable.default_portrait_comment, mUserPortrait);

        mNickName.setText(itemData.getNickName());
        // The creation time is in seconds; 1000L makes the multiplication use long arithmetic, so
        // a value such as 1500000000 s becomes 1500000000000 ms without overflowing int.
        mCreateTime.setText(CommonUtils.formatDateDash(itemData.getCreateTime() * 1000L));
        mCommentText.setText(itemData.getCommentDetail());
        // A user id of 0 gets no profile link. The else branch clears a listener left from an
        // earlier item bound to this recycled view.
        if (itemData.getUserId() != 0) {
            mUserPortrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OtherUserCenterActivity.start(mUserPortrait.getContext(), itemData.getUserId());
                }
            });
        } else {
            mUserPortrait.setOnClickListener(null);
        }

        int panding_20 = ScreenUtils.dp2px(20);
        int panding_15 = ScreenUtils.dp2px(15);
        // A signed-out user never gets the delete button, even when the comment's user id equals
        // the saved id.
        if (BeldeNorApp.getInstance().isLoggedIn() && itemData.getUserId() == BeldeNorApp.getInstance().getSavedUserId()) { // 自身的评论只允许自己删除
            // Bottom padding drops to 0 only while the delete button is visible; other rows keep
            // 15 dp.
            mLayout.setPadding(panding_20, panding_15, panding_20, 0);
            mBtnDelete.setVisibility(View.VISIBLE);
            mBtnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.deleteComment(itemData.getId());
                }
            });
        } else {
            // The earlier delete listener is not cleared here, but the button is GONE and so
            // cannot be tapped.
            mLayout.setPadding(panding_20, panding_15, panding_20, panding_15);
            mBtnDelete.setVisibility(View.GONE);
        }
    }
}
