/*
 * Shows PictureListItem images in cells of item_space_picture_list: each holder sizes its cell to
 * a third of the screen width minus 32 dp in initViews, and bindItem requests a thumbnail of that
 * size with a placeholder drawable.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.PictureListItem;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.ScreenUtils;
import cn.com.beldenor.pro.util.CommonUtils;

import java.util.List;

public class OrgPictureAdapter extends BaseItemAdapter<PictureListItem> {

    public OrgPictureAdapter(Context context, List<PictureListItem> data) {
        super(context, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_space_picture_list;
    }

    @Override
    protected ItemHolder createViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void bindItem(ItemHolder holder, int position, PictureListItem item) {
        ViewHolder viewHolder = (ViewHolder) holder;
        if (item != null) {
            // itemSize is set in initViews and stays 0 until that runs, so this suffix depends on
            // initViews having been called on the holder first.
            String scale = CommonUtils.getThumbnailSuffix(viewHolder.itemSize);
            ImageLoader2.display(context, item.getImg() + scale, R.drawable.default_category_pic, viewHolder.image);
        }
    }


    class ViewHolder implements ItemHolder {

        @BindView(R.id.image)
        ImageView image;

        int itemSize;

        @Override
        public void initViews(View convertView) {
            ButterKnife.bind(this, convertView);
            int screenWidth = ScreenUtils.getScreenWidth();
            // Example: on a 1080 px screen where dp2px(32) gives 96, (1080 - 96) / 3 = 328, so the
            // image is 328 px wide by 327 px high.
            itemSize = (screenWidth - ScreenUtils.dp2px(32.0F)) / 3;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize - 1);
            image.setLayoutParams(layoutParams);
        }
    }
}
