/*
 * Binds one school entry for a list: portrait, name, detail text, and video, article and picture
 * counts formatted into string resources. The portrait is requested as a square thumbnail sized in
 * pixels to fill a 70 dp slot.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.RoleListItem;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.ScreenUtils;

import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;

import in.srain.cube.views.list.ViewHolderBase;

public class SchoolListItemViewHolder extends ViewHolderBase<RoleListItem> {

    @ResourceId(value = R.id.school_portrait)
    ImageView mPortrait;
    @ResourceId(value = R.id.school_name)
    TextView mName;
    @ResourceId(value = R.id.school_detail)
    TextView mDetail;
    @ResourceId(value = R.id.text_video_count)
    TextView mVideoCount;
    @ResourceId(value = R.id.text_article_count)
    TextView mArticleCount;
    @ResourceId(value = R.id.text_picture_count)
    TextView mPictureCount;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_home_school, null);
        // Fills the @ResourceId fields so showData can write to them.
        ViewInjector.inject(view, this);
        return view;
    }

    @Override
    public void showData(int position, RoleListItem itemData) {
        // 70 dp becomes 210 px at density 3, so "?imageView2/1/w/210/h/210" is appended to the
        // portrait URL.
        int size = ScreenUtils.dpToPx(mPortrait.getContext(), 70);
        String scaleUrl = String.format("?imageView2/1/w/%d/h/%d",
                size, size);
        ImageLoader2.display(mPortrait.getContext(),
                itemData.getUserImage() + scaleUrl,
                R.drawable.default_portrait_comment,
                mPortrait);
        mName.setText(itemData.getNickName());
        mDetail.setText(itemData.getUserDetail());
        // Each count fills its own format string resource; the article count comes from
        // getNewsCount and the picture count from getAlbumCount.
        mVideoCount.setText(String.format(mVideoCount.getContext().getString(R.string.text_video_count),
                itemData.getVideoCount()));
        mArticleCount.setText(String.format(mArticleCount.getContext().getString(R.string.text_article_count),
                itemData.getNewsCount()));
        mPictureCount.setText(String.format(mPictureCount.getContext().getString(R.string.text_picture_count),
                (itemData.getAlbumCount())));
    }
}
