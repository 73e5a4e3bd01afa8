/*
 * Shows one picture in a two-column grid. createView inflates and injects the image view, sets its
 * size from the screen width and stores the width. showData loads a thumbnail of that width, with
 * a default drawable as placeholder.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.PictureListItem;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.ScreenUtils;

import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;

import in.srain.cube.views.list.ViewHolderBase;

public class SpacePictureListItemViewHolder extends ViewHolderBase<PictureListItem> {

    /**
     * Column width in pixels, set in createView; while it is 0, showData asks for a 168dp
     * thumbnail instead.
     */
    private int ImageWidth;

    @ResourceId(value = R.id.image)
    ImageView mImage;

    @Override
    @SuppressLint("InflateParams")
    public View createView(LayoutInflater layoutInflater) {
        final View view = layoutInflater.inflate(R.layout.item_space_picture_list, null);
        ViewInjector.inject(view, this);

        int screenWidth = ScreenUtils.getScreenWidth();
        // (screen width - 26dp) / 2: on a 1080 px screen at density 3, (1080 - 78) / 2 = 501 px
        // per picture.
        final int imageWidth = (screenWidth - ScreenUtils.dpToPx(26.0F)) / 2;

        // The height is one pixel less than the width, so a 501 px column gives a 501 x 500 cell.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageWidth, imageWidth - 1);
        mImage.setLayoutParams(lp);
        ImageWidth = imageWidth;

        return view;
    }

    @Override
    public void showData(int position, final PictureListItem itemData) {

        // The thumbnail suffix is built from the same width the view was given, so the downloaded
        // image matches the cell.
        String suffix = CommonUtils.getThumbnailSuffix(ImageWidth != 0 ? ImageWidth : ScreenUtils.dpToPx(168.0F));

        ImageLoader2.display(mImage.getContext(), itemData.getImg() + suffix, R.drawable.default_category_pic, mImage);
    }
}
