/*
 * Shows one article in a two-column list. createView inflates the row, injects the views by
 * resource id, sizes the cover to a column width and stores that width. showData then asks for a
 * thumbnail of that width and fills in the title and date.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.ArticleListItem;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.ScreenUtils;

import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;

import in.srain.cube.views.list.ViewHolderBase;

public class SpaceArticleListItemViewHolder extends ViewHolderBase<ArticleListItem> {

    /**
     * Column width in pixels, set in createView; while it is still 0, showData asks for a 168dp
     * thumbnail instead.
     */
    private int ImageWidth;

    @ResourceId(value = R.id.article_img)
    ImageView mImage;
    @ResourceId(value = R.id.article_title)
    TextView mTitle;
    @ResourceId(value = R.id.article_date)
    TextView mDate;

    @Override
    @SuppressLint("InflateParams")
    public View createView(LayoutInflater layoutInflater) {
        final View view = layoutInflater.inflate(R.layout.item_space_article_list, null);
        ViewInjector.inject(view, this);

        int screenWidth = ScreenUtils.getScreenWidth();
        // Two columns share the screen width minus 26dp: on a 1080 px screen at density 3 (78 px),
        // each cover is (1080 - 78) / 2 = 501 px wide.
        final int imageWidth = (screenWidth - ScreenUtils.dpToPx(26.0F)) / 2;

        // The height is one pixel less than the width, so a 501 px column gives a 501 x 500 cover.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageWidth, imageWidth - 1);
        mImage.setLayoutParams(lp);
        ImageWidth = imageWidth;

        return view;
    }

    @Override
    public void showData(int position, final ArticleListItem itemData) {

        String suffix = CommonUtils.getThumbnailSuffix(ImageWidth != 0 ? ImageWidth : ScreenUtils.dpToPx(168.0F));
        ImageLoader2.display(mImage.getContext(), itemData.getImg() + suffix, R.drawable.default_category_pic, mImage);

        mTitle.setText(itemData.getTitle());
        // createTime is multiplied by 1000, so it is taken as seconds and passed to the formatter
        // in milliseconds.
        mDate.setText(CommonUtils.formatDateDash(itemData.getCreateTime() * 1000L));
    }
}
