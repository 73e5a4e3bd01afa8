/*
 * Renders each event entry as a row with a cover image, a title and an optional date range.
 * createItemView inflates a row only when no recycled view is offered. In that case it binds an
 * EventViewHolder once and stores it as the view's tag, so later calls reuse the child views
 * already looked up. Each call then rewrites every field from the item at that position, which
 * matters because a recycled row still carries the values of the item it showed before.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.UserLiveListItem;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.ScreenUtils;
import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;

import java.util.List;

public class EventListAdapter extends BaseListAdapter<UserLiveListItem> {

    public EventListAdapter(Context context, List<UserLiveListItem> items) {
        super(context, items);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        EventViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_event_list, parent, false);
            viewHolder = new EventViewHolder();
            viewHolder.bind(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (EventViewHolder) convertView.getTag();
        }

        if (items != null && items.size() > 0) {
            UserLiveListItem item = items.get(position);
            if (item != null) {
                // The thumbnail suffix is derived from the full screen width and appended to the
                // cover URL, so the requested image varies with the device's screen width.
                String thumbSuffix = CommonUtils.getThumbnailSuffix(ScreenUtils.getScreenWidth());
                ImageLoader2.display(context, item.getCoverImageUrl() + thumbSuffix,
                        R.drawable.default_video_pic_big, viewHolder.image);

                viewHolder.title.setText(item.getTitle());

                // The address view is hidden and the date padding zeroed on every call, so a
                // recycled row never keeps a different layout.
                viewHolder.address.setVisibility(View.GONE);
                viewHolder.date.setPadding(0, 0, 0, 0);

                // A date range is shown only when both begin and end are non-zero; either being 0
                // hides the date view. The else branch is needed so a recycled row doesn't keep an
                // old range. Both values are multiplied by 1000L before formatting, so a stored 2
                // reaches the formatter as 2000.
                if (item.getBeginTime() != 0L && item.getEndTime() != 0L) {
                    String startDate = CommonUtils.formatDateSlash(item.getBeginTime() * 1000L);
                    String endDate = CommonUtils.formatDateSlash(item.getEndTime() * 1000L);
                    String dateStr = startDate + " - " + endDate;
                    viewHolder.date.setText(dateStr);
                    viewHolder.date.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.date.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }

    private class EventViewHolder implements ViewBinder {

        @ResourceId(R.id.event_img)
        ImageView image;

        @ResourceId(R.id.event_title)
        TextView title;

        @ResourceId(R.id.event_address)
        TextView address;

        @ResourceId(R.id.event_date)
        TextView date;

        @Override
        public void bind(View view) {
            ViewInjector.inject(view, this);

            // Image height is 36 percent of the screen height, multiplying before dividing to keep
            // integer precision: a 1920-pixel-tall screen gives 1920 * 36 / 100 = 691 pixels, and
            // the width fills the parent.
            int screenHeight = ScreenUtils.getScreenHeight();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, screenHeight * 36 / 100);
            image.setLayoutParams(params);
        }
    }

}
