/*
 * Implements the view-holder pattern for ListView-style adapters. A subclass supplies a layout, a
 * holder factory and a bind step. getView inflates and tags a row only when no recycled view is
 * offered, then binds the item for the position in both cases.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter whose rows keep their holder in the view's tag: a new row is inflated from
 * getLayoutId and its holder looks up the views once; a recycled row only gets the new item.
 */
public abstract class BaseItemAdapter<T> extends BaseAdapter {

    protected final Context context;
    /**
     * Kept by reference; a change to it shows after notifyDataSetChanged.
     */
    protected final List<T> list;

    public BaseItemAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    protected abstract int getLayoutId();

    protected abstract ItemHolder createViewHolder();

    protected abstract void bindItem(ItemHolder holder, int position, T item);

    @Override
    public int getCount() {
        // A null list shows as empty, so the list view asks for no items and getItem is never
        // reached.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            // Inflated with the parent so layout params apply, but not attached, because the
            // adapter view adds the row itself.
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            holder = createViewHolder();
            holder.initViews(convertView);
            convertView.setTag(holder);
        } else {
            // Recycled views were made in the branch above, so their tag is always a holder.
            holder = (ItemHolder) convertView.getTag();
        }
        // This runs for new and recycled rows alike, so bindItem must set every view it touches,
        // or values from an earlier item show through.
        bindItem(holder, position, getItem(position));
        return convertView;
    }
}
