/*
 * Shows a paged list of training organisations and opens an organisation's details screen when a
 * row is tapped. The base list activity drives loading. The list model and the adapter are wired
 * together in initAdapter. The title bar's right image button opens the nearby list.
 */
package cn.com.beldenor.pro.ui.training;

import butterknife.OnClick;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.model.ListPageProvider;
import cn.com.beldenor.pro.data.TrainListItem;
import cn.com.beldenor.pro.ui.activity.base.BaseListActivity;
import cn.com.beldenor.pro.ui.training.nearby.NearbyListActivity;
import cn.com.beldenor.pro.ui.training.org.TrainingOrgDetailsActivity;
import cn.com.beldenor.pro.ui.viewholders.ContextWrapper;
import cn.com.beldenor.pro.ui.viewholders.TrainingOrgListViewHolder;

import in.srain.cube.views.list.PagedListViewDataAdapter;

public class TrainingOrgListActivity extends BaseListActivity<TrainListItem> {

    private static final String TAG = "TrainingOrgListActivity";

    @Override
    protected String getTitleText() {
        return getString(R.string.title_org_list);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void initAdapter() {
        // The adapter gets the model's own list page info object, so pages the model loads are the
        // ones the adapter shows; dataModel must exist before that call.
        dataModel = new ListPageProvider();
        dataAdapter = new PagedListViewDataAdapter<>();

        dataAdapter.setViewHolderClass(this, TrainingOrgListViewHolder.class, new ContextWrapper(this));
        dataAdapter.setListPageInfo(dataModel.getListPageInfo());
    }

    @Override
    protected void onItemClick(TrainListItem item) {
        // Only the item's id is passed on; the details screen reads it back through the bundle its
        // own newArguments builds.
        startActivityWithExtras(TrainingOrgDetailsActivity.class, TrainingOrgDetailsActivity.newArguments(item.getId()));
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        // The right button is hidden first and then given the nearby icon.
        hideRightImageButton();
        setRightBtnImage(R.drawable.ic_nearby);
    }

    @OnClick(R.id.titlebar_btn_right_image)
    void onNearbyClick() {
        // Reached through the click listener the generated binding attaches to the title bar's
        // right image button.
        startActivityByClass(NearbyListActivity.class);
    }
}
