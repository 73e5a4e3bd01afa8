/*
 * Fills rows of an article list with a thumbnail, a title and a creation date. createViewHolder
 * returns a holder whose initViews binds the views and fixes the image size from getImageWidth().
 * bindData then reads the width stored on that holder to request a thumbnail of the matching size.
 */
package cn.com.beldenor.pro.adapter.space;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.adapter.ItemHolder;
import cn.com.beldenor.pro.data.ArticleListItem;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.CommonUtils;

import java.util.List;

public class SpaceArticleAdapter extends BaseListAdapter<ArticleListItem> {

    public SpaceArticleAdapter(Context context, List<ArticleListItem> list) {
        super(context, list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_space_article_list;
    }

    @Override
    protected ItemHolder createViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void bindData(ItemHolder holder, int p) {
        ViewHolder h = (ViewHolder) holder;

        ArticleListItem data = list.get(p);
        // A null entry sets nothing, so the row's views keep whatever they last showed.
        if (data != null) {
            String scale = CommonUtils.getThumbnailSuffix(h.imageWidth);
            // The thumbnail suffix for the stored width is appended to the image URL. The default
            // category drawable is what the loader shows as a placeholder.
            ImageLoader2.display(context, data.getImg() + scale, R.drawable.default_category_pic, h.image);
            h.title.setText(data.getTitle());
            // create time is in seconds
            h.date.setText(CommonUtils.formatDateDash(data.getCreateTime() * 1000L));
        }
    }

    class ViewHolder implements ItemHolder {
        @BindView(R.id.article_img)
        ImageView image;
        @BindView(R.id.article_title)
        TextView title;
        @BindView(R.id.article_date)
        TextView date;

        /**
         * Pixel width set in initViews and read by bindData when it builds the thumbnail URL.
         */
        int imageWidth;

        @Override
        public void initViews(View view) {
            ButterKnife.bind(this, view);
            imageWidth = getImageWidth();
            image.getLayoutParams().width = imageWidth;
            // The height is one pixel less than the width, so the image is nearly square; for
            // example, a width of 360 gives a height of 359.
            image.getLayoutParams().height = imageWidth - 1;
        }
    }
}
