/*
 * Adapter for the home screen's category cells, each a single TextView showing the category title
 * with its icon drawn above the text. The ViewHolder is bound once per inflated view and kept in
 * the view's tag for recycled rows.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.HomeCategoryItem;

import java.util.List;

public class NewHomeCategoryAdapter extends BaseListAdapter<HomeCategoryItem> {

    public NewHomeCategoryAdapter(Context context, List<HomeCategoryItem> items) {
        super(context, items);
    }

    @Override
    public View createItemView(int position, View convertView,
                               ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.item_new_home_category, parent, false);
            holder = new ViewHolder();
            holder.bind(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (null != items && items.size() > 0) {
            HomeCategoryItem item = items.get(position);
            if (null != item) {
                holder.title.setText(item.getTitle());
                // getIcon is used as a drawable resource id; when no drawable comes back, the icon
                // step is skipped.
                Drawable topDrawable = ResourcesCompat.getDrawable(context.getResources(), item.getIcon(), null);
                if (null != topDrawable) {
                    // setCompoundDrawables draws with the drawable's own bounds, which default to
                    // zero size, so the bounds are set first from its minimum width and height.
                    topDrawable.setBounds(0, 0,
                            topDrawable.getMinimumWidth(),
                            topDrawable.getMinimumHeight());
                    // Filling only the top slot places the icon above the title.
                    holder.title.setCompoundDrawables(null, topDrawable, null, null);
                }
            }
        }

        return convertView;
    }

    protected class ViewHolder implements ViewBinder {
        @BindView(R.id.title) TextView title;

        @Override
        public void bind(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
