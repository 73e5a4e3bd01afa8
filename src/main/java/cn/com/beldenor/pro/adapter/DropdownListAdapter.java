/*
 * Renders the string rows of a dropdown header list and highlights one selected row with its own
 * text and background colors. Colors are set on every bind, because row views are recycled.
 * Changing the selection triggers a full redraw.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.beldenor.pro.R;

import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;

import java.util.List;

/**
 * 
 * 下拉列表头部列表Adapter
 * 
 * <p>
 * 除了显示文本，还需要对选中的Item设置背景和文本颜色
 * 
 */
public class DropdownListAdapter extends BaseListAdapter<String> {

	/**
	 * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition = 0;

	public DropdownListAdapter(Context context, List<String> inputDatas) {
		super(context, inputDatas);
	}

	private class DropdownHolder implements ViewBinder {
		@ResourceId(R.id.title)
		TextView title;

		@Override
		public void bind(View view) {
			ViewInjector.inject(view, this);
		}
	}

	@Override
	public View createItemView(int position, View view, ViewGroup parent) {
		DropdownHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_dropdown_list, parent, false);
			holder = new DropdownHolder();
			holder.bind(view);
			view.setTag(holder);
		} else {
			holder = (DropdownHolder) view.getTag();
		}
		if (items != null && items.size() > 0) {
			String str = items.get(position);
			// Null or empty strings are not written, so a recycled view keeps its earlier text.
			if (!TextUtils.isEmpty(str)) {
				holder.title.setText(str);
			}
			// Both branches set both colors, so a recycled row that was once selected gets the
			// normal look back.
			if (position == selectedPosition) {
				// 选中
				holder.title.setTextColor(ResourcesCompat.getColor(
						context.getResources(), R.color.purple_ff6256a7, null));

				holder.title.setBackgroundColor(ResourcesCompat.getColor(
						context.getResources(), R.color.gray_fff0f3f6, null));
			} else {
				// 非选中
				holder.title.setTextColor(ResourcesCompat.getColor(
						context.getResources(), R.color.black_ff666666, null));
				holder.title.setBackgroundColor(ResourcesCompat.getColor(
						context.getResources(), android.R.color.white, null));
			}
		}
		return view;
	}

	/**
	 * 设置被选中的列表
	 */
	public void setSelectedPosition(int position) {
		// There is no range check; a value outside the list highlights no row.
		this.selectedPosition = position;
		notifyDataSetChanged();
	}

}
