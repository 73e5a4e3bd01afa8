/*
 * Shows a list of strings, one per row, on top of BaseItemAdapter. The base class supplies the row
 * layout id and a holder; the holder binds its text view in initViews, and bindItem writes each
 * row's string.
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

public class CommonListAdapter extends BaseItemAdapter<String> {

    public CommonListAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_common_list;
    }

    @Override
    protected ItemHolder createViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void bindItem(ItemHolder holder, int position, String item) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A null or empty string skips setText, so the row keeps whatever text it already shows.
        if (!TextUtils.isEmpty(item)) {
            viewHolder.title.setText(item);
        }
    }

    class ViewHolder implements ItemHolder {

        @BindView(R.id.list_title)
        TextView title;

        @Override
        public void initViews(View root) {
            ButterKnife.bind(this, root);
        }
    }
}
