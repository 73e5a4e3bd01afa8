/*
 * Grid adapter for picking up to nine pictures. It shows a thumbnail for each chosen ImageItem,
 * followed by one extra cell holding the add icon, which is hidden once nine are chosen. getCount
 * reports one more than the stored items, and createItemView tells the add cell apart by comparing
 * the position with getPictureCount. Callers wanting the real number of pictures must therefore
 * use getPictureCount.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.image.ImageItem;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.ScreenUtils;

import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;

import java.io.File;
import java.util.ArrayList;

public class AddPictureAdapter extends ManagedListAdapter<ImageItem> {

    /**
     * Cap on pictures. It bounds getRemainingCount, and reaching it hides the add cell.
     */
    private static final int MAX_PICTURES = 9;

    public AddPictureAdapter(Context context) {
        super(context, new ArrayList<ImageItem>());
    }

    /**
     * For example, 3 pictures leave 9 - 3 = 6.
     */
    public int getRemainingCount() {
        return MAX_PICTURES - getPictureCount();
    }

    public int getPictureCount() {
        return super.getCount();
    }

    // one extra cell for the "add" button
    @Override
    public int getCount() {
        return super.getCount() + 1;
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        final PictureViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.item_add_picture, parent, false);
            holder = new PictureViewHolder();
            holder.bind(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PictureViewHolder) convertView.getTag();
        }

        // Visibility is reset first because a recycled view may come from a hidden add cell.
        holder.imageView.setVisibility(View.VISIBLE);
        // With 4 pictures, positions 0 to 3 are thumbnails and position 4 is the add cell; with 9
        // pictures, position 9 is the add cell and is hidden.
        if (position == getPictureCount()) {
            if (position == MAX_PICTURES) {
                holder.imageView.setVisibility(View.GONE);
            } else {
                ImageLoader2.display(context, R.drawable.ic_gridview_add, holder.imageView);
            }
        } else {
            if (null != items && items.size() > 0) {
                ImageItem item = items.get(position);
                String path = item.getThumbnailSmallPath();
                // The small thumbnail path is a local file, so it is loaded as a file Uri, with
                // default_category_pic passed alongside.
                ImageLoader2.display(context, Uri.fromFile(new File(path)), R.drawable.default_category_pic, holder.imageView);
            }
        }

        return convertView;
    }

    class PictureViewHolder implements ViewBinder {
        @ResourceId(value = R.id.image)
        ImageView imageView;

        @Override
        public void bind(View view) {
            ViewInjector.inject(view, this);
            int sw = ScreenUtils.getScreenWidth(context);
            // Each cell is a quarter of the screen width less 50dp; at 1080px wide, with 50dp as
            // 150px, that is 232, and the height is one pixel less, 231.
            int w = (sw - ScreenUtils.dpToPx(context, 50.0F)) / 4;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, w - 1);
            imageView.setLayoutParams(lp);
        }
    }
}
