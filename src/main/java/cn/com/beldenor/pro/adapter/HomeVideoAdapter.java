/*
 * Shows video cards in two columns with a title, a play count, a comment count and a thumbnail.
 * Each holder's bind sizes the image for half the screen width and records that width in the
 * adapter-wide thumbWidth field. createItemView then reads that field to request a thumbnail of
 * matching width. Because bind runs before the item is filled in the same call, the width is
 * already set when the first row loads.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.SimpleVideoListItem;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.ScreenUtils;
import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;

import java.util.List;

public class HomeVideoAdapter extends ManagedListAdapter<SimpleVideoListItem> {

    /**
     * Pixel width of a card image, shared by all holders and overwritten by every bind; zero until
     * the first row is bound.
     */
    private int thumbWidth;

    public HomeVideoAdapter(Context context, List<SimpleVideoListItem> items) {
        super(context, items);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        HomeVideoViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_video, parent, false);
            viewHolder = new HomeVideoViewHolder();
            viewHolder.bind(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HomeVideoViewHolder) convertView.getTag();
        }

        if (items != null && items.size() > 0) {
            SimpleVideoListItem item = items.get(position);
            if (item != null) {
                viewHolder.title.setText(item.getTitle());
                viewHolder.playCount.setText(String.valueOf(item.getPlayCount()));
                viewHolder.commentCount.setText(String.format(context.getString(R.string.comment_num),
                        item.getCommentCount()));

                // Falls back to 168dp in pixels while thumbWidth is still zero. The chosen width
                // goes into the suffix, so 501 gives ?imageMogr2/thumbnail/501x.
                int width = thumbWidth != 0 ? thumbWidth : ScreenUtils.dp2px(context, 168.0F);
                String thumbSuffix = String.format("?imageMogr2/thumbnail/%dx", width);
                ImageLoader2.display(context, item.getOImg() + thumbSuffix,
                        R.drawable.default_video_pic_small, viewHolder.image);
            }
        }

        return convertView;
    }

    class HomeVideoViewHolder implements ViewBinder {

        @ResourceId(R.id.video_title)
        TextView title;

        @ResourceId(R.id.video_play_count)
        TextView playCount;

        @ResourceId(R.id.video_comment_count)
        TextView commentCount;

        @ResourceId(R.id.video_image)
        ImageView image;

        @Override
        public void bind(View view) {
            ViewInjector.inject(view, this);

            int screenWidth = ScreenUtils.getScreenWidth(context);
            int screenHeight = ScreenUtils.getScreenHeight(context);
            // Two columns share the width after 26dp is removed: at 1080 pixels and density 3,
            // (1080 - 78) / 2 = 501. Height scales as 280/1920 of the screen height, so a
            // 1920-pixel screen gives 280 and a 2340-pixel one gives 341.
            int imageWidth = (screenWidth - ScreenUtils.dp2px(context, 26.0F)) / 2;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    imageWidth, screenHeight * 280 / 1920);
            image.setLayoutParams(params);
            thumbWidth = imageWidth;
        }
    }

}
