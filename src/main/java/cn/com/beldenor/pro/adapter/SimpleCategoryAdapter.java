/*
 * Lists categories as plain one-line rows showing each category's title in the item_common_list
 * layout. BaseItemAdapter takes the layout id, the holder factory and the per-item binding from
 * the three overrides, and initViews fills the holder's title field through ButterKnife.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.CategoryInfo;

import java.util.List;

public class SimpleCategoryAdapter extends BaseItemAdapter<CategoryInfo> {

    public SimpleCategoryAdapter(Context context, List<CategoryInfo> dataSource) {
        super(context, dataSource);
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
    protected void bindItem(ItemHolder holder, int position, CategoryInfo item) {
        // The cast holds only for holders made by createViewHolder below; a null item leaves the
        // title showing whatever text it held before.
        ViewHolder viewHolder = (ViewHolder) holder;

        if (item != null) {
            viewHolder.title.setText(item.getTitle());
        }
    }

    class ViewHolder implements ItemHolder {
        @BindView(R.id.list_title)
        TextView title;

        @Override
        public void initViews(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
