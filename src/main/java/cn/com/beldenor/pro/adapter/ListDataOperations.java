/*
 * Declares the mutation operations on a list-backed adapter; ManagedListAdapter implements them.
 */
package cn.com.beldenor.pro.adapter;

import java.util.List;

/**
 * 
 * 可以操作列表的数据接口
 * 
 */
public interface ListDataOperations<T> {
	void replaceAll(List<T> newData);

	void add(T item);

	public void insert(int position, T item);

	public void addAll(List<T> newData);

	public T remove(T t);

	public T removeAt(int position);
}
