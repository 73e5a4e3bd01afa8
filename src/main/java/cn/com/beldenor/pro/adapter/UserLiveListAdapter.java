/*
 * Adapter for the lives a user has created; each row shows the cover, title, a label for the
 * live's mode and a share button. Rows are inflated once, with a ButterKnife-bound ViewHolder kept
 * in the view's tag. The share button passes the row's PersonalLiveInfo to
 * CreatedLiveListActivity.shareLive. The adapter's context must be that activity, or the click
 * throws ClassCastException.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.PersonalLiveInfo;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.ui.activity.CreatedLiveListActivity;
import cn.com.beldenor.pro.util.UiHelper;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.ScreenUtils;

import java.util.List;

public class UserLiveListAdapter extends BaseListAdapter<PersonalLiveInfo> {

    public UserLiveListAdapter(Context context, List<PersonalLiveInfo> items) {
        super(context, items);
    }

    @Override
    public View createItemView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.item_user_live_list, parent, false);
            holder = new ViewHolder();
            holder.bind(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (null != items && items.size() > 0) {
            final PersonalLiveInfo item = items.get(position);
            if (null != item) {
                holder.title.setText(item.getTitle());

                // Mode 1 shows the free label, 2 the invite label and 3 the charge label.
                if (item.getLiveMode() == 1) {
                    holder.type.setText(R.string.live_type_free);
                } else if (item.getLiveMode() == 2) {
                    holder.type.setText(R.string.live_type_invite);
                } else if (item.getLiveMode() == 3) {
                    holder.type.setText(R.string.live_type_charge);
                }

                String imageUrl = item.getCoverImg();
                // A real cover is a non-empty URL without potrait-default; it is loaded with a
                // thumbnail suffix for a width of 125dp.
                if (!TextUtils.isEmpty(imageUrl) && !imageUrl.contains("potrait-default")) {
                    String hintImage = CommonUtils.getThumbnailSuffix(ScreenUtils.dpToPx(125.0F));
                    ImageLoader2.display(context, imageUrl + hintImage, R.drawable.default_video_pic_small, holder.image);
                } else {
                    // Otherwise one of five default pictures is chosen by position % 5, so rows 0
                    // and 5 get the same default.
                    ImageLoader2.display(context, UiHelper.getDefaultEventPic(position % 5), holder.image);
                }

                // The listener is replaced on each bind, so a recycled row shares its current
                // item.
                holder.btnShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((CreatedLiveListActivity)context).shareLive(item);
                    }
                });
            }
        }

        return convertView;
    }

    protected class ViewHolder implements ViewBinder {
        @BindView(R.id.live_image) ImageView image;
        @BindView(R.id.live_title) TextView title;
        @BindView(R.id.live_type) TextView type;
        @BindView(R.id.btn_share) ImageButton btnShare;

        @Override
        public void bind(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
