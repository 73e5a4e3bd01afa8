/*
 * Fills rows of a video list with a title, a play count, a comment count and a thumbnail.
 * initViews binds the views and sizes the image from getImageWidth() and getImageHeight().
 * bindData uses the stored width to request a thumbnail from the video's getOImg() URL.
 */
package cn.com.beldenor.pro.adapter.space;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.adapter.ItemHolder;
import cn.com.beldenor.pro.data.VideoListItem;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.CommonUtils;

import java.util.List;

public class SpaceVideoAdapter extends BaseListAdapter<VideoListItem> {

    public SpaceVideoAdapter(Context context, List<VideoListItem> list) {
        super(context, list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_home_video;
    }

    @Override
    protected ItemHolder createViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void bindData(ItemHolder holder, int p) {
        ViewHolder h = (ViewHolder) holder;

        VideoListItem data = list.get(p);
        // A null entry sets nothing, so the row's views keep their previous text and image.
        if (data != null) {
            h.title.setText(data.getTitle());
            // The play count is shown as a plain number.
            h.playCount.setText(String.valueOf(data.getPlayCount()));
            h.commentCount.setText(String.format(context.getString(R.string.comment_num), data.getCommentCount()));

            String scale = CommonUtils.getThumbnailSuffix(h.imageWidth);
            // Unlike the event and live adapters, there is no check for an empty URL; whatever
            // getOImg() returns gets the suffix appended.
            ImageLoader2.display(context, data.getOImg() + scale, R.drawable.default_video_pic_small, h.image);
        }
    }

    class ViewHolder implements ItemHolder {
        @BindView(R.id.video_image)
        ImageView image;
        @BindView(R.id.video_play_count)
        TextView playCount;
        @BindView(R.id.video_comment_count)
        TextView commentCount;
        @BindView(R.id.video_title)
        TextView title;
        int imageWidth;

        @Override
        public void initViews(View view) {
            ButterKnife.bind(this, view);
            imageWidth = getImageWidth();
            image.getLayoutParams().width = imageWidth;
            // The height comes from getImageHeight() and is not tied to the width.
            image.getLayoutParams().height = getImageHeight();
        }
    }
}
