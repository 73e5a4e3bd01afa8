/*
 * Shows a titled, paged grid of courses for one id taken from the launching intent, and opens
 * CourseDetailsActivity when a course is tapped. The base grid activity drives the calls.
 * initAdapter builds the CourseListDataSource and the adapter together, so the adapter reads the
 * page info that the data source owns.
 */
package cn.com.beldenor.pro.ui.training.org;

import android.os.Bundle;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.CourseListItem;
import cn.com.beldenor.pro.datasource.CourseListDataSource;
import cn.com.beldenor.pro.ui.activity.base.BaseGridActivity;
import cn.com.beldenor.pro.ui.training.course.CourseDetailsActivity;
import cn.com.beldenor.pro.ui.viewholders.ContextWrapper;
import cn.com.beldenor.pro.ui.viewholders.CourseListViewHolder;

import in.srain.cube.views.list.PagedListViewDataAdapter;

public class CourseListActivity extends BaseGridActivity<CourseListItem> {

    private static final String TAG = "CourseListActivity";

    /**
     * Extra key read in initAdapter. OrgHomeFragment opens this activity with its own arguments
     * bundle, which stores the id under this same key.
     */
    private static final String USER_ID_KEY = "user_id";

    @Override
    protected int getLayoutId() {
        return R.layout.base_video_grid_layout_with_title;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_course_list);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void initAdapter() {
        Bundle extras = getIntent().getExtras();
        // The intent must carry extras, since getExtras() returns null when it has none. If the
        // key alone is missing, the id falls back to 0 and the data source is built with 0.
        long orgId = extras.getLong(USER_ID_KEY, 0L);
        dataModel = new CourseListDataSource(orgId);

        dataAdapter = new PagedListViewDataAdapter<>();
        dataAdapter.setViewHolderClass(this, CourseListViewHolder.class,
                new ContextWrapper(this));
        // Passes in the data source's own page-info object, so the adapter and the data source
        // share a single instance instead of tracking paging apart.
        dataAdapter.setListPageInfo(dataModel.getListPageInfo());
    }

    @Override
    protected void onItemClick(int position, CourseListItem data) {
        startActivityWithExtras(CourseDetailsActivity.class,
                CourseDetailsActivity.newArguments(data.getId()));
    }

}
