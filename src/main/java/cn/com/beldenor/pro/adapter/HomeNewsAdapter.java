/*
 * Shows news rows with a title, a summary and a thumbnail. It extends ManagedListAdapter rather
 * than BaseListAdapter but fills rows the same way. A holder is inflated and bound once per new
 * view and taken from the tag afterwards, and every field is rewritten from the item at the
 * position.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.NewsListItem;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.ScreenUtils;
import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;

import java.util.List;

public class HomeNewsAdapter extends ManagedListAdapter<NewsListItem> {

    public HomeNewsAdapter(Context context, List<NewsListItem> items) {
        super(context, items);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        HomeNewsViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_news, parent, false);
            viewHolder = new HomeNewsViewHolder();
            viewHolder.bind(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HomeNewsViewHolder) convertView.getTag();
        }

        if (items != null && items.size() > 0) {
            NewsListItem item = items.get(position);
            if (item != null) {
                viewHolder.title.setText(item.getTitle());
                viewHolder.summary.setText(item.getSummary());

                // The thumbnail is requested at 70dp in pixels through the one-argument dp2px
                // overload. The suffix for that size comes from CommonUtils and is appended to the
                // item's image URL, with default_category_pic passed as the default image.
                int imageSize = ScreenUtils.dp2px(70.0F);
                String iconUrl = CommonUtils.getImageViewSuffix(imageSize);
                ImageLoader2.display(context, item.getImg() + iconUrl, R.drawable.default_category_pic,
                        viewHolder.image);
            }
        }

        return convertView;
    }

    class HomeNewsViewHolder implements ViewBinder {

        @ResourceId(R.id.news_title)
        TextView title;

        @ResourceId(R.id.news_summary)
        TextView summary;

        @ResourceId(R.id.news_image)
        ImageView image;

        @Override
        public void bind(View view) {
            // Only injects the annotated views; sizes come from the layout.
            ViewInjector.inject(view, this);
        }
    }

}
