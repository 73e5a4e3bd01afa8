/*
 * Shows the full paged grid of one user's pictures. `initListViews` creates a page model for
 * `userId` and an adapter that reads the model's page info, then sets up pull-to-refresh,
 * load-more and item clicks. `onRefresh` and `loadMoreItems` ask the model for the first or next
 * page. `onDataLoaded` reports the empty and has-more state to the load-more container, then
 * redraws the grid.
 */
package cn.com.beldenor.pro.ui.space;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.PictureListItem;
import cn.com.beldenor.pro.feed.SpacePictureListModel;
import cn.com.beldenor.pro.ui.space.base.BaseSpaceGridViewActivity;
import cn.com.beldenor.pro.ui.viewholders.SpacePictureListItemViewHolder;
import cn.com.beldenor.pro.image.ImagePreview;

import in.srain.cube.views.list.PagedListViewDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class SpacePictureListActivity extends BaseSpaceGridViewActivity {
    private static final String TAG = "SpacePictureListActivity";

    private PagedListViewDataAdapter<PictureListItem> adapter;
    private SpacePictureListModel pageLoader;

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void initTitle() {
        mTitle.setText(R.string.title_space_picture);
    }

    @Override
    protected void initListViews() {
        pageLoader = new SpacePictureListModel(userId);

        adapter = new PagedListViewDataAdapter<>();
        adapter.setViewHolderClass(this, SpacePictureListItemViewHolder.class);
        // The adapter is given the model's page info object, so pages the model loads are what the
        // grid displays.
        adapter.setListPageInfo(pageLoader.getListPageInfo());

        addGridHeader();

        initPullToRefresh();
        initLoadMore();
        mGridView.setAdapter(adapter);

        registerEvents();

        autoRefreshDelayed();
        initItemClick();
    }

    @Override
    protected void onListItemClick(int rawPosition) {
        // Builds the URL list from every picture loaded so far across pages, and uses
        // `rawPosition` directly as the preview's start index.
        List<PictureListItem> pictureListItems = adapter.getListPageInfo().getDataList();
        ArrayList<String> list = new ArrayList<>();
        for (PictureListItem pictureListItem : pictureListItems) {
            list.add(pictureListItem.getImg());
        }
        ImagePreview.show(this, list, rawPosition);
    }

    @Override
    protected void onRefresh() {
        pageLoader.queryFirstPage();
    }

    @Override
    protected void onDataLoaded() {
        // Tells the load-more container whether the list is empty and whether more pages remain,
        // before the adapter redraws the grid.
        mLoadMoreContainer.loadMoreFinish(pageLoader.getListPageInfo().isEmpty(), pageLoader.getListPageInfo().hasMore());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void loadMoreItems() {
        pageLoader.queryNextPage();
    }
}
