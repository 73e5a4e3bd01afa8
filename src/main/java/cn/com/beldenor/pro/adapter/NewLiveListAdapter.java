/*
 * Two-column grid adapter for live listings; each cell shows a cover image, view count, comment
 * count and title. ViewHolder.bind sizes the cover from the screen dimensions and records that
 * width in imageWidth. createItemView then uses imageWidth to request a cover thumbnail of
 * matching width. Items without a usable cover get one of five built-in default pictures, picked
 * by position.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.LiveListItem;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.UiHelper;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.ScreenUtils;

import java.util.List;

public class NewLiveListAdapter extends BaseListAdapter<LiveListItem> {

    /**
     * Cover width in pixels written by the latest bound holder; it stays 0 until a holder has been
     * bound.
     */
    private int imageWidth;

    public NewLiveListAdapter(Context context, List<LiveListItem> items) {
        super(context, items);
    }

    @Override
    public View createItemView(final int position, View convertView,
                               ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.item_home_video, parent, false);
            holder = new ViewHolder();
            holder.bind(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (null != items && items.size() > 0) {
            LiveListItem item = items.get(position);
            if (null != item) {
                holder.title.setText(item.getTitle());
                holder.playCount.setText(String.valueOf(item.getViewCount()));

                // comment_num is a format string that receives the comment count.
                holder.commentCount.setText(String.format(context.getString(R.string.comment_num), item.getCommentCount()));
                // An empty URL, or one containing potrait-default, is treated as having no real
                // cover.
                if (TextUtils.isEmpty(item.getCoverImageUrl()) || item.getCoverImageUrl().contains("potrait-default")) {
                    // position % 5 cycles through indexes 0 to 4, so position 7 uses index 2.
                    ImageLoader2.display(context, UiHelper.getDefaultEventPic(position % 5), holder.image);
                } else {
                    // Falls back to 168dp while imageWidth is still 0.
                    int targetImageWidth = imageWidth != 0 ? imageWidth : ScreenUtils.dpToPx(168.0F);
                    String hintImage = CommonUtils.getThumbnailSuffix(targetImageWidth);
                    ImageLoader2.display(context, item.getCoverImageUrl() + hintImage, R.drawable.default_video_pic_small, holder.image);
                }
            }
        }

        return convertView;
    }

    protected class ViewHolder implements ViewBinder {
        @BindView(R.id.video_image) ImageView image;
        @BindView(R.id.video_play_count) TextView playCount;
        @BindView(R.id.video_comment_count) TextView commentCount;
        @BindView(R.id.video_title) TextView title;

        @Override
        public void bind(View view) {
            ButterKnife.bind(this, view);
            int screenW = ScreenUtils.getScreenWidth();
            int screenH = ScreenUtils.getScreenHeight();
            // Two covers per row share the screen width less 26dp; on a 1080px screen with 26dp at
            // 78px, each cover is (1080 - 78) / 2 = 501.
            int imageW = (screenW - ScreenUtils.dpToPx(26.0F)) / 2;
            // Height scales at 280px per 1920px of screen height: 280 on a 1920px screen and 140
            // on a 960px one.
            int imageH = (screenH * 280) / 1920;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    imageW, imageH);
            image.setLayoutParams(lp);
            imageWidth = imageW;
        }
    }
}
