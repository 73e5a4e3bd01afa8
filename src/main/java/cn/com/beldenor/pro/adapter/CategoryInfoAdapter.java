/*
 * Binds a list of CategoryInfo objects to rows inflated from the item_common_list layout and shows
 * only each item's title. The base class supplies the inflater and items fields and calls
 * createItemView for each row. A CategoryInfoHolder is filled through its ResourceId annotation
 * when a row view is first built, then cached in the view's tag so recycled rows skip the lookup.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.CategoryInfo;

import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;

import java.util.List;

public class CategoryInfoAdapter extends BaseListAdapter<CategoryInfo> {

    public CategoryInfoAdapter(Context context, List<CategoryInfo> items) {
        super(context, items);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        CategoryInfoHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_common_list, parent, false);
            holder = new CategoryInfoHolder();
            holder.bind(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CategoryInfoHolder) convertView.getTag();
        }
        if (items != null && items.size() > 0) {
            CategoryInfo item = items.get(position);
            // A null entry leaves the recycled row showing the title from whatever position it
            // last displayed.
            if (item != null) {
                holder.title.setText(item.getTitle());
            }
        }
        return convertView;
    }

    private class CategoryInfoHolder implements ViewBinder {
        @ResourceId(R.id.list_title)
        TextView title;

        @Override
        public void bind(View view) {
            ViewInjector.bind(view, this);
        }
    }
}
