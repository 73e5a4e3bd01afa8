/*
 * Binds one news list entry to the item_home_news row: createView inflates and binds the three
 * views once, and showData loads the image with a size suffix for a 70 dp target, then sets the
 * title and summary.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.NewsListItem;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.ScreenUtils;

import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;

import in.srain.cube.views.list.ViewHolderBase;

public class NewsListItemViewHolder extends ViewHolderBase<NewsListItem>  {

    @ResourceId(value = R.id.news_image)
    private ImageView mImage;

    @ResourceId(value = R.id.news_title)
    private TextView mTitle;

    @ResourceId(value = R.id.news_summary)
    private TextView mSummary;

    @SuppressLint("InflateParams")
    @Override
    public View createView(LayoutInflater layoutInflater) {
        View newsView = layoutInflater.inflate(R.layout.item_home_news, null);
        ViewInjector.inject(newsView, this);
        return newsView;
    }

    @Override
    public void showData(int position, final NewsListItem itemData) {
        // The suffix asks for an image scaled to the 70 dp display size in pixels, so the full
        // image is not downloaded for a small thumbnail.
        String suffixUrl = CommonUtils.getImageViewSuffix(ScreenUtils.dpToPx(70.0f));
        // Shows the default category picture until the image loads, or if it fails to load.
        ImageLoader2.display(mImage.getContext(), itemData.getImg()+suffixUrl, R.drawable.default_category_pic, mImage);
        mTitle.setText(itemData.getTitle());
        mSummary.setText(itemData.getSummary());
    }
}
