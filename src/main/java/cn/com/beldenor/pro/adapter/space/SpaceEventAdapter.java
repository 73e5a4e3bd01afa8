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
import cn.com.beldenor.pro.g.ImageLoader;
import cn.com.beldenor.pro.i.DefaultImageUrls;
import cn.com.beldenor.pro.i.DensityUtils;
import cn.com.beldenor.pro.i.GpsUtils;

import java.util.List;

/**
 * List adapter for event rows. Each row shows a cover image, a title and an optional date range
 * from an EventListItem.
 */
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
            // An empty or null cover falls back to a default image rather than loading a bare
            // suffix.
            if (!TextUtils.isEmpty(data.getCoverImage())) {
                String url = data.getCoverImage() + GpsUtils.getScaleSuffix(h.imageSize);
                ImageLoader.load(context, url, R.drawable.default_video_pic_small, h.image);
            } else {
                // no cover: cycle through the default images by position
                int defIndex = p % 5;
                ImageLoader.load(context, DefaultImageUrls.getUrl(defIndex), h.image);
            }

            // The range is shown only when both times are set. A zero on either side hides the
            // whole date line.
            if (data.getBeginTime() != 0 && data.getEndTime() != 0) {
                // Both values are seconds scaled to milliseconds and joined as "begin - end"
                // before going into the text_event_date pattern.
                String date = GpsUtils.formatDate(data.getBeginTime() * 1000L) + " - "
                        + GpsUtils.formatDate(data.getEndTime() * 1000L);
                h.date.setText(String.format(context.getString(R.string.text_event_date), date));
                // Visibility is set on both branches because a reused holder may arrive with the
                // date hidden.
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
        public void initView(View view) {
            ButterKnife.bind(this, view);
            // The 85dp size only feeds the URL scale suffix; the image's layout params are left as
            // the layout defines them.
            imageSize = DensityUtils.dpToPx(85.0F);
        }
    }
}
