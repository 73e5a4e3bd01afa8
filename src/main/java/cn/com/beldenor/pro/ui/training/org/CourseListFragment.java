/*
 * Shows a paged course list that can be embedded in a screen. newInstance stores an id under
 * "org_id", and initAdapter reads it back to build a CourseListDataSource and a paged adapter that
 * share one page-info object. The load-more base fragment gets its empty-state text and image from
 * the two getters at the end. Tapping a row opens CourseDetailsActivity for that course's id.
 */
package cn.com.beldenor.pro.ui.training.org;

import android.os.Bundle;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.CourseListItem;
import cn.com.beldenor.pro.datasource.CourseListDataSource;
import cn.com.beldenor.pro.ui.fragment.base.BaseLoadMoreListFragment;
import cn.com.beldenor.pro.ui.training.course.CourseDetailsActivity;
import cn.com.beldenor.pro.ui.viewholders.CourseListViewHolder;
import cn.com.beldenor.pro.ui.viewholders.ContextWrapper;

import in.srain.cube.views.list.PagedListViewDataAdapter;

public class CourseListFragment extends BaseLoadMoreListFragment<CourseListItem> {

    private static final String TAG = "CourseListFragment";

    /**
     * initAdapter reads the id only from this bundle. Any instance made another way needs a bundle
     * with a long under "org_id", or it reads 0.
     */
    public static CourseListFragment newInstance(long orgId) {
        Bundle arg = new Bundle();
        arg.putLong("org_id", orgId);
        CourseListFragment fragment = new CourseListFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void initAdapter() {
        // getLong returns 0 when "org_id" is absent, so a bare bundle quietly loads the list for
        // id 0.
        long orgId = getArguments().getLong("org_id");
        dataModel = new CourseListDataSource(orgId);

        adapter = new PagedListViewDataAdapter<>();
        adapter.setViewHolderClass(this, CourseListViewHolder.class,
                new ContextWrapper(this));
        // The adapter reads paging state from the data source's own object, so the two never hold
        // separate copies.
        adapter.setListPageInfo(dataModel.getListPageInfo());
    }

    @Override
    protected void onItemClick(CourseListItem data) {
        startActivityWithExtras(CourseDetailsActivity.class,
            CourseDetailsActivity.newArguments(data.getId()));
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.text_empty_course);
    }

    @Override
    protected int getEmptyImageRes() {
        return R.drawable.ic_empty_list;
    }
}
