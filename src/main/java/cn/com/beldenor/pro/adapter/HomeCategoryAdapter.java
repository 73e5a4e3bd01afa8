/*
 * Displays one text row per category, showing only its title. A row view is inflated and its
 * holder bound only when no recycled view is passed in. Otherwise the holder stored in the view's
 * tag is reused and only the title text is replaced.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.CategoryListItem;
import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;

import java.util.List;

public class HomeCategoryAdapter extends BaseListAdapter<CategoryListItem> {

    public HomeCategoryAdapter(Context context, List<CategoryListItem> items) {
        super(context, items);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        HomeCategoryViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_category, parent, false);
            viewHolder = new HomeCategoryViewHolder();
            viewHolder.bind(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HomeCategoryViewHolder) convertView.getTag();
        }

        // A null list, an empty list or a null item leaves the row's title as it was.
        if (items != null && items.size() > 0) {
            CategoryListItem item = items.get(position);
            if (item != null) {
                viewHolder.categoryTitle.setText(item.getTitle());
            }
        }

        return convertView;
    }

    class HomeCategoryViewHolder implements ViewBinder {

        @ResourceId(R.id.category_title)
        TextView categoryTitle;

        @Override
        public void bind(View view) {
            // Fills categoryTitle from the row's layout using the resource id in its annotation;
            // nothing is resized.
            ViewInjector.inject(view, this);
        }
    }

}
