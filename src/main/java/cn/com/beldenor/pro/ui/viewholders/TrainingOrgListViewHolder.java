/*
 * Fills one training-organization row in a list built on the cube ViewHolderBase. createView
 * inflates the item_home_school layout and binds its six views; showData then loads the portrait
 * thumbnail through ImageLoader2 and writes the name, detail and three formatted counts from a
 * TrainListItem. The ContextWrapper passed in supplies the context for image loading.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.TrainListItem;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.ScreenUtils;
import cn.com.beldenor.pro.util.CommonUtils;

import in.srain.cube.views.list.ViewHolderBase;

public class TrainingOrgListViewHolder extends ViewHolderBase<TrainListItem> {

    @BindView(R.id.school_portrait)
    ImageView mPortrait;
    @BindView(R.id.school_name)
    TextView mName;
    @BindView(R.id.school_detail)
    TextView mDetail;
    @BindView(R.id.text_video_count)
    TextView mVideoCount;
    @BindView(R.id.text_article_count)
    TextView mCourseCount;
    @BindView(R.id.text_picture_count)
    TextView mPictureCount;

    private ContextWrapper mWrapper;

    public TrainingOrgListViewHolder(ContextWrapper wrapper) {
        mWrapper = wrapper;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_home_school, null);
        // Binding must finish before showData runs, since every field stays null until then.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void showData(int position, TrainListItem itemData) {
        // The thumbnail suffix is sized for 70 dp in pixels, for example 210 if dip2px applies a
        // factor of 3.
        String params = CommonUtils.getThumbnailSuffix(ScreenUtils.dip2px(70.0F));
        ImageLoader2.display(mWrapper.getContext(), itemData.getUserImage() + params, R.drawable.default_portrait_comment, mPortrait);
        mName.setText(itemData.getName());
        mDetail.setText(itemData.getDetail());
        // Each count is formatted into a string resource pattern taken from the application
        // instance, not from the wrapper's context.
        mVideoCount.setText(String.format(BeldeNorApp.getInstance().getString(R.string.text_video_count), itemData.getVideoCount()));
        // The course count goes into the view whose id is text_article_count.
        mCourseCount.setText(String.format(BeldeNorApp.getInstance().getString(R.string.text_course_count), itemData.getCourseCount()));
        mPictureCount.setText(String.format(BeldeNorApp.getInstance().getString(R.string.text_picture_count), itemData.getImageCount()));
    }
}
