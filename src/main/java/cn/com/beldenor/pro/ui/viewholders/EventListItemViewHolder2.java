/*
 * Binds a compact event row with a small cover, a title and a date range wrapped in the
 * text_event_date string. Events without a cover URL get one of the default pictures, chosen by
 * list position. The date row is hidden unless both begin and end times are set.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.EventListItem;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.ScreenUtils;
import cn.com.beldenor.pro.util.UiHelper;

import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;

import in.srain.cube.views.list.ViewHolderBase;

public class EventListItemViewHolder2 extends ViewHolderBase<EventListItem> {

    @ResourceId(value = R.id.event_date)
    private TextView mDate;

    @ResourceId(value = R.id.event_image)
    private ImageView mImage;

    @ResourceId(value = R.id.event_title)
    private TextView mTitle;

    @SuppressLint("InflateParams")
    @Override
    public View createView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.item_event_list_2, null);
        ViewInjector.inject(view, this);
        return view;
    }

    @Override
    public void showData(int position, EventListItem itemData) {
        // An empty or null cover falls back to a default picture chosen by position % 5, so
        // positions 2 and 7 both use index 2.
        if (!TextUtils.isEmpty(itemData.getCoverImage())) {
            // The thumbnail is requested at 85 dp wide.
            String suffix = CommonUtils.getThumbnailSuffix(ScreenUtils.dp2px(85));
            ImageLoader2.display(mImage.getContext(), itemData.getCoverImage() + suffix, R.drawable.default_video_pic_small, mImage);

        } else {
            ImageLoader2.display(mImage.getContext(), UiHelper.getDefaultEventPic(position % 5), mImage);
        }

        mTitle.setText(itemData.getTitle());

        // Both times must be non-zero; otherwise the date view is hidden.
        if (itemData.getBeginTime() != 0 && itemData.getEndTime() != 0) {
            // Times are in seconds, multiplied by 1000L, formatted with dashes and joined as
            // "begin - end".
            String date = CommonUtils.formatDateDash(itemData.getBeginTime() * 1000L) + " - " + CommonUtils.formatDateDash(itemData.getEndTime() * 1000L);
            mDate.setText(String.format(BeldeNorApp.getAppContext().getString(R.string.text_event_date), date));
            mDate.setVisibility(View.VISIBLE);
        } else {
            mDate.setVisibility(View.GONE);
        }
    }
}
