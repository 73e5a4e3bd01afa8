/*
 * Shows one picture cell of a three-column grid. createView inflates the cell, binds mImage and
 * sizes it once from the screen width; showData reuses that width to pick the thumbnail suffix
 * appended to the image URL, so it needs createView to have run first.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.view.LayoutInflater;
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

import in.srain.cube.views.list.ViewHolderBase;

public class PictureListViewHolder extends ViewHolderBase<PictureListItem> {

    @BindView(R.id.image)
    ImageView mImage;

    private ContextWrapper mWrapper;
    private int mImageWidth;

    public PictureListViewHolder(ContextWrapper wrapper) {
        mWrapper = wrapper;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_space_picture_list, null);
        // Binding must come before the sizing below, since mImage stays null until ButterKnife
        // fills it.
        ButterKnife.bind(this, view);
        // three images per row, minus the horizontal margins
        mImageWidth = (ScreenUtils.getScreenWidth() - ScreenUtils
                .dip2px(32.0F)) / 3;
        // With a 1080-pixel screen and dip2px(32) giving 96, integer division yields (1080 - 96) /
        // 3 = 328, so the view is 328 wide and 327 high.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mImageWidth, mImageWidth - 1);
        mImage.setLayoutParams(params);
        return view;
    }

    @Override
    public void showData(int position, PictureListItem itemData) {
        String params = CommonUtils.getThumbnailSuffix(mImageWidth);
        ImageLoader2.display(mWrapper.getContext(), itemData.getImg() + params, R.drawable.default_category_pic, mImage);
    }
}
