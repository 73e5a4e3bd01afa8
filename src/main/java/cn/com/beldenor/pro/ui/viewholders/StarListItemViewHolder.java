/*
 * Builds one grid cell that shows a role's portrait and nickname for a list adapter. createView
 * inflates the cell, binds the annotated views and sizes the portrait once from the screen width.
 * showData then runs for each item bound to that cell, loading a resized portrait URL and setting
 * the nickname.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.RoleListItem;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.ScreenUtils;

import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;

import in.srain.cube.views.list.ViewHolderBase;

public class StarListItemViewHolder extends ViewHolderBase<RoleListItem> {

	@ResourceId(id = R.id.star_portrait)
	ImageView mPortrait;
	@ResourceId(id = R.id.star_nickname)
	TextView mNickName;

	@Override
	public View createView(LayoutInflater inflater) {
		View root = inflater.inflate(R.layout.item_home_star, null);
		ViewInjector.inject(root, this);

		// 每行三个头像：屏幕宽度减去边距后三等分
		int screenWidth = ScreenUtils.getScreenWidth(mPortrait.getContext());
		// Example: a 1080 px screen at density 3 turns 60 dp into 180 px, so width is (1080 - 180)
		// / 3 = 300 px.
		int width = (screenWidth - ScreenUtils.dpToPx(mPortrait.getContext(), 60.0F)) / 3;

		// Height is one pixel less than width, so the 300 px example portrait is 300 by 299.
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(width, width - 1);
		mPortrait.setLayoutParams(p);

		return root;
	}

	@Override
	public void showData(int position, RoleListItem itemData) {
		// The requested image is always 100 dp square, whatever cell width createView computed.
		int imageWidth = ScreenUtils.dpToPx(mPortrait.getContext(), 100.0F);
		String queryParameterString = String.format("?imageView2/1/w/%d/h/%d", 
				imageWidth, imageWidth);

		ImageLoader2.display(mPortrait.getContext(), 
				itemData.getUserImage() + queryParameterString, 
				R.drawable.default_portrait_comment, mPortrait);
		mNickName.setText(itemData.getNickName());
	}
}
