/*
 * Shows a paged list of RoleListItem entries titled with home_title_dance_team, loaded through
 * RoleListModel built with the argument 3. Each row is drawn by SchoolListItemViewHolder, and
 * tapping a row opens StarSpaceActivity for that item's user id.
 */
package cn.com.beldenor.pro.ui.activity;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.feed.RoleListModel;
import cn.com.beldenor.pro.data.RoleListItem;
import cn.com.beldenor.pro.ui.activity.base.BaseListActivity;
import cn.com.beldenor.pro.ui.viewholders.SchoolListItemViewHolder;

import in.srain.cube.views.list.PagedListViewDataAdapter;

public class DanceTeamListActivity extends BaseListActivity<RoleListItem> {

    private static final String TAG = "DanceTeamListActivity";

    @Override
    protected String getTitleText() {
        return getString(R.string.home_title_dance_team);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }


    @Override
    protected void initAdapter() {
        // dataModel must be created first, because the adapter is then handed the model's page
        // info.
        dataModel = new RoleListModel(3);
        dataAdapter = new PagedListViewDataAdapter<RoleListItem>();
        dataAdapter.setViewHolderClass(this, SchoolListItemViewHolder.class);
        dataAdapter.setListPageInfo(dataModel.getListPageInfo());
    }

    @Override
    protected void onItemClick(RoleListItem data) {
        // Only the item's user id is passed on, so StarSpaceActivity gets nothing else from the
        // row.
        StarSpaceActivity.start(this, data.getUserId());
    }
}
