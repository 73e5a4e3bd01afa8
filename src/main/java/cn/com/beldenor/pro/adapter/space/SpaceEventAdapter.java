/*
 * Fills rows of an event list with a cover image, a title and an optional date range. initViews
 * binds the views and converts 85 dp to pixels as the thumbnail size. bindData uses that size to
 * build the cover URL, and when there is no cover it falls back to a default picture chosen by
 * position. It shows the date line only when both the begin and end times are non-zero.
 */
package cn.com.beldenor.pro.adapter.space;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.adapter.ItemHolder;
import cn.com.beldenor.pro.data.EventListItem;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.UiHelper;
import cn.com.beldenor.pro.util.ScreenUtils;
import cn.com.beldenor.pro.util.CommonUtils;

import java.util.List;

public class SpaceEventAdapter extends BaseListAdapter<EventListItem> {

    public SpaceEventAdapter(Context context, List<EventListItem> list) {
        super(context, list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_event_list_2;
    }

    @Override
    protected ItemHolder createViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void bindData(ItemHolder holder, int p) {
        ViewHolder h = (ViewHolder) holder;

        EventListItem data = list.get(p);
        if (data != null) {
            h.title.setText(data.getTitle());
            // An empty or null cover URL takes the default-picture branch instead of the loader's
            // placeholder.
            if (!TextUtils.isEmpty(data.getCoverImage())) {
                String url = data.getCoverImage() + CommonUtils.getThumbnailSuffix(h.imageSize);
                ImageLoader2.display(context, url, R.drawable.default_video_pic_small, h.image);
            } else {
                // no cover: cycle through the default images by position
                int defIndex = p % 5;
                // For example, positions 0, 5 and 10 all get index 0, and position 7 gets index 2;
                // the index always stays within 0 to 4.
                ImageLoader2.display(context, UiHelper.getDefaultEventPic(defIndex), h.image);
            }

            // Times are in seconds and are multiplied by 1000 for the millisecond formatter. A
            // zero at either end hides the line.
            if (data.getBeginTime() != 0 && data.getEndTime() != 0) {
                String date = CommonUtils.formatDateDash(data.getBeginTime() * 1000L) + " - "
                        + CommonUtils.formatDateDash(data.getEndTime() * 1000L);
                // The joined "begin - end" text is inserted into the text_event_date format
                // string.
                h.date.setText(String.format(context.getString(R.string.text_event_date), date));
                // Visibility is set back to VISIBLE explicitly, because an earlier bind may have
                // set this view to GONE.
                h.date.setVisibility(View.VISIBLE);
            } else {
                h.date.setVisibility(View.GONE);
            }
        }
    }

    class ViewHolder implements ItemHolder {
        @BindView(R.id.event_image)
        ImageView image;
        @BindView(R.id.event_title)
        TextView title;
        @BindView(R.id.event_date)
        TextView date;

        int imageSize;

        @Override
        public void initViews(View view) {
            ButterKnife.bind(this, view);
            // The size is fixed rather than derived from getImageWidth(). It only chooses the
            // thumbnail suffix; the ImageView keeps its layout size.
            imageSize = ScreenUtils.dpToPx(85.0F);
        }
    }
}
