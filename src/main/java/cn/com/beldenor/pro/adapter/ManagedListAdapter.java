/*
 * Adds in-place list changes to the base adapter, and each change calls notifyDataSetChanged so
 * the view redraws. Every operation does nothing while the list is null, for example after
 * release.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;

import java.util.List;

public abstract class ManagedListAdapter<T> extends BaseListAdapter<T>
		implements ListDataOperations<T> {

	public ManagedListAdapter(Context context, List<T> inputDatas) {
		super(context, inputDatas);
	}

	/**
	 * The old list is emptied in place before the switch, so a caller still holding it sees it
	 * cleared. Passing the current list again keeps it unchanged.
	 */
	public void replaceAll(List<T> newItems) {
		if (items != null && items != newItems) {
			items.clear();
			items = null;
		}
		items = newItems;
		notifyDataSetChanged();
	}

	public void add(T item) {
		if (items != null) {
			items.add(item);
			notifyDataSetChanged();
		}
	}

	public void insert(int position, T item) {
		if (items != null) {
			items.add(position, item);
			notifyDataSetChanged();
		}
	}

	public void addAll(List<T> newData) {
		if (items != null) {
			items.addAll(newData);
			notifyDataSetChanged();
		}
	}

	public T remove(T t) {
		T removedObj = null;
		if (items != null) {
			// Returns t whether or not it was in the list.
			items.remove(t);
			removedObj = t;
			notifyDataSetChanged();
		}
		return removedObj;
	}

	public T removeAt(int position) {
		T removedObj = null;
		if (items != null) {
			removedObj = items.get(position);
			items.remove(position);
			notifyDataSetChanged();
		}
		return removedObj;
	}

	public void clear() {
		if (items != null) {
			items.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * Returns the first position whose getItemId equals id, or -1. Since BaseListAdapter returns 0
	 * for every position, id 0 gives 0 on a non-empty list and any other id gives -1, unless a
	 * subclass overrides getItemId.
	 */
	public int indexOfId(long id) {
		int index = -1;
		for (int i = 0; i < getCount(); i++) {
			if (getItemId(i) == id) {
				index = i;
				break;
			}
		}
		return index;
	}

}
