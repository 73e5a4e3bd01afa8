/*
 * Renders share targets from item_share, with one row per ShareItem showing an icon and a title.
 * Each new row view gets a ShareHolder whose fields ViewInjector fills from the ResourceId
 * annotations. The holder is stored in the view's tag and fetched again when the list recycles the
 * view, so later binds only re-set the image and text for the current position.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.ShareItem;

import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;

import java.util.List;

public class ShareAdapter extends BaseListAdapter<ShareItem> {

    public ShareAdapter(Context context, List<ShareItem> items) {
        super(context, items);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        ShareHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_share, parent, false);
            holder = new ShareHolder();
            holder.bind(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ShareHolder) convertView.getTag();
        }
        if (items != null && items.size() > 0) {
            ShareItem item = items.get(position);
            if (item != null) {
                // getIcon is passed straight to setImageResource, so it must be a drawable
                // resource id.
                holder.icon.setImageResource(item.getIcon());
                holder.title.setText(item.getTitle());
            }
        }
        return convertView;
    }

    class ShareHolder implements ViewBinder  {
        @ResourceId(R.id.share_icon)
        ImageView icon;
        @ResourceId(R.id.share_title)
        TextView title;

        @Override
        public void bind(View view) {
            ViewInjector.bind(view, this);
        }
    }

}
