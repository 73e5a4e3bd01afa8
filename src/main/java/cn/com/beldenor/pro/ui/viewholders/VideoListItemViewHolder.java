/*
 * Binds one video row with a cover, title, details and a status label. createView records the
 * label's visibility and text as defined in the layout. For each item, showData then hides the
 * label, shows an invalid-status text, or restores those recorded defaults, so a recycled row
 * never keeps the previous item's label.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.VideoListItem;

import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.views.list.ViewHolderBase;

public class VideoListItemViewHolder extends ViewHolderBase<VideoListItem> {

	private ImageLoader mImageLoader;
	
	@ResourceId(id = R.id.video_img)
	CubeImageView mVideoImage;
	@ResourceId(id = R.id.video_title)
	TextView mVideoTitle;
	@ResourceId(id = R.id.video_details)
	TextView mVideoDetails;
	@ResourceId(id = R.id.video_status)
	TextView mVideoStatus;
	/**
	 * Both are captured in createView before any item is bound, so they hold the layout's own
	 * values and not a bound item's.
	 */
	private int mStatusDefaultVisibility;
	private CharSequence mStatusDefaultText;
	
	public VideoListItemViewHolder(ImageLoader imageLoader) {
		mImageLoader = imageLoader;
	}

	@SuppressLint("InflateParams")
	@Override
	public View createView(LayoutInflater inflater) {
		View root = inflater.inflate(R.layout.item_video_list, null);
		ViewInjector.inject(root, this);
		mStatusDefaultVisibility = mVideoStatus.getVisibility();
		mStatusDefaultText = mVideoStatus.getText();

		return root;
	}

	@Override
	public void showData(int position, VideoListItem itemData) {
		
		mVideoImage.loadImage(mImageLoader, itemData.getMImg(), null);
		mVideoTitle.setText(itemData.getTitle());
		// A null details value falls back to the title, so the second line repeats the title
		// instead of receiving null.
		mVideoDetails.setText(itemData.getDetails() != null ? itemData.getDetails() : itemData.getTitle());
		
		// The default branch must reset both text and visibility. A view last used for a status-4
		// item still holds the invalid text, and status 0 or 2 would have left it hidden.
		switch (itemData.getVideoStatus()) {
		case 0:
		case 2:
			mVideoStatus.setVisibility(View.GONE);
			break;
		case 4:
			mVideoStatus.setVisibility(View.VISIBLE);
			mVideoStatus.setText(BeldeNorApp.getInstance().getString(R.string.text_status_invalid));
			break;
		default:
			mVideoStatus.setVisibility(mStatusDefaultVisibility);
			mVideoStatus.setText(mStatusDefaultText);
			break;
		}
	}
}
