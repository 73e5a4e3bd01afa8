/*
 * Fills rows of a picture list with one thumbnail each. initViews binds the image view and sizes
 * it from getImageWidth(). bindData appends the thumbnail suffix for that stored width to the
 * picture URL and hands it to the image loader.
 */
package cn.com.beldenor.pro.adapter.space;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.adapter.ItemHolder;
import cn.com.beldenor.pro.data.PictureListItem;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.CommonUtils;

import java.util.List;

public class SpacePictureAdapter extends BaseListAdapter<PictureListItem> {

    public SpacePictureAdapter(Context context, List<PictureListItem> list) {
        super(context, list);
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
    protected void bindData(ItemHolder holder, int p) {
        ViewHolder h = (ViewHolder) holder;

        PictureListItem data = list.get(p);
        // A null entry sets nothing, so the image keeps whatever it last showed.
        if (data != null) {
            String scale = CommonUtils.getThumbnailSuffix(h.imageWidth);
            // The default category drawable is used as the placeholder while the image loads.
            ImageLoader2.display(context, data.getImg() + scale, R.drawable.default_category_pic, h.image);
        }
    }

    class ViewHolder implements ItemHolder {
        @BindView(R.id.image)
        ImageView image;
        int imageWidth;

        @Override
        public void initViews(View view) {
            ButterKnife.bind(this, view);
            imageWidth = getImageWidth();
            image.getLayoutParams().width = imageWidth;
            // The height is one pixel under the width, so a width of 240 gives a height of 239,
            // leaving the image nearly square.
            image.getLayoutParams().height = imageWidth - 1;
        }
    }
}
