/*
 * Shows selectable category titles whose look depends on each item's checked flag and on a count
 * of checked items supplied from outside. Callers change the flags through the list returned by
 * getItems and then call setCheckedCount. That call stores the count and calls
 * notifyDataSetChanged, so every visible row is rebound with the new styling.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.CategoryListItem;
import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;

import java.util.List;

public class GuideCategoryAdapter extends BaseListAdapter<CategoryListItem> {

    /**
     * Number of checked items as last reported by the caller; it is not derived from the items
     * here, so it must be kept in step with their flags.
     */
    private int checkedCount;

    public GuideCategoryAdapter(Context context, List<CategoryListItem> items) {
        super(context, items);
    }

    public List<CategoryListItem> getItems() {
        return items;
    }

    public void setCheckedCount(int checkedCount) {
        this.checkedCount = checkedCount;
        notifyDataSetChanged();
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        GuideViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_guide_category, parent, false);
            viewHolder = new GuideViewHolder();
            viewHolder.bind(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GuideViewHolder) convertView.getTag();
        }

        if (items != null && items.size() > 0) {
            CategoryListItem item = items.get(position);
            if (item != null) {
                viewHolder.title.setText(item.getTitle());

                // Checked rows restore the alpha captured when the holder was bound, undoing any
                // dimming left on a recycled view.
                if (item.isChecked()) {
                    viewHolder.title.setBackgroundResource(R.drawable.bg_guide_checked);
                    viewHolder.title.setAlpha(viewHolder.defaultAlpha);
                    viewHolder.title.setTextColor(ResourcesCompat.getColor(context.getResources(),
                            R.color.purple_ff6256a7, null));
                } else {
                    viewHolder.title.setBackgroundResource(R.drawable.bg_guide_normal);
                    viewHolder.title.setTextColor(ResourcesCompat.getColor(context.getResources(),
                            android.R.color.white, null));
                    // When the count is exactly 9, unchecked titles drop to 0.3 alpha; any other
                    // count, including values above 9, leaves them at 0.9.
                    if (checkedCount == 9) {
                        viewHolder.title.setAlpha(0.3f);
                    } else {
                        viewHolder.title.setAlpha(0.9f);
                    }
                }
            }
        }

        return convertView;
    }

    class GuideViewHolder implements ViewBinder {

        @ResourceId(R.id.title)
        TextView title;

        float defaultAlpha;

        @Override
        public void bind(View view) {
            ViewInjector.inject(view, this);
            // Captured right after injection, before createItemView ever changes alpha, so it
            // holds the value set by the layout.
            defaultAlpha = title.getAlpha();
        }
    }

}
