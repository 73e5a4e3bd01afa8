/*
 * Shows a list of plain strings, one per row of item_hotkey_list: the overrides supply the layout
 * and a fresh holder, the holder binds its text view in initViews, and bindItem writes each string
 * into it.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;

import java.util.List;

public class HotKeyListAdapter extends BaseItemAdapter<String> {

    public HotKeyListAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_hotkey_list;
    }

    @Override
    protected ItemHolder createViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void bindItem(ItemHolder holder, int position, String item) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Null or zero-length items skip setText, so the text view keeps whatever text it showed
        // before.
        if (!TextUtils.isEmpty(item)) {
            viewHolder.hotKey.setText(item);
        }
    }


    class ViewHolder implements ItemHolder {

        @BindView(R.id.text_hotkey)
        TextView hotKey;

        @Override
        public void initViews(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
