/*
 * Binds one online-live entry by reusing the event list row layout. createView fixes the cover
 * height from the screen size once, and showData loads a width-matched cover, sets the title and
 * optionally a begin–end date range. The address line in that layout is always hidden for live
 * items.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.OnlineLiveListItem;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.ScreenUtils;

import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;

import in.srain.cube.views.list.ViewHolderBase;

public class OnlineLiveListItemViewHolder extends ViewHolderBase<OnlineLiveListItem> {

    @ResourceId(value = R.id.event_img)
    private ImageView mImage;

    @ResourceId(value = R.id.event_title)
    private TextView mTitle;

    @ResourceId(value = R.id.event_date)
    private TextView mDate;

    @ResourceId(value = R.id.event_address)
    private TextView mAddress;

    @SuppressLint("InflateParams")
    @Override
    public View createView(LayoutInflater layoutInflater) {
        View convertView = layoutInflater.inflate(R.layout.item_event_list, null);
        ViewInjector.inject(convertView, this);

        // The cover height is 36% of the screen height, set once per inflated view; for example, a
        // 1920 px screen gives 1920 * 36 / 100 = 691 px, with the width matching the parent.
        int screenHeight = ScreenUtils.getScreenHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight * 36 /100);
        mImage.setLayoutParams(params);

        return convertView;
    }

    @Override
    public void showData(int position, final OnlineLiveListItem itemData) {
        // Requests a thumbnail as wide as the screen, to match the full-width cover.
        String suffixUrl = CommonUtils.getThumbnailSuffix(ScreenUtils.getScreenWidth());
        // The application context is used for loading here, rather than the view's context.
        ImageLoader2.display(BeldeNorApp.getAppContext(), itemData.getCoverImageUrl()+suffixUrl, R.drawable.default_video_pic_big, mImage);
        mTitle.setText(itemData.getTitle());
        mAddress.setVisibility(View.GONE);
        // The date padding is cleared because the layout reserves it for the address row, which
        // this holder hides.
        mDate.setPadding(0, 0, 0, 0);

        // A begin or end time of zero means no schedule, so the whole date line is hidden rather
        // than showing a partial range.
        if (itemData.getBeginTime() == 0 || itemData.getEndTime() == 0) {
            mDate.setVisibility(View.GONE);
        } else {
            // Times are stored in seconds and converted to milliseconds before formatting.
            String dateFrom = CommonUtils.formatDateSlash(itemData.getBeginTime() * 1000L);
            String dateTo = CommonUtils.formatDateSlash(itemData.getEndTime() * 1000L);
            mDate.setText(dateFrom + " - " + dateTo);
            mDate.setVisibility(View.VISIBLE);
        }
    }
}
