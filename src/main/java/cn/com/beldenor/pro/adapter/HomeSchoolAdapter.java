/*
 * Renders a row for a person with portrait, name, detail text and three counts for videos,
 * articles and pictures. Each new row is inflated and bound once, with its holder kept in the view
 * tag for reuse. Each call then rewrites every field from the item at the given position.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.RoleListItem;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.ScreenUtils;
import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;

import java.util.List;

public class HomeSchoolAdapter extends BaseListAdapter<RoleListItem> {

    public HomeSchoolAdapter(Context context, List<RoleListItem> items) {
        super(context, items);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        HomeSchoolViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_school, parent, false);
            viewHolder = new HomeSchoolViewHolder();
            viewHolder.bind(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HomeSchoolViewHolder) convertView.getTag();
        }

        if (items != null && items.size() > 0) {
            RoleListItem item = items.get(position);
            if (item != null) {
                viewHolder.name.setText(item.getNickName());
                viewHolder.detail.setText(item.getUserDetail());
                // Each count is inserted into its own string resource template through
                // String.format. The template's placeholder must accept the type returned by the
                // matching getter, or formatting throws.
                viewHolder.videoCount.setText(
                        String.format(context.getString(R.string.text_video_count), item.getVideoCount()));
                viewHolder.articleCount.setText(
                        String.format(context.getString(R.string.text_article_count), item.getNewsCount()));
                viewHolder.pictureCount.setText(
                        String.format(context.getString(R.string.text_picture_count), item.getAlbumCount()));

                // Same sizing as in HomeFamousAdapter: 70dp converted to pixels fills both w and h
                // of the query suffix, giving 210 at density 3.
                int size = ScreenUtils.dp2px(context, 70.0F);
                String iconUrl = String.format("?imageView2/1/w/%d/h/%d", size, size);
                ImageLoader2.display(context, item.getUserImage() + iconUrl,
                        R.drawable.default_portrait_comment, viewHolder.portrait);
            }

        }

        return convertView;
    }

    class HomeSchoolViewHolder implements ViewBinder {

        @ResourceId(R.id.school_portrait)
        ImageView portrait;

        @ResourceId(R.id.school_name)
        TextView name;

        @ResourceId(R.id.school_detail)
        TextView detail;

        @ResourceId(R.id.text_video_count)
        TextView videoCount;

        @ResourceId(R.id.text_article_count)
        TextView articleCount;

        @ResourceId(R.id.text_picture_count)
        TextView pictureCount;

        @Override
        public void bind(View view) {
            // Only injects the six annotated views; their sizes come from the layout.
            ViewInjector.inject(view, this);
        }
    }

}
