/*
 * Renders dance-show rows with a thumbnail, date, title and detail text. When a row view is first
 * inflated, its holder sizes the thumbnail from the screen size and stores the width in the
 * adapter. Each call then uses that width to request a matching thumbnail, and formats the item's
 * date from seconds into a dashed date string.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.DanceSayListItem;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.ScreenUtils;

import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;

import java.util.List;

/**
 * 晒舞列表Adapter
 * 
 * 
 */
public class DanceSayListAdapter extends ManagedListAdapter<DanceSayListItem> {

	/**
	 * Holds 0 until the first holder is bound, then the width of the last bound thumbnail.
	 * createItemView falls back to 168dp while it is still 0.
	 */
	private int thumbWidth;

	class DanceSayHolder implements ViewBinder {
		@ResourceId(R.id.dance_say_video_img)
		ImageView image;
		@ResourceId(R.id.dance_say_date)
		TextView date;
		@ResourceId(R.id.dance_say_title)
		TextView title;
		@ResourceId(R.id.dance_say_detail)
		TextView detail;

		@Override
		public void bind(View view) {
			ViewInjector.inject(view, this);
			// 重设图片的尺寸
			int screenWidth = ScreenUtils.getScreenWidth();
			int screenHeight = ScreenUtils.getScreenHeight();
			// Two thumbnails share the screen width after a 27dp total margin.
			int width = (screenWidth - ScreenUtils.dpToPx(27.0F)) / 2;
			// The height scales with the screen height: 1920px gives 280, and 1280px gives
			// 1280*280/1920 = 186. Multiplying before dividing keeps the integer result exact to
			// within one pixel.
			int height = screenHeight * 280 / 1920;
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					width, height);
			image.setLayoutParams(params);

			// 记录thumbWidth
			thumbWidth = width;
		}
	}

	public DanceSayListAdapter(Context context, List<DanceSayListItem> items) {
		super(context, items);
	}

	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		DanceSayHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_dance_say_list,
					parent, false);
			holder = new DanceSayHolder();
			holder.bind(convertView);
			convertView.setTag(holder);
		} else {
			holder = (DanceSayHolder) convertView.getTag();
		}
		if (items != null && items.size() > 0) {
			DanceSayListItem item = items.get(position);
			if (item != null) {
				// 加载图片
				String suffix = CommonUtils
						.getThumbnailSuffix(thumbWidth != 0 ? thumbWidth
								: ScreenUtils.dpToPx(168.0F));
				ImageLoader2.display(context, item.getImg() + suffix,
						R.drawable.default_video_pic_small, holder.image);
				// 根据Date计算时间
				long time = Long.parseLong(item.getDate()) * 1000;
				// The text_date resource is the format pattern, and the dashed date fills its
				// placeholder.
				String dateStr = String.format(
						context.getString(R.string.text_date),
						CommonUtils.formatDateDash(time));
				holder.date.setText(dateStr);
				holder.title.setText(item.getTitle());
				holder.detail.setText(item.getDetail());
			}
		}
		return convertView;
	}

}
