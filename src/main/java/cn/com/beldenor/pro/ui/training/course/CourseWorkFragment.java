/*
 * Shows a paged list of works for one course, with more items loaded as the user goes, for the
 * course id given in the fragment arguments. initAdapter builds a CourseWorkList for that id and a
 * PagedListViewDataAdapter that draws WorkListViewHolder rows. The adapter is given the model's
 * page info. A tapped work opens one of two detail screens, chosen by whether it has a video, and
 * an empty text and image cover the case of no works.
 */
package cn.com.beldenor.pro.ui.training.course;

import android.os.Bundle;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.model.CourseWorkList;
import cn.com.beldenor.pro.data.WorkListItem;
import cn.com.beldenor.pro.util.ScreenUtils;
import cn.com.beldenor.pro.ui.fragment.base.BaseLoadMoreListFragment;
import cn.com.beldenor.pro.ui.training.work.WorkDetailsActivity;
import cn.com.beldenor.pro.ui.training.work.WorkDetailsWithVideoActivity;
import cn.com.beldenor.pro.ui.viewholders.WorkListViewHolder;

import in.srain.cube.views.list.PagedListViewDataAdapter;

public class CourseWorkFragment extends BaseLoadMoreListFragment<WorkListItem> {

    private static final String TAG = "CourseWorkFragment";
    public static final String ARG_COURSE_ID = "course_id";

    /**
     * initAdapter reads ARG_COURSE_ID from the arguments set here. An instance created any other way
     * has no arguments to read.
     */
    public static CourseWorkFragment newInstance(long courseId) {
        Bundle args = new Bundle();
        args.putLong(ARG_COURSE_ID, courseId);
        CourseWorkFragment fragment = new CourseWorkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void initAdapter() {
        long courseId = getArguments().getLong(ARG_COURSE_ID);
        // Adds 15dp of left and right padding to the list, converted to pixels for the screen, and
        // none at the top or bottom.
        final int padding = ScreenUtils.dp2px(15.0F);
        mListView.setPadding(padding, 0, padding, 0);
        this.dataModel = new CourseWorkList(courseId);
        this.adapter = new PagedListViewDataAdapter<>();
        adapter.setViewHolderClass(this, WorkListViewHolder.class);
        // The adapter gets the model's own ListPageInfo object rather than a separate one.
        adapter.setListPageInfo(dataModel.getListPageInfo());
    }

    @Override
    protected void onItemClick(WorkListItem item) {
        // A video id of 0 means the work has no video, so the plain details screen opens; any
        // other id opens the video variant.
        if (item.getVideoId() == 0L) {
            startActivityWithExtras(WorkDetailsActivity.class, WorkDetailsActivity.createArguments(item));
        } else {
            startActivityWithExtras(WorkDetailsWithVideoActivity.class, WorkDetailsWithVideoActivity.createArguments(item));
        }
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.text_empty_work);
    }

    @Override
    protected int getEmptyImageRes() {
        return R.drawable.ic_empty_list;
    }
}
