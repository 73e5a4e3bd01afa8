/*
 * Shows a course as a list cell: createView inflates the cell and keeps its image and two text
 * views, and showData fills them for each item. The cover URL gets a thumbnail suffix sized to
 * half the screen width. It is loaded through ImageLoader2 with the context resolved from the
 * wrapper at display time, so a fragment's activity is looked up when the cell is shown.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.CourseListItem;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.ScreenUtils;

import in.srain.cube.views.list.ViewHolderBase;

/**
 * A course with its cover, name and price, in the course lists and the course grid.
 */
public class CourseListViewHolder extends ViewHolderBase<CourseListItem> {

    private ImageView mImage;
    private TextView mTitle;
    private TextView mPrice;

    private ContextWrapper mWrapper;

    public CourseListViewHolder(ContextWrapper wrapper) {
        mWrapper = wrapper;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // With no parent, the root's layout attributes are not applied; the adapter view gives the
        // cell its own layout params.
        View view = inflater.inflate(R.layout.item_course_list_2, null);
        mImage = (ImageView) view.findViewById(R.id.course_image);
        mTitle = (TextView) view.findViewById(R.id.text_title);
        mPrice = (TextView) view.findViewById(R.id.text_price);
        return view;
    }

    @Override
    public void showData(int position, CourseListItem itemData) {
        // The cover is asked for at half the screen width, the width of a grid cell.
        String params = CommonUtils.getThumbnailSuffix(ScreenUtils.getScreenWidth() / 2);
        // The suffix is appended to the cover URL; for example, a 1080-pixel screen requests
        // "?imageMogr2/thumbnail/540x". The default drawable is passed as the placeholder.
        ImageLoader2.display(mWrapper.getContext(), itemData.getCoverImage() + params, R.drawable.default_category_pic, mImage);
        mTitle.setText(itemData.getName());
        // The price is shown as its plain number, with no currency sign or formatting.
        mPrice.setText(String.valueOf(itemData.getPrice()));
    }
}
