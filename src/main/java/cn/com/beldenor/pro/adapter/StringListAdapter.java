/*
 * Renders a plain list of strings in a common single-title row. Row views are inflated once and
 * reused through their tagged holder.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.beldenor.pro.R;

import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;

import java.util.List;

/**
 * 字符串列表Adapter
 * 
 * 
 */
public class StringListAdapter extends BaseListAdapter<String> {

	/**
	 * Only the title view is injected, so bind needs no sizing or listeners.
	 */
	private class StringHolder implements ViewBinder {
		@ResourceId(R.id.list_title)
		TextView title;

		@Override
		public void bind(View view) {
			ViewInjector.inject(view, this);
		}
	}

	public StringListAdapter(Context context, List<String> items) {
		super(context, items);
	}

	@Override
	public View createItemView(int position, View view, ViewGroup parent) {
		StringHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_common_list, parent, false);
			holder = new StringHolder();
			holder.bind(view);
			view.setTag(holder);
		} else {
			holder = (StringHolder) view.getTag();
		}
		if (items != null && items.size() > 0) {
			String str = items.get(position);
			// Null or empty strings are skipped, so a recycled row keeps whatever text it showed
			// before.
			if (!TextUtils.isEmpty(str)) {
				holder.title.setText(str);
			}
		}
		return view;
	}

}
