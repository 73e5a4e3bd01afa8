/*
 * Lists training organisations near a given point. newInstance stores longitude and latitude in
 * the arguments. initAdapter reads them back to build a TrainingOrgListModel and a paged adapter
 * with TrainingOrgListViewHolder rows, and a tapped row opens TrainingOrgDetailsActivity for that
 * organisation's id.
 */
package cn.com.beldenor.pro.ui.training.nearby;

import android.os.Bundle;

import cn.com.beldenor.pro.model.TrainingOrgListModel;
import cn.com.beldenor.pro.data.TrainListItem;
import cn.com.beldenor.pro.ui.fragment.base.BaseListFragment;
import cn.com.beldenor.pro.ui.training.org.TrainingOrgDetailsActivity;
import cn.com.beldenor.pro.ui.viewholders.ContextWrapper;
import cn.com.beldenor.pro.ui.viewholders.TrainingOrgListViewHolder;

import in.srain.cube.views.list.PagedListViewDataAdapter;

public class NearbyOrgListFragment extends BaseListFragment<TrainListItem> {

    private static final String TAG = "NearbyOrgListFragment";

    /**
     * The keys "longitude" and "latitude" must match the reads in initAdapter.
     */
    public static NearbyOrgListFragment newInstance(double lng, double lat) {
        Bundle args = new Bundle();
        args.putDouble("longitude", lng);
        args.putDouble("latitude", lat);
        NearbyOrgListFragment fragment = new NearbyOrgListFragment();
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
        this.dataModel = new TrainingOrgListModel(lng, lat);
        this.adapter = new PagedListViewDataAdapter<>();
        // The view holder gets this fragment's Context through ContextWrapper, whereas
        // NearbyCourseListFragment passes the fragment itself.
        adapter.setViewHolderClass(this, TrainingOrgListViewHolder.class, new ContextWrapper(getContext()));
        adapter.setListPageInfo(dataModel.getListPageInfo());
    }

    @Override
    protected void onItemClick(TrainListItem item) {
        // Only the item's id goes to the details screen.
        startActivityWithExtras(TrainingOrgDetailsActivity.class, TrainingOrgDetailsActivity.newArguments(item.getId()));
    }
}
