/*
 * Binds a FriendsUserInfo to a grid cell built from item_home_star. createView inflates the cell,
 * injects the views and sizes the portrait once, and showData loads the portrait and nickname for
 * each item.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.FriendsUserInfo;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.ScreenUtils;

import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;

import in.srain.cube.views.list.ViewHolderBase;

public class FriendsListItemViewHolder extends ViewHolderBase<FriendsUserInfo> {

    @ResourceId(value = R.id.star_portrait)
    private ImageView mPortrait;
    @ResourceId(value = R.id.star_nickname)
    private TextView mNickName;

    @Override
    public View createView(LayoutInflater inflater) {
        final View view = inflater.inflate(R.layout.item_home_star, null);
        ViewInjector.inject(view,this);
        int screenWidth = ScreenUtils.getScreenWidth();

        // Three cells share the screen width after 60dp is taken away. With a 1080 px screen and
        // 60dp as 180 px, each cell is (1080 - 180) / 3 = 300 px, so the portrait is 300 by 299
        // px.
        int itemWidth = (screenWidth - ScreenUtils.dpToPx(60.0F))/3;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemWidth-1);
        mPortrait.setLayoutParams(params);
        return view;
    }

    @Override
    public void showData(int position, FriendsUserInfo itemData) {
        // The image is requested at 100dp worth of pixels, whatever cell size createView set.
        int width = ScreenUtils.dpToPx(100.0F);
        ImageLoader2.display(mPortrait.getContext(), itemData.getUserImage()+ CommonUtils.getImageViewSuffix(width),
                R.drawable.default_portrait_comment, mPortrait);
        mNickName.setText(itemData.getNickName());
    }

}
