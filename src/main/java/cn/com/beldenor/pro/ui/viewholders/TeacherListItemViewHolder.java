/*
 * Binds a teacher list row with a portrait, name, detail and an optional post title. createView
 * only inflates and injects the views. showData fills them for each item, requesting a 70 dp
 * square image and showing the post title only when it holds a usable value.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.TeacherListItem;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.ScreenUtils;

import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;

import in.srain.cube.views.list.ViewHolderBase;

public class TeacherListItemViewHolder extends ViewHolderBase<TeacherListItem> {

	@ResourceId(id = R.id.famous_portrait)
	ImageView mPortrait;
	@ResourceId(id = R.id.famous_name)
	TextView mName;
	@ResourceId(id = R.id.famous_detail)
	TextView mDetail;
	@ResourceId(id = R.id.famous_post_title)
	TextView mPostTitle;

	@Override
	public View createView(LayoutInflater inflater) {
		View root = inflater.inflate(R.layout.item_home_famous, null);
		ViewInjector.inject(root, this);

		return root;
	}

	@Override
	public void showData(int position, TeacherListItem itemData) {
		// At density 2 this is 140 px, which gives the query "?imageView2/1/w/140/h/140" appended
		// to the user image URL.
		int imageWidth = ScreenUtils.dpToPx(mPortrait.getContext(), 70.0F);
		String queryParameterString = String.format("?imageView2/1/w/%d/h/%d",
				imageWidth, imageWidth);

		ImageLoader2.display(mPortrait.getContext(), 
				itemData.getUserImage() + queryParameterString, 
				R.drawable.default_portrait_comment, mPortrait);
		mName.setText(itemData.getNickName());
		mDetail.setText(itemData.getUserDetail());
		
		// An empty title or the literal "其他" hides the label with GONE. Both branches set
		// visibility, so a recycled row never keeps the previous item's title.
		if (!TextUtils.isEmpty(itemData.getPostTitle()) && !"其他".equals(itemData.getPostTitle())) {
			mPostTitle.setVisibility(View.VISIBLE);
			mPostTitle.setText(itemData.getPostTitle());
		} else {
			mPostTitle.setVisibility(View.GONE);
		}
	}
}
