/*
 * Lists MapItem entries as rows of item_map_list, each a title with an optional icon drawn to its
 * left; bindItem clamps each icon before attaching it.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.MapItem;
import cn.com.beldenor.pro.util.ScreenUtils;

import java.util.List;

public class MapListAdapter extends BaseItemAdapter<MapItem> {

    /**
     * Upper bound in pixels for each icon side, applied to width and height independently.
     */
    private static final int MAX_ICON_SIZE = 165;

    public MapListAdapter(Context context, List<MapItem> data) {
        super(context, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_map_list;
    }

    @Override
    protected ItemHolder createViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void bindItem(ItemHolder holder, int position, MapItem item) {
        ViewHolder viewHolder = (ViewHolder) holder;
        if (item != null) {

            viewHolder.title.setText(item.getTitle());
            Drawable icon = item.getIcon();
            if (icon != null) {
                // Each side is capped separately: a 200 x 120 icon gets bounds 165 x 120, while a
                // 100 x 80 icon keeps 100 x 80.
                int minWidth = icon.getMinimumWidth() > MAX_ICON_SIZE ? MAX_ICON_SIZE : icon.getMinimumWidth();
                int minHeight = icon.getMinimumHeight() > MAX_ICON_SIZE ? MAX_ICON_SIZE : icon.getMinimumHeight();
                // setCompoundDrawables draws with the drawable's existing bounds, so setBounds
                // must come first or the icon would have empty bounds.
                icon.setBounds(0, 0, minWidth, minHeight);
                viewHolder.title.setCompoundDrawablePadding(ScreenUtils.dp2px(10.0F));
                viewHolder.title.setCompoundDrawables(icon, null, null, null);
            }
        }
    }


    class ViewHolder implements ItemHolder {

        @BindView(R.id.title)
        TextView title;

        @Override
        public void initViews(View convertView) {
            ButterKnife.bind(this, convertView);
        }

    }
}
