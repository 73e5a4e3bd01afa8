/*
 * Binds one video cell in a two-column grid: a cover image and a title. createView fixes the
 * cover's height once, as a share of the screen height. showData asks for a thumbnail about half
 * the screen wide and loads it through the ImageLoader passed to the constructor.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.VideoListItem;
import cn.com.beldenor.pro.util.ScreenUtils;

import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.views.list.ViewHolderBase;

public class VideoGridItemViewHolder extends ViewHolderBase<VideoListItem> {

	private ImageLoader mImageLoader;
	
	@ResourceId(id = R.id.video_img)
	CubeImageView mVideoImage;
	@ResourceId(id = R.id.video_title)
	TextView mVideoTitle;
	
	public VideoGridItemViewHolder(ImageLoader imageLoader) {
		mImageLoader = imageLoader;
	}

	@SuppressLint("InflateParams")
	@Override
	public View createView(LayoutInflater inflater) {
		View root = inflater.inflate(R.layout.item_video_grid_list, null);
		ViewInjector.inject(root, this);
		
		int screenHeight = ScreenUtils.getScreenHeight(BeldeNorApp.getInstance());
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 
				screenHeight * 30 / 200);
		
		mVideoImage.setLayoutParams(params);

		return root;
	}

	@Override
	public void showData(int position, VideoListItem itemData) {
		int imageMargin = ScreenUtils.dpToPx(BeldeNorApp.getInstance(), 30.0F);
		int screenWidth = ScreenUtils.getScreenWidth(BeldeNorApp.getInstance());
		// Example: at 1080 px wide and density 3, 30 dp is 90 px. Each column image is then (1080
		// - 90) / 2 = 495 px, and the query becomes "?imageMogr2/thumbnail/495x".
		int imageWidth = (screenWidth - imageMargin) / 2;
		
		String qiniuParam = String.format("?imageMogr2/thumbnail/%dx", imageWidth);
		mVideoImage.loadImage(mImageLoader, itemData.getMImg() + qiniuParam, null);
		mVideoTitle.setText(itemData.getTitle());
	}
}
