package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.beldenor.pro.BeldeNorApp;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	/**
	 * Kept by reference, not copied. Subclasses change this list directly.
	 */
	protected List<T> items;
	protected LayoutInflater inflater;
	protected Context context;

	public BaseListAdapter(Context context, List<T> inputDatas) {
		this.context = context;
		items = inputDatas;
		// The inflater comes from the application context, not from the context passed in.
		inflater = LayoutInflater.from(BeldeNorApp.getAppContext());
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createItemView(position, convertView, parent);
	}

	/**
	 * Lets go of the rows and the context once the list is gone; the rows themselves stay as they
	 * are, since the list is the caller's.
	 */
	public void release() {
		items = null;
		context = null;
	}

	/**
	 * Package-private, so only adapters in this package can implement it.
	 */
	abstract View createItemView(int position, View view, ViewGroup viewGroup);

}
