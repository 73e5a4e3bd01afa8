/*
 * Binds a LiveListItem to a row of item_live_subscribe_list inside AddLiveSubscribeActivity.
 * createView inflates the row and lets ButterKnife fill the @BindView fields. showData then draws
 * the cover, title, summary and a subscribe button. The button's label and its click both ask the
 * activity for the item's subscription state, and a click on an unsubscribed item adds it through
 * the activity.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.LiveListItem;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.ui.activity.AddLiveSubscribeActivity;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.ScreenUtils;

import in.srain.cube.views.list.ViewHolderBase;

public class LiveSubscribeListItemViewHolder extends ViewHolderBase<LiveListItem> {

    /**
     * Fields stay package-private because the generated
     * LiveSubscribeListItemViewHolder_ViewBinding assigns them directly.
     */
    @BindView(R.id.image)
    ImageView mImage;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.summary)
    TextView mSummary;

    @BindView(R.id.btn_subscribe)
    TextView mBtnSubscribe;


    private AddLiveSubscribeActivity mActivity;

    public LiveSubscribeListItemViewHolder(AddLiveSubscribeActivity activity) {
        mActivity = activity;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        final View view = inflater.inflate(R.layout.item_live_subscribe_list, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void showData(int position, final LiveListItem itemData) {

        String imageSuffix = CommonUtils.getThumbnailSuffix(ScreenUtils.dpToPx(125.0F));
        ImageLoader2.display(mImage.getContext(), itemData.getCoverImageUrl() + imageSuffix, R.drawable.default_video_pic_small, mImage);


        mTitle.setText(itemData.getTitle());

        // An empty or null summary falls back to the title.
        mSummary.setText(!TextUtils.isEmpty(itemData.getSummary()) ? itemData.getSummary() : itemData.getTitle());

        boolean inSubscribe = mActivity.isSubscribed(itemData.getId());
        mBtnSubscribe.setText(inSubscribe ? R.string.btn_already_subscribed : R.string.btn_subscribe);

        mBtnSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state is checked again at click time because it may have changed since
                // binding. A click on an item that is already subscribed does nothing, and no path
                // here removes a subscription.
                if(!mActivity.isSubscribed(itemData.getId())){
                    mActivity.addSubscribe(itemData);
                    mBtnSubscribe.setText(R.string.btn_already_subscribed);
                }
            }
        });

    }

}
