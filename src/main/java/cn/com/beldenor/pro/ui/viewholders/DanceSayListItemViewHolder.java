/*
 * Binds a dance-say card with a thumbnail, formatted date, title and detail. createView sizes the
 * thumbnail once from the screen dimensions, for two cards across, and stores the width. showData
 * uses that width to request a matching thumbnail size for every item bound to the view.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.DanceSayListItem;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.ScreenUtils;

import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;

import in.srain.cube.views.list.ViewHolderBase;

public class DanceSayListItemViewHolder extends ViewHolderBase<DanceSayListItem> {

    @ResourceId(value = R.id.dance_say_video_img)
    private ImageView mVideoImg;

    @ResourceId(value = R.id.dance_say_date)
    private TextView mDate;

    @ResourceId(value = R.id.dance_say_title)
    private TextView mTitle;

    @ResourceId(value = R.id.dance_say_detail)
    private TextView mDetail;

    /**
     * Set in createView; stays 0 only if showData runs before it, in which case showData falls
     * back to 168 dp.
     */
    private int mImageWidth;

    @SuppressLint("InflateParams")
    @Override
    public View createView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.item_dance_say_list, null);
        ViewInjector.inject(view, this);
        int deviceW = ScreenUtils.getScreenWidth();
        int deviceH = ScreenUtils.getScreenHeight();
        // / 2 padding 27
        int imageWidth = (deviceW - ScreenUtils.dp2px(27)) / 2;
        // The height is 280/1920 of the screen height, so a 1920 px tall screen gives 280 px; the
        // multiplication runs before the division to keep integer precision.
        int imageHeight = deviceH * 280 / 1920;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(imageWidth, imageHeight);
        mVideoImg.setLayoutParams(lp);
        mImageWidth = imageWidth;
        return view;
    }

    @Override
    public void showData(int position, DanceSayListItem itemData) {
        // The thumbnail suffix is appended to the image URL so the requested size matches the
        // displayed width.
        String suffix = CommonUtils.getThumbnailSuffix(mImageWidth != 0 ? mImageWidth : ScreenUtils.dp2px(168));
        ImageLoader2.display(mVideoImg.getContext(), itemData.getImg() + suffix, R.drawable.default_video_pic_small, mVideoImg);

        // The date arrives as a string of epoch seconds. Long.parseLong throws
        // NumberFormatException if it is null or not numeric.
        long milliseconds = Long.parseLong(itemData.getDate()) * 1000;
        // The formatted dash date is inserted into the text_date string resource.
        String date = String.format(mDate.getContext().getString(R.string.text_date), CommonUtils.formatDateDash(milliseconds));

        mDate.setText(date);
        mTitle.setText(itemData.getTitle());
        mDetail.setText(itemData.getDetail());

    }
}
