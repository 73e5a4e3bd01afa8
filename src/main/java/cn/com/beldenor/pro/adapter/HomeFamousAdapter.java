/*
 * Renders a person row with nickname, detail text, an optional post title and a portrait. The
 * holder is created and bound once per inflated row and reused through the view tag. Every call
 * then overwrites all four fields from the item, so recycled rows show current data.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.text.TextUtils;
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

public class HomeFamousAdapter extends BaseListAdapter<RoleListItem> {

    public HomeFamousAdapter(Context context, List<RoleListItem> items) {
        super(context, items);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        HomeFamousViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_famous, parent, false);
            viewHolder = new HomeFamousViewHolder();
            viewHolder.bind(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HomeFamousViewHolder) convertView.getTag();
        }

        if (items != null && items.size() > 0) {
            RoleListItem item = items.get(position);
            if (item != null) {
                viewHolder.name.setText(item.getNickName());
                viewHolder.detail.setText(item.getUserDetail());

                // The post title is hidden when it is null, empty or equal to the fixed literal
                // shown here; otherwise it is shown. Both branches set visibility because the row
                // may be recycled.
                if (TextUtils.isEmpty(item.getPostTitle()) || "其他".equals(item.getPostTitle())) {
                    viewHolder.postTitle.setVisibility(View.GONE);
                } else {
                    viewHolder.postTitle.setVisibility(View.VISIBLE);
                    viewHolder.postTitle.setText(item.getPostTitle());
                }

                // The portrait request size is 70dp converted to pixels and inserted as both width
                // and height. At a density of 3 that is 210, giving ?imageView2/1/w/210/h/210
                // appended to the user image URL.
                int size = ScreenUtils.dp2px(context, 70.0F);
                String iconUrl = String.format("?imageView2/1/w/%d/h/%d", size, size);
                ImageLoader2.display(context, item.getUserImage() + iconUrl,
                        R.drawable.default_portrait_comment, viewHolder.portrait);
            }
        }

        return convertView;
    }

    class HomeFamousViewHolder implements ViewBinder {

        @ResourceId(R.id.famous_name)
        TextView name;

        @ResourceId(R.id.famous_post_title)
        TextView postTitle;

        @ResourceId(R.id.famous_detail)
        TextView detail;

        @ResourceId(R.id.famous_portrait)
        ImageView portrait;

        @Override
        public void bind(View view) {
            // Injects the four annotated views; no sizing is applied here, so the layout controls
            // the portrait size.
            ViewInjector.inject(view, this);
        }
    }

}
