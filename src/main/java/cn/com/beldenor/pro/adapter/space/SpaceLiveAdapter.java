/*
 * Fills rows of a personal live list, reusing the home video row layout: a cover, a title, a view
 * count, a comment count and a status label. initViews binds the views, inflates the view stub
 * once to obtain the label, and sizes the image from getImageWidth() and getImageHeight().
 * bindData picks the cover or a default picture, fills in the counts, and styles the label
 * according to the live status. The label exists only after initViews has run, so bindData depends
 * on that order.
 */
package cn.com.beldenor.pro.adapter.space;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.adapter.ItemHolder;
import cn.com.beldenor.pro.data.PersonalLiveInfo;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.UiHelper;
import cn.com.beldenor.pro.util.CommonUtils;

import java.util.List;

public class SpaceLiveAdapter extends BaseListAdapter<PersonalLiveInfo> {

    public SpaceLiveAdapter(Context context, List<PersonalLiveInfo> list) {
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
    protected void bindData(ItemHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;

        PersonalLiveInfo data = list.get(position);
        if (data != null) {
            // missing or placeholder cover: cycle through the default images by position
            if (TextUtils.isEmpty(data.getCoverImg()) || data.getCoverImg().contains("potrait-default")) {
                // For example, position 8 gives 8 % 5 = 3, so the fourth default picture is used.
                ImageLoader2.display(context, UiHelper.getDefaultEventPic(position % 5), h.image);
            } else {
                // A real cover is requested at the holder's width, with the small video drawable
                // as the placeholder.
                String url = data.getCoverImg() + CommonUtils.getThumbnailSuffix(h.imageWidth);
                ImageLoader2.display(context, url, R.drawable.default_video_pic_small, h.image);
            }

            h.title.setText(data.getTitle());
            // The view count is shown as a plain number with no formatting.
            h.playCount.setText(String.valueOf(data.getViewCount()));
            // comment_num is a format string that receives the comment count.
            h.commentCount.setText(String.format(context.getString(R.string.comment_num), data.getCommentCount()));

            // The label is made visible before the switch, so a row bound earlier always starts
            // visible here.
            h.statusLabel.setVisibility(View.VISIBLE);
            // Statuses 1, 2 and 3 each set their own text and background drawable.
            switch (data.getLiveStatus()) {
                case 1:
                    h.statusLabel.setText(R.string.text_live_status_not_start);
                    h.statusLabel.setBackgroundResource(R.drawable.bg_live_status_not_start);
                    break;
                case 2:
                    h.statusLabel.setText(R.string.text_live_status_online);
                    h.statusLabel.setBackgroundResource(R.drawable.bg_live_status_online);
                    break;
                case 3:
                    h.statusLabel.setText(R.string.text_live_status_end);
                    h.statusLabel.setBackgroundResource(R.drawable.bg_live_status_end);
                    break;
                default:
                    // Any other status value only changes the stub's visibility and leaves the
                    // label's text and background unchanged.
                    h.viewStub.setVisibility(View.GONE);
            }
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
        @BindView(R.id.view_stub)
        ViewStub viewStub;
        /**
         * This label has no binding annotation; it is the view returned by inflating the stub in
         * initViews.
         */
        TextView statusLabel;

        int imageWidth;

        @Override
        public void initViews(View view) {
            ButterKnife.bind(this, view);
            // Inflating replaces the stub in its parent, so this must happen only once per holder;
            // calling inflate again on the same stub fails.
            statusLabel = (TextView) viewStub.inflate();
            imageWidth = getImageWidth();
            image.getLayoutParams().width = imageWidth;
            // The height comes from getImageHeight() instead of being derived from the width.
            image.getLayoutParams().height = getImageHeight();
        }
    }
}
