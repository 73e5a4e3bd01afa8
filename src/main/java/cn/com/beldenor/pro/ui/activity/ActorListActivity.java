/*
 * Shows a paged grid of role entries and opens that person's space page when one is tapped.
 */
package cn.com.beldenor.pro.ui.activity;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.feed.RoleListModel;
import cn.com.beldenor.pro.data.RoleListItem;
import cn.com.beldenor.pro.ui.activity.base.BaseGridActivity;
import cn.com.beldenor.pro.ui.viewholders.StarListItemViewHolder;

import in.srain.cube.views.list.PagedListViewDataAdapter;

/**
 * 演员列表
 */
public class ActorListActivity extends BaseGridActivity<RoleListItem> {
    private static final String TAG = "ActorListActivity";
    /**
     * Number of entries requested per page; it is passed to the model below.
     */
    private static final int PAGE_SIZE = 18;

    @Override
    protected String getTitleText() {
        return getString(R.string.home_title_actor);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void initAdapter() {
        dataModel = new RoleListModel(PAGE_SIZE, 4);
        dataAdapter = new PagedListViewDataAdapter<>();
        dataAdapter.setViewHolderClass(this, StarListItemViewHolder.class);
        // The adapter and the model share one page-info object, so both read the same paging
        // state.
        dataAdapter.setListPageInfo(dataModel.getListPageInfo());
    }

    @Override
    protected void onItemClick(int position, RoleListItem item) {
        // Navigates by the item's user id, not by its position in the grid.
        StarSpaceActivity.start(this, item.getUserId());
    }
}
