/*
 * Renders profile rows, each with a title and a value. Row 0 is the portrait and shows an image,
 * either loaded from a URL or from a local file path. Other rows show the value as text, or a
 * placeholder when it is empty. setItemValue updates a visible row's view directly and then the
 * backing item, without redrawing the list.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.UserInfoItem;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.ScreenUtils;

import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;

import java.io.File;
import java.util.List;

/**
 * 个人信息列表Adapter
 * 
 */
public class UserInfoAdapter extends BaseListAdapter<UserInfoItem> {

	class UserInfoHolder implements ViewBinder {
		@ResourceId(R.id.user_info_title)
		TextView title;
		@ResourceId(R.id.user_info_value)
		TextView value;
		@ResourceId(R.id.user_info_portrait)
		ImageView portrait;

		@Override
		public void bind(View view) {
			ViewInjector.inject(view, this);
		}
	}

	public UserInfoAdapter(Context context, List<UserInfoItem> items) {
		super(context, items);
	}

	@Override
	public View createItemView(int position, View view, ViewGroup parent) {
		UserInfoHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_user_info, parent, false);
			holder = new UserInfoHolder();
			holder.bind(view);
			view.setTag(holder);
		} else {
			holder = (UserInfoHolder) view.getTag();
		}
		if (items != null && items.size() > 0) {
			UserInfoItem item = items.get(position);
			if (item != null) {
				holder.title.setText(item.getTitle());
				// Position 0 is always the portrait row: the image is shown and the text value is
				// hidden.
				if (position == 0) {
					holder.portrait.setVisibility(View.VISIBLE);
					holder.value.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(item.getValue())) {
						if (item.getValue().startsWith("http://")) {
							ImageLoader2.display(context, item.getValue()
									+ CommonUtils
											.getImageViewSuffix(ScreenUtils
													.dpToPx(64.0F)),
									R.drawable.default_portrait_personal,
									holder.portrait);
						} else {
							ImageLoader2.display(context,
									Uri.fromFile(new File(item.getValue())),
									R.drawable.default_portrait_personal,
									holder.portrait);
						}

					}
				} else {
					holder.portrait.setVisibility(View.GONE);
					holder.value.setVisibility(View.VISIBLE);
					// An empty value shows the text_empty string instead of a blank.
					if (TextUtils.isEmpty(item.getValue())) {
						holder.value.setText(R.string.text_empty);
					} else {
						holder.value.setText(item.getValue());
					}
				}
			}
		}
		return view;
	}

	/**
	 * 
	 * 设定某一项的值
	 * 
	 * <p>
	 * 对于头像项，需要同时更新数据和显示
	 */
	public void setItemValue(ListView listView, int position, String value) {
		// 更新显示
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		// The child index is relative to the first visible row, so position 5 with first visible 3
		// gives child 2. The row must be on screen, since the view is used without a null check.
		View view = listView.getChildAt(position - firstVisiblePosition);
		if (position == 0) {
			// 头像项
			ImageView portrait = (ImageView) view
					.findViewById(R.id.user_info_portrait);
			// Here the portrait value is always read as a local file path, never as a URL.
			ImageLoader2.display(context, Uri.fromFile(new File(value)),
					R.drawable.default_portrait_personal, portrait);
		} else {
			// 其他项
			TextView valueTv = (TextView) view
					.findViewById(R.id.user_info_value);
			valueTv.setText(value);
		}

		// 更新数据值
		UserInfoItem item = (UserInfoItem) getItem(position);
		item.setValue(value);
	}

	/**
	 * Throws on a null item or list, because getItem's result is dereferenced directly.
	 */
	public String getValue(int position) {
		UserInfoItem item = (UserInfoItem) getItem(position);
		return item.getValue();
	}

}
