/*
 * Binds a CommentListItem to a comment row used by LivePlayerActivity. createView inflates
 * item_video_comment_list and injects the views, and showData fills in the portrait, nickname,
 * time and text. When the logged-in user wrote the comment, the row shows a delete button. Its
 * click calls back into the activity given to the constructor, passing the comment's id.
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
import cn.com.beldenor.pro.ui.activity.LivePlayerActivity;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.ScreenUtils;

import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.views.list.ViewHolderBase;

public class LiveCommentListItemViewHolder extends ViewHolderBase<CommentListItem> {


    @ResourceId(value = R.id.user_portrait)
    private CircleImageView mUserPortrait;

    @ResourceId(value = R.id.text_nickname)
    private TextView mNickName;

    @ResourceId(value = R.id.text_create_time)
    private TextView mCreateTime;

    @ResourceId(value = R.id.text_comment)
    private TextView mCommentText;

    @ResourceId(value = R.id.layout_comment)
    private View mLayout;

    @ResourceId(value = R.id.btn_delete)
    private TextView mBtnDelete;


    /**
     * Receives deleteComment calls from the delete button; set once by the constructor.
     */
    private LivePlayerActivity mActivity;

    public LiveCommentListItemViewHolder(LivePlayerActivity activity) {
        mActivity = activity;

    }

    @Override
    @SuppressLint("InflateParams")
    public View createView(LayoutInflater inflater) {
        final View view = inflater.inflate(R.layout.item_video_comment_list, null);
        ViewInjector.inject(view,this);
        return view;
    }

    @Override
    public void showData(int position, final CommentListItem itemData) {

        ImageLoader2.display(mUserPortrait.getContext(), itemData.getUserImageUrl(), R.drawable.default_portrait_comment, mUserPortrait);

        mNickName.setText(itemData.getNickName());

        // The L suffix makes the product a long, so a value of 3,000,000 yields 3,000,000,000
        // instead of overflowing int.
        mCreateTime.setText(CommonUtils.formatDateDash(itemData.getCreateTime()*1000L));

        mCommentText.setText(itemData.getCommentDetail());

        int padding = ScreenUtils.dpToPx(17.0F);
        int paddingTop = ScreenUtils.dpToPx(15.0F);

        // only the comment's own author may delete it
        if(BeldeNorApp.getInstance().isLoggedIn() && itemData.getUserId() == BeldeNorApp.getInstance().getSavedUserId()){
            // With the delete button shown, the bottom padding drops to zero; otherwise the row
            // uses 15dp at both top and bottom.
            mLayout.setPadding(padding,paddingTop,padding,0);
            mBtnDelete.setVisibility(View.VISIBLE);
            // itemData is final so the listener can capture it, and the id it sends is the one
            // bound in this call.
            mBtnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mActivity.deleteComment(itemData.getId());
                }
            });
        }else {
            mLayout.setPadding(padding,paddingTop,padding,paddingTop);
            mBtnDelete.setVisibility(View.GONE);
        }


    }

}
