/*
 * Binds a SimpleVideoListItem to a home list row. The constructor receives the ImageLoader,
 * createView inflates item_home_list, injects the views and fixes the cover height, and showData
 * loads a screen-wide thumbnail and the title for each item.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.SimpleVideoListItem;
import cn.com.beldenor.pro.util.ScreenUtils;

import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.views.list.ViewHolderBase;

/**
 * Home页面list adapter item view holder
 */
public class HomeVideoListItemViewHolder extends ViewHolderBase<SimpleVideoListItem> {

    /**
     * Loader passed in by the caller and handed to CubeImageView.loadImage for every item.
     */
    private ImageLoader mImageLoader;

    @ResourceId(value = R.id.video_img)
    private CubeImageView mVideoImage;

    @ResourceId(value = R.id.video_title)
    private TextView mVideoTitle;

    public HomeVideoListItemViewHolder(ImageLoader imageLoader) {
        mImageLoader = imageLoader;

    }

    @Override
    @SuppressLint("InflateParams")
    public View createView(LayoutInflater inflater) {
        final View view = inflater.inflate(R.layout.item_home_list, null);
        ViewInjector.inject(view,this);
        int screenHeight = ScreenUtils.getScreenHeight(BeldeNorApp.getInstance());
        // The cover is 37% of the screen height, multiplied before dividing to keep integer
        // precision; a 1920 px screen gives 1920*37/100 = 710 px.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                screenHeight*37/100);
        mVideoImage.setLayoutParams(params);
        return view;
    }

    @Override
    public void showData(int position, SimpleVideoListItem itemData) {
        final int screenWidth = ScreenUtils.getScreenWidth(BeldeNorApp.getInstance());
        // Asks for a thumbnail as wide as the screen, for example ?imageMogr2/thumbnail/1080x on a
        // 1080 px screen.
        String imageSuffix = String.format("?imageMogr2/thumbnail/%dx", screenWidth);
        mVideoImage.loadImage(mImageLoader, itemData.getOImg() + imageSuffix, null);
        mVideoTitle.setText(itemData.getTitle());
    }

}
