/*
 * Renders video categories as a grid-style list, each row with a title and an image. A row view is
 * inflated once, and its holder resizes the image to half the screen width minus a 15dp gap;
 * reused rows get the holder back from the view tag. Each call then sets the title and, when the
 * item has an image URL, loads a thumbnail whose requested width matches that slot width.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.CategoryListItem;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.ScreenUtils;

import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;

import java.util.List;

/**
 * 视频分类的列表Adapter
 * 
 * 
 */
public class CategoryListAdapter extends BaseListAdapter<CategoryListItem> {

	/**
	 * Fields are filled by ViewInjector from their ResourceId annotations, and bind runs once for
	 * each inflated view, not for each reuse.
	 */
	private class CategoryHolder implements ViewBinder {
		@ResourceId(R.id.category_title)
		TextView title;
		@ResourceId(R.id.category_img)
		ImageView image;

		@Override
		public void bind(View view) {
			ViewInjector.inject(view, this);

			// 重设图片的尺寸
			int screenWidth = ScreenUtils.getScreenWidth(context);
			// 计算方法为，屏幕宽度减去留空后平分
			int width = (screenWidth - ScreenUtils.dpToPx(context, 15.0F)) / 2;

			// 高度比宽度少20
			int height = width - 20;

			// For example, a 1080px screen at density 3 (15dp = 45px) gives width (1080 - 45) / 2
			// = 517 and height 497.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					width, height);
			image.setLayoutParams(params);
		}
	}

	public CategoryListAdapter(Context context, List<CategoryListItem> items) {
		super(context, items);
	}

	@Override
	public View createItemView(int position, View view, ViewGroup parent) {
		CategoryHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_category_list, parent, false);
			holder = new CategoryHolder();
			holder.bind(view);
			view.setTag(holder);
		} else {
			// A reused view always carries the CategoryHolder stored when it was first inflated.
			holder = (CategoryHolder) view.getTag();
		}
		if (items != null && items.size() > 0) {
			CategoryListItem item = items.get(position);
			if (item != null) {
				holder.title.setText(item.getTitle());
				// With a null or empty URL no load is started, and the image view keeps what it
				// showed before.
				if (!TextUtils.isEmpty(item.getImg())) {
					int width = ScreenUtils.dpToPx(context, 15.0F);
					int scaledScreenWidth = (ScreenUtils
							.getScreenWidth(context) - width) / 2;
					// The width requested here is the same as the slot width set in bind, so 517
					// gives "?imageMogr2/thumbnail/517x".
					String scaleSuffix = String.format(
							"?imageMogr2/thumbnail/%dx", scaledScreenWidth);
					ImageLoader2.display(context,
							item.getImg() + scaleSuffix,
							R.drawable.default_category_pic, holder.image);
				}
			}
		}
		return view;
	}

}
