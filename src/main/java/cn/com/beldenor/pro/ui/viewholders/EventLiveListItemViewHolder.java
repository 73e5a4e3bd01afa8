/*
 * Binds a live-stream card with a cover image, view count, comment count and title, in a grid two
 * cards wide. createView inflates the row, binds the annotated fields through ButterKnife and
 * sizes the image once from the screen dimensions. showData loads a width-matched thumbnail, or
 * one of the default pictures when there is no usable cover, and fills the text fields.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.LiveListItem;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.ScreenUtils;
import cn.com.beldenor.pro.util.UiHelper;

import in.srain.cube.views.list.ViewHolderBase;

public class EventLiveListItemViewHolder extends ViewHolderBase<LiveListItem> {
    /**
     * Package-private so the binding class in this package can assign the field directly.
     */
    @BindView(R.id.video_image)
    ImageView mImage;

    @BindView(R.id.video_play_count)
    TextView mPlayCount;

    @BindView(R.id.video_comment_count)
    TextView mCommentCount;

    @BindView(R.id.video_title)
    TextView mTitle;

    /**
     * Set in createView; showData falls back to 168 dp while it is still 0.
     */
    private int mImageWidth;

    @Override
    public View createView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.item_home_video, null);
        // Fills the four annotated fields; they are null before this call.
        ButterKnife.bind(this, view);

        int deviceW = ScreenUtils.getScreenWidth();
        int deviceH = ScreenUtils.getScreenHeight();
        // / 2  26 padding
        int imageWidth = (deviceW - ScreenUtils.dp2px(26)) / 2;
        // The height is 280/1920 of the screen height, for example 280 px on a 1920 px tall
        // screen.
        int imageHeight = deviceH * 280 / 1920;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(imageWidth, imageHeight);
        mImage.setLayoutParams(lp);
        mImageWidth = imageWidth;
        return view;
    }

    @Override
    public void showData(int position, LiveListItem itemData) {
        // A URL containing "potrait-default" is treated like a missing cover and gets a default
        // picture chosen by position % 5.
        if (!TextUtils.isEmpty(itemData.getCoverImageUrl()) && !itemData.getCoverImageUrl().contains("potrait-default")) {
            String suffix = CommonUtils.getThumbnailSuffix(mImageWidth != 0 ? mImageWidth : ScreenUtils.dp2px(168));
            ImageLoader2.display(mImage.getContext(), itemData.getCoverImageUrl() + suffix, R.drawable.default_video_pic_small, mImage);
        } else {
            ImageLoader2.display(mImage.getContext(), UiHelper.getDefaultEventPic(position % 5), mImage);
        }

        mTitle.setText(itemData.getTitle());
        mPlayCount.setText(String.valueOf(itemData.getViewCount()));
        // The comment count is inserted into the comment_num string resource; the view count is
        // shown as a bare number.
        mCommentCount.setText(String.format(mCommentCount.getContext().getString(R.string.comment_num), itemData.getCommentCount()));
    }
}
