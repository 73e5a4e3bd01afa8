/*
 * Shows one live-stream entry using the shared home video layout. createView binds the annotated
 * fields through the generated ButterKnife binding, turns the ViewStub into the status label once,
 * and sizes the cover. showData picks the cover source, fills in the title, view count and comment
 * count, and styles the status label from the live status code. A holder is reused across
 * positions, so showData sets each of these views again on every bind.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.PersonalLiveInfo;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.ScreenUtils;
import cn.com.beldenor.pro.util.UiHelper;

import in.srain.cube.views.list.ViewHolderBase;

public class SpaceLiveListItemViewHolder extends ViewHolderBase<PersonalLiveInfo> {

    @BindView(R.id.video_image)
    ImageView mImage;
    @BindView(R.id.video_play_count)
    TextView mPlayCount;
    @BindView(R.id.video_comment_count)
    TextView mCommentCount;
    @BindView(R.id.video_title)
    TextView mTitle;
    @BindView(R.id.view_stub)
    ViewStub mViewStub;
    private TextView mStatus;
    private int mImageWidth;

    @Override
    public View createView(LayoutInflater layoutInflater) {
        final View view = layoutInflater.inflate(R.layout.item_home_video, null);
        ButterKnife.bind(this, view);
        // A ViewStub can be inflated only once, so this happens in createView and not per bind;
        // the stub's layout root is used directly as the status TextView.
        mStatus = (TextView) mViewStub.inflate();

        // 设置封面图片展示大小
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        // Same two-column width as the other space lists: (screen width - 26dp) / 2.
        int imageWidth = (screenWidth - ScreenUtils.dpToPx(26.0F)) / 2;

        // The height follows the screen height against a 1920 px base: 280 px on a 1920 px tall
        // screen, and 1280 * 280 / 1920 = 186 px (integer division) on a 1280 px one.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(imageWidth, screenHeight * 280 / 1920);
        mImage.setLayoutParams(lp);
        mImageWidth = imageWidth;

        return view;
    }

    @Override
    public void showData(int position, final PersonalLiveInfo itemData) {

        //设置图片
        if (TextUtils.isEmpty(itemData.getCoverImg())
                || itemData.getCoverImg().contains("potrait-default")) {
            // An empty cover, or one whose URL contains the default portrait marker, is replaced
            // by one of five built-in pictures picked by position % 5, so position 7 uses picture
            // 2 and neighbouring rows differ.
            ImageLoader2.display(mImage.getContext(), UiHelper.getDefaultEventPic(position % 5), mImage);
        } else {
            // The thumbnail width matches the measured cover width, or 168dp if createView has not
            // set it yet.
            String suffix = CommonUtils.getThumbnailSuffix(mImageWidth != 0 ? mImageWidth : ScreenUtils.dpToPx(168.0F));
            ImageLoader2.display(mImage.getContext(), itemData.getCoverImg() + suffix, R.drawable.default_video_pic_small, mImage);
        }

        //设置标题
        mTitle.setText(itemData.getTitle());

        //设置播放次数
        mPlayCount.setText(String.valueOf(itemData.getViewCount()));

        //设置评论次数
        mCommentCount.setText(String.format(mCommentCount.getContext().getString(R.string.comment_num), itemData.getCommentCount()));


        mStatus.setVisibility(View.VISIBLE);
        // Only codes 1, 2 and 3 give the label its own text and background; any other code takes
        // the default branch.
        switch (itemData.getLiveStatus()) {
            case 1:
                //未开始
                mStatus.setText(R.string.text_live_status_not_start);
                mStatus.setBackgroundResource(R.drawable.bg_live_status_not_start);
                break;
            case 2:
                //正在直播
                mStatus.setText(R.string.text_live_status_online);
                mStatus.setBackgroundResource(R.drawable.bg_live_status_online);
                break;
            case 3:
                //已结束
                mStatus.setText(R.string.text_live_status_end);
                mStatus.setBackgroundResource(R.drawable.bg_live_status_end);
                break;
            default:
                mViewStub.setVisibility(View.GONE);
                break;

        }
    }
}
