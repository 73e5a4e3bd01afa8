/*
 * Renders reward records with a small portrait, a nickname, a formatted date and an amount. Rows
 * reuse a holder kept in the view tag. Each call rewrites all four fields from the item at the
 * position, so recycled rows don't show stale text.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.RewardListItem;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.ScreenUtils;
import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;

import java.util.List;

public class RewardListAdapter extends BaseListAdapter<RewardListItem> {

    public RewardListAdapter(Context context, List<RewardListItem> items) {
        super(context, items);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        RewardViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_reward_list, parent, false);
            viewHolder = new RewardViewHolder();
            viewHolder.bind(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RewardViewHolder) convertView.getTag();
        }

        if (items != null && items.size() > 0) {
            RewardListItem item = items.get(position);
            if (item != null) {
                // The portrait is requested at 20dp in pixels, which is 60 at density 3, using the
                // CommonUtils suffix for that size.
                int imageSize = ScreenUtils.dp2px(20.0F);
                String iconUrl = CommonUtils.getImageViewSuffix(imageSize);
                ImageLoader2.display(context, item.getImageUrl() + iconUrl, R.drawable.default_portrait_comment,
                        viewHolder.portrait);

                viewHolder.nickname.setText(item.getNickName());
                // The creation time is multiplied by 1000L and formatted with dashes, then wrapped
                // in the text_reward_date template, so the date passes through two formatting
                // steps.
                String dateStr = CommonUtils.formatDateDash(item.getCreateTime() * 1000L);
                dateStr = String.format(context.getString(R.string.text_reward_date), dateStr);
                viewHolder.date.setText(dateStr);

                // The amount is turned into a String first, so the text_balance placeholder
                // receives text rather than a number.
                viewHolder.amount.setText(String.format(context.getString(R.string.text_balance),
                        String.valueOf(item.getAmount())));
            }
        }

        return convertView;
    }

    private class RewardViewHolder implements ViewBinder {

        @ResourceId(R.id.user_portrait)
        ImageView portrait;

        @ResourceId(R.id.text_nickname)
        TextView nickname;

        @ResourceId(R.id.text_date)
        TextView date;

        @ResourceId(R.id.text_amount)
        TextView amount;

        @Override
        public void bind(View view) {
            ViewInjector.inject(view, this);
        }
    }

}
