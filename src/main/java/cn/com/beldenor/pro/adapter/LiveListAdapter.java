/*
 * Lists UserLiveListItem entries as cards in item_event_list: each holder sizes its cover image
 * once from the screen height, and bindItem fills cover, title and date range per item while
 * always hiding the address. Covers load through ImageLoader2 with a placeholder drawable until
 * the image arrives.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.UserLiveListItem;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.ScreenUtils;
import cn.com.beldenor.pro.util.CommonUtils;

import java.util.List;

public class LiveListAdapter extends BaseItemAdapter<UserLiveListItem> {


    public LiveListAdapter(Context context, List<UserLiveListItem> data) {
        super(context, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_event_list;
    }

    @Override
    protected ItemHolder createViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void bindItem(ItemHolder holder, int position, UserLiveListItem item) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A null item leaves the row's views as they were.
        if (item != null) {
            // The thumbnail suffix is derived from the screen width, so the requested cover size
            // follows the full-width card.
            String scale = CommonUtils.getThumbnailSuffix(ScreenUtils.getScreenWidth());
            ImageLoader2.display(context, item.getCoverImageUrl() + scale, R.drawable.default_video_pic_big, viewHolder.image);
            viewHolder.title.setText(item.getTitle());
            viewHolder.address.setVisibility(View.GONE);
            viewHolder.date.setPadding(0, 0, 0, 0);

            // The date line is shown only when both times are nonzero; a zero for either hides it.
            // Multiplying by 1000L does the arithmetic in long, so a seconds value such as
            // 1500000000 becomes 1500000000000 ms without int overflow.
            if (item.getBeginTime() != 0 && item.getEndTime() != 0) {
                String time = CommonUtils.formatDateDash(item.getBeginTime() * 1000L) + " - " + CommonUtils.formatDateDash(item.getEndTime() * 1000L);
                viewHolder.date.setText(time);
                viewHolder.date.setVisibility(View.VISIBLE);
            } else {
                viewHolder.date.setVisibility(View.GONE);
            }
        }
    }


    class ViewHolder implements ItemHolder {

        @BindView(R.id.event_img)
        ImageView image;

        @BindView(R.id.event_title)
        TextView title;

        @BindView(R.id.event_address)
        TextView address;

        @BindView(R.id.event_date)
        TextView date;

        @Override
        public void initViews(View convertView) {
            ButterKnife.bind(this, convertView);
            // Image height is 36% of screen height, multiplied before dividing so integer
            // truncation happens once: 1920 gives 69120 / 100 = 691 px, where dividing first would
            // give 684.
            int screenH = ScreenUtils.getScreenHeight();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenH * 36 / 100);
            image.setLayoutParams(layoutParams);
        }

    }
}
