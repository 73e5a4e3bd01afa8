/*
 * Shows each search hot key string as a single text row, reusing rows through the holder stored in
 * the view tag.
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

public class HotkeyAdapter extends BaseListAdapter<String> {

    public HotkeyAdapter(Context context, List<String> items) {
        super(context, items);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        HotkeyViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_hotkey_list, parent, false);
            viewHolder = new HotkeyViewHolder();
            viewHolder.bind(convertView);
            convertView.setTag(viewHolder);
        } else {
            // The cast relies on the recycled view having come from this adapter, since only such
            // views carry a HotkeyViewHolder tag.
            viewHolder = (HotkeyViewHolder) convertView.getTag();
        }

        if (items != null && items.size() > 0) {
            String hotKey = items.get(position);
            // TextUtils.isEmpty treats null and "" alike, so neither is written to the view.
            if (!TextUtils.isEmpty(hotKey)) {
                viewHolder.hotkeyText.setText(hotKey);
            }
        }

        return convertView;
    }

    /**
     * Holder with a single text view; bind only injects it.
     */
    private class HotkeyViewHolder implements ViewBinder {

        @ResourceId(R.id.text_hotkey)
        TextView hotkeyText;

        @Override
        public void bind(View view) {
            ViewInjector.inject(view, this);
        }
    }

}
