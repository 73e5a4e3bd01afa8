/*
 * Shows picture URLs as image cells sized to fit three across the screen. The cell size is fixed
 * once, when a row is inflated. Each call then loads the URL for its position into the cell.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.ScreenUtils;
import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;

import java.util.List;

public class MomentsPictureAdapter extends BaseListAdapter<String> {

    public MomentsPictureAdapter(Context context, List<String> items) {
        super(context, items);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        MomentsPictureViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_moments_picture, parent, false);
            viewHolder = new MomentsPictureViewHolder();
            viewHolder.bind(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MomentsPictureViewHolder) convertView.getTag();
        }

        if (items != null && items.size() > 0) {
            // The entry is passed to the image loader as-is, with no size suffix, unlike the other
            // image-loading adapters here.
            String pictureUrl = items.get(position);
            ImageLoader2.display(context, pictureUrl, R.drawable.default_category_pic, viewHolder.image);
        }

        return convertView;
    }

    class MomentsPictureViewHolder implements ViewBinder {

        @ResourceId(R.id.moments_img)
        ImageView image;

        @Override
        public void bind(View view) {
            ViewInjector.inject(view, this);
            int screenWidth = ScreenUtils.getScreenWidth(context);
            // Three cells share the width after 32dp is removed: (1080 - 96) / 3 = 328 at density
            // 3, so each cell is 328 by 327 pixels.
            int imageWidth = (screenWidth - ScreenUtils.dp2px(context, 32.0F)) / 3;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageWidth - 1);
            image.setLayoutParams(params);
        }
    }

}
