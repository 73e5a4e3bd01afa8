/*
 * Binds an event card with a large cover image, title, address and date range. createView sets the
 * image height to a share of the screen height once per view. showData loads a cover thumbnail at
 * screen width through the ImageLoader passed to the constructor, and shows the date row only when
 * both times are known.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.EventListItem;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.ScreenUtils;

import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.views.list.ViewHolderBase;

public class EventListItemViewHolder extends ViewHolderBase<EventListItem> {

    /**
     * Supplied by the caller and used for every cover load on this holder's view.
     */
    private ImageLoader mImageLoader;

    @ResourceId(value = R.id.event_img)
    private CubeImageView mEventImage;
    @ResourceId(value = R.id.event_title)
    private TextView mEventTitle;
    @ResourceId(value = R.id.event_address)
    private TextView mEventAddress;
    @ResourceId(value = R.id.event_date)
    private TextView mEventDate;

    public EventListItemViewHolder(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.item_event_list, null);
        ViewInjector.inject(view, this);
        int deviceHeight = ScreenUtils.getScreenHeight(BeldeNorApp.getInstance());
        // 43% of the screen height with integer math: 1920 px gives 1920 * 43 / 100 = 825 px.
        int imageHeight = deviceHeight * 43 / 100;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, imageHeight);
        mEventImage.setLayoutParams(lp);

        return view;
    }

    @Override
    public void showData(int position, EventListItem itemData) {
        int deviceWidth = ScreenUtils.getScreenWidth(BeldeNorApp.getInstance());
        // Requests a thumbnail as wide as the screen: a 1080 px screen produces
        // "?imageMogr2/thumbnail/1080x".
        String suffix = String.format("?imageMogr2/thumbnail/%dx", deviceWidth);
        mEventImage.loadImage(mImageLoader, itemData.getCoverImage() + suffix, null);

        mEventTitle.setText(itemData.getTitle());
        mEventAddress.setText(itemData.getAddress());

        // A begin or end time of 0 hides the whole date row instead of showing a partial range.
        if (itemData.getBeginTime() != 0 && itemData.getEndTime() != 0) {
            // Both times are in seconds, converted with 1000L and joined as "begin - end" in slash
            // format.
            String date = CommonUtils.formatDateSlash(itemData.getBeginTime() * 1000L) + " - " + CommonUtils.formatDateSlash(itemData.getEndTime() * 1000L);
            mEventDate.setText(date);
            mEventDate.setVisibility(View.VISIBLE);
        } else {
            mEventDate.setVisibility(View.GONE);
        }
    }
}
