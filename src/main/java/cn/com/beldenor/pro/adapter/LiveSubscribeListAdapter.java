/*
 * List adapter for the lives a user has subscribed to; each row shows a cover thumbnail, title,
 * summary and an unsubscribe button. createItemView inflates a row and binds a ViewHolder through
 * ButterKnife once, then reuses that holder from the view's tag on recycled rows. The button hands
 * the row's LiveNotification to LiveSubscribeListActivity.removeSubscribe. The adapter's context
 * must be that activity, or the click throws ClassCastException.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.model.LiveNotification;
import cn.com.beldenor.pro.ui.activity.LiveSubscribeListActivity;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.ScreenUtils;

import java.util.List;

public class LiveSubscribeListAdapter extends ManagedListAdapter<LiveNotification> {

    public LiveSubscribeListAdapter(Context context, List<LiveNotification> items) {
        super(context, items);
    }

    @Override
    public View createItemView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.item_live_subscribe_list, parent, false);
            holder = new ViewHolder();
            holder.bind(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (null != items && items.size() > 0) {
            final LiveNotification item = items.get(position);
            if (null != item) {
                // CommonUtils builds a suffix from 125dp converted to pixels, and the suffix is
                // appended to the image URL.
                String hintImage = CommonUtils.getThumbnailSuffix(ScreenUtils.dpToPx(125.0F));
                ImageLoader2.display(context, item.getImage() + hintImage, R.drawable.default_video_pic_small, holder.image);

                holder.title.setText(item.getTitle());

                // An empty summary falls back to the title, so the second line repeats the title
                // rather than staying blank.
                holder.summary.setText(!TextUtils.isEmpty(item.getSummary()) ? item.getSummary() : item.getTitle());

                // A new listener is set on every bind, so a recycled row acts on its current item
                // and not on the one it showed before.
                holder.btnSubscribe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((LiveSubscribeListActivity)context).removeSubscribe(item);
                    }
                });
            }
        }

        return convertView;
    }

    /**
     * These fields are filled by LiveSubscribeListAdapter$ViewHolder_ViewBinding when bind calls
     * ButterKnife.
     */
    protected class ViewHolder implements ViewBinder {
        @BindView(R.id.image) ImageView image;
        @BindView(R.id.title) TextView title;
        @BindView(R.id.summary) TextView summary;
        @BindView(R.id.btn_subscribe) TextView btnSubscribe;

        @Override
        public void bind(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
