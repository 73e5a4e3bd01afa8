/*
 * Lays out star entries as a nickname plus a portrait sized to fit three across the screen. The
 * holder computes the portrait size once, when a row is first inflated. createItemView rewrites
 * the nickname and loads the portrait for every position.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.RoleListItem;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.ScreenUtils;
import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;

import java.util.List;

public class HomeStarAdapter extends BaseListAdapter<RoleListItem> {

    public HomeStarAdapter(Context context, List<RoleListItem> items) {
        super(context, items);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        HomeStarViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_star, parent, false);
            viewHolder = new HomeStarViewHolder();
            viewHolder.bind(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HomeStarViewHolder) convertView.getTag();
        }

        if (items != null && items.size() > 0) {
            RoleListItem item = items.get(position);
            if (item != null) {
                viewHolder.nickname.setText(item.getNickName());

                // The requested image is 100dp in pixels on both sides, independent of the
                // on-screen size computed in bind.
                int size = ScreenUtils.dp2px(context, 100.0F);
                String iconUrl = String.format("?imageView2/1/w/%d/h/%d", size, size);
                ImageLoader2.display(context, item.getUserImage() + iconUrl,
                        R.drawable.default_portrait_comment, viewHolder.portrait);
            }
        }

        return convertView;
    }

    class HomeStarViewHolder implements ViewBinder {

        @ResourceId(R.id.star_nickname)
        TextView nickname;

        @ResourceId(R.id.star_portrait)
        ImageView portrait;

        @Override
        public void bind(View view) {
            ViewInjector.inject(view, this);
            // context is the enclosing adapter's field, reachable because the holder is an inner
            // class.
            int screenWidth = ScreenUtils.getScreenWidth(context);
            // Three portraits share the screen width after 60dp is taken off. On a 1080-pixel-wide
            // screen at density 3, 60dp is 180, so (1080 - 180) / 3 = 300 wide and 299 tall; the
            // height is always one pixel less than the width.
            int imageWidth = (screenWidth - ScreenUtils.dp2px(context, 60.0F)) / 3;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageWidth - 1);
            portrait.setLayoutParams(params);
        }
    }

}
