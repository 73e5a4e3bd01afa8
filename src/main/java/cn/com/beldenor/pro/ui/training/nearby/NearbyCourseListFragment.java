/*
 * Lists courses near a given point. newInstance stores longitude and latitude in the arguments.
 * initAdapter reads them back to build a CourseListModel and a paged adapter with
 * CourseListViewHolder rows, and a tapped row opens CourseDetailsActivity for that course's id.
 */
package cn.com.beldenor.pro.ui.training.nearby;

import android.os.Bundle;

import cn.com.beldenor.pro.model.CourseListModel;
import cn.com.beldenor.pro.data.CourseListItem;
import cn.com.beldenor.pro.ui.fragment.base.BaseListFragment;
import cn.com.beldenor.pro.ui.training.course.CourseDetailsActivity;
import cn.com.beldenor.pro.ui.viewholders.CourseListViewHolder;
import cn.com.beldenor.pro.ui.viewholders.ContextWrapper;

import in.srain.cube.views.list.PagedListViewDataAdapter;

public class NearbyCourseListFragment extends BaseListFragment<CourseListItem> {

    private static final String TAG = "NearbyCourseListFragment";

    /**
     * The keys "longitude" and "latitude" must match the reads in initAdapter.
     */
    public static NearbyCourseListFragment newInstance(double lng, double lat) {
        Bundle args = new Bundle();
        args.putDouble("longitude", lng);
        args.putDouble("latitude", lat);
        NearbyCourseListFragment fragment = new NearbyCourseListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void initAdapter() {
        // Bundle.getDouble returns 0.0 for a missing key, so an instance created without
        // newInstance queries around 0,0.
        double lng = getArguments().getDouble("longitude");
        double lat = getArguments().getDouble("latitude");
        this.dataModel = new CourseListModel(lng, lat);
        this.adapter = new PagedListViewDataAdapter<>();
        // The view holder gets this fragment through ContextWrapper.
        adapter.setViewHolderClass(this, CourseListViewHolder.class, new ContextWrapper(this));
        adapter.setListPageInfo(dataModel.getListPageInfo());
    }

    @Override
    protected void onItemClick(CourseListItem item) {
        // Only the item's id goes to the details screen.
        startActivityWithExtras(CourseDetailsActivity.class, CourseDetailsActivity.newArguments(item.getId()));
    }
}
