/*
 * Shows a user's pictures as a paged grid and opens a swipeable preview on a tapped picture. The
 * user id comes from the "user_id" extra. It builds a SpacePictureListModel, and the adapter
 * renders pages from the model's own page info.
 */
package cn.com.beldenor.pro.ui.training.org;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.PictureListItem;
import cn.com.beldenor.pro.image.ImagePreview;
import cn.com.beldenor.pro.feed.SpacePictureListModel;
import cn.com.beldenor.pro.ui.activity.base.BaseGridActivity;
import cn.com.beldenor.pro.ui.viewholders.ContextWrapper;
import cn.com.beldenor.pro.ui.viewholders.PictureListViewHolder;

import in.srain.cube.views.list.PagedListViewDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class PictureListActivity extends BaseGridActivity<PictureListItem> {
    private static final String TAG = "PictureListActivity";

    /**
     * This is the same key OrgResourcesFragment uses, so the bundle that fragment forwards
     * supplies this value directly.
     */
    private static final String EXTRA_USER_ID = "user_id";


    @Override
    protected int getLayoutId() {
        return R.layout.base_grid_layout_with_title_2;
    }


    @Override
    protected String getTitleText() {
        return getString(R.string.title_picture_list);
    }


    @Override
    protected String getPageName() {
        return TAG;
    }


    @Override
    protected void initAdapter() {
        // A missing value defaults to 0, and 0 is passed to the model unchanged.
        long userId = getIntent().getExtras().getLong(EXTRA_USER_ID, 0);

        dataModel = new SpacePictureListModel(userId);

        dataAdapter = new PagedListViewDataAdapter<>();
        dataAdapter.setViewHolderClass(this, PictureListViewHolder.class, new ContextWrapper(this));
        // The adapter and the model share one page info, so items loaded through the model are
        // what the adapter shows.
        dataAdapter.setListPageInfo(dataModel.getListPageInfo());
    }


    @Override
    protected void onItemClick(int position, PictureListItem itemData) {
        // The list spans all pages loaded so far. The tapped grid position therefore maps to the
        // same index in the preview list.
        List<PictureListItem> dataList = dataAdapter.getListPageInfo().getDataList();
        ArrayList<String> newList = new ArrayList<>();
        for (PictureListItem pic : dataList) {
            newList.add(pic.getImg());
        }

        ImagePreview.show(this, newList, position);
    }

}
