/*
 * Lists integer payment amounts, formatting each through a string resource template into one text
 * row that is reused via the holder tag.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;

import java.util.List;

public class PayAmountAdapter extends BaseListAdapter<Integer> {

    public PayAmountAdapter(Context context, List<Integer> items) {
        super(context, items);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        PayAmountViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pay_amount, parent, false);
            viewHolder = new PayAmountViewHolder();
            viewHolder.bind(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PayAmountViewHolder) convertView.getTag();
        }

        if (items != null && items.size() > 0) {
            // Unboxing to int means every list entry must be non-null; a null Integer here throws
            // NullPointerException.
            int amount = items.get(position);
            // The int goes into the text_amount template, so its placeholder must accept an
            // integer.
            viewHolder.amount.setText(String.format(context.getString(R.string.text_amount), amount));
        }

        return convertView;
    }

    class PayAmountViewHolder implements ViewBinder{

        @ResourceId(R.id.amount)
        TextView amount;

        @Override
        public void bind(View view) {
            ViewInjector.inject(view, this);
        }
    }

}
