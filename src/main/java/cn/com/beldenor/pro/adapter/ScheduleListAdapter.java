/*
 * Shows a list of schedule items, one row per item, each with a title and a line giving the start
 * date and the start and end times. The adapter gives BaseItemAdapter the row layout, a new holder
 * for each row and the per-item binding, and the holder pulls its two text views in through
 * ButterKnife.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.ScheduleListItem;
import cn.com.beldenor.pro.util.CommonUtils;

import java.util.List;

public class ScheduleListAdapter extends BaseItemAdapter<ScheduleListItem> {

    public ScheduleListAdapter(Context context, List<ScheduleListItem> dataSource) {
        super(context, dataSource);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_schedule_list;
    }

    @Override
    protected ItemHolder createViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void bindItem(ItemHolder holder, int position, ScheduleListItem item) {
        ViewHolder viewHolder = (ViewHolder) holder;

        if (item != null) {
            viewHolder.title.setText(item.getTitle());
            // Begin and end values are scaled by 1000L before formatting; the long literal keeps a
            // value such as 1500000000 from overflowing int, giving 1500000000000. Only the begin
            // value supplies a date, so the text reads "date start - end".
            String text = CommonUtils.formatDateDash(item.getBeginTime() * 1000L) + " " + CommonUtils.formatTime(item.getBeginTime() * 1000L) +
                    " - " + CommonUtils.formatTime(item.getEndTime() * 1000L);
            viewHolder.time.setText(text);
        }
    }

    class ViewHolder implements ItemHolder {
        @BindView(R.id.text_title)
        TextView title;
        @BindView(R.id.text_time)
        TextView time;

        @Override
        public void initViews(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
