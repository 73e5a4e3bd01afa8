/*
 * Shows course entries as cells with a cover image, a name and a price, on top of BaseItemAdapter.
 * The holder binds its views in initViews and sizes the image once from the screen width. bindItem
 * then loads the cover with a thumbnail suffix built from that size. A null item is skipped, so
 * the cell keeps what it showed before.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.CourseListItem;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.ScreenUtils;
import cn.com.beldenor.pro.util.CommonUtils;

import java.util.List;

public class CourseListAdapter extends BaseItemAdapter<CourseListItem> {

    public CourseListAdapter(Context context, List<CourseListItem> data) {
        super(context, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_course_list_2;
    }

    @Override
    protected ItemHolder createViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void bindItem(ItemHolder holder, int position, CourseListItem item) {
        ViewHolder viewHolder = (ViewHolder) holder;
        if (item != null) {
            // imageSize is already set in bindViews. The cover URL is extended with the string
            // CommonUtils builds from that cell width.
            String scaleUrl = CommonUtils.getThumbnailSuffix(viewHolder.imageSize);
            ImageLoader2.display(context, item.getCoverImage() + scaleUrl, R.drawable.default_category_pic, viewHolder.image);
            viewHolder.title.setText(item.getName());
            // The price text is just String.valueOf(getPrice()); no currency sign or rounding is
            // added here.
            viewHolder.price.setText(String.valueOf(item.getPrice()));
        }
    }

    class ViewHolder implements ItemHolder {

        @BindView(R.id.course_image)
        ImageView image;
        @BindView(R.id.text_title)
        TextView title;
        @BindView(R.id.text_price)
        TextView price;

        /**
         * Image width in pixels, computed once per holder in initViews and reused by every
         * bindItem call on that holder.
         */
        int imageSize;

        @Override
        public void initViews(View root) {
            ButterKnife.bind(this, root);

            // Two square images per row
            imageSize = (ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(24.0F)) / 2;
            // The height is one pixel less than the width. For example, on a 1080 px screen where
            // 24 dp is 72 px, imageSize = (1080 − 72) / 2 = 504, which gives a 504 × 503 image.
            // Integer division drops an odd remainder.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageSize, imageSize - 1);

            image.setLayoutParams(layoutParams);
        }
    }
}
