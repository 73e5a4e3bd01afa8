/*
 * Shows one recommended video as a card with cover, title, play count and a formatted comment
 * count. The cover size is computed once in createView, and showData reuses that width to request
 * a matching thumbnail.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.SimpleVideoListItem;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.ScreenUtils;

import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;

import in.srain.cube.views.list.ViewHolderBase;

public class RecommendVideoListItemViewHolder extends ViewHolderBase<SimpleVideoListItem> {

    @ResourceId(value = R.id.video_image)
    ImageView mImage;
    @ResourceId(value = R.id.video_title)
    TextView mTitle;
    @ResourceId(value = R.id.video_play_count)
    TextView mPlayCount;
    @ResourceId(value = R.id.video_comment_count)
    TextView mCommentCount;

    /**
     * Cover width in pixels, set by createView; it stays 0 until then.
     */
    private int mImageWidth;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_home_video, null);
        ViewInjector.inject(view, this);
        int screenWidth = ScreenUtils.getScreenWidth(mImage.getContext());
        int screenHeight = ScreenUtils.getScreenHeight(mImage.getContext());
        // Width is half the screen less a 26 dp margin, and height is 280/1920 of the screen
        // height: 1080 x 1920 at density 3 gives 501 x 280.
        int imageWidth = (screenWidth - ScreenUtils.dpToPx(mImage.getContext(), 26)) / 2;

        // FrameLayout params are used, so the image is expected to sit directly inside a
        // FrameLayout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imageWidth, screenHeight * 280 / 1920);
        mImage.setLayoutParams(params);

        mImageWidth = imageWidth;
        return view;
    }

    @Override
    public void showData(int position, SimpleVideoListItem itemData) {
        // Falls back to a 168 dp width when createView has not stored one.
        String scaleUrl = String.format("?imageMogr2/thumbnail/%dx",
                mImageWidth != 0 ? mImageWidth : ScreenUtils.dpToPx(mImage.getContext(), 168));

        ImageLoader2.display(mImage.getContext(), itemData.getOImg() + scaleUrl,
                R.drawable.default_video_pic_small,
                mImage);
        mTitle.setText(itemData.getTitle());
        mPlayCount.setText(String.valueOf(itemData.getPlayCount()));
        mCommentCount.setText(String.format(mCommentCount.getContext().getString(R.string.comment_num),
                itemData.getCommentCount()));
    }
}
