/*
 * Shows one user's videos in a paged grid with pull-to-refresh and load-more. initListViews builds
 * a VideoListModel for the user ID and an adapter that reads the model's page info, then calls the
 * base helpers and schedules a first refresh. Pulling down runs queryFirstPage and reaching the
 * end runs queryNextPage. Each loaded page arrives through the base class's event listener in
 * onDataLoaded, which updates the footer and redraws the grid.
 */
package cn.com.beldenor.pro.ui.space;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.feed.VideoListModel;
import cn.com.beldenor.pro.data.VideoListItem;
import cn.com.beldenor.pro.ui.activity.VideoDetailsActivity;
import cn.com.beldenor.pro.ui.space.base.BaseSpaceGridViewActivity;
import cn.com.beldenor.pro.ui.viewholders.RecommendVideoListItemViewHolder;

import in.srain.cube.views.list.PagedListViewDataAdapter;

/**
 * 用户的视频列表
 */
public class SpaceVideoListActivity extends BaseSpaceGridViewActivity {
	private static final String TAG = "SpaceVideoListActivity";
	private VideoListModel listModel;
	private PagedListViewDataAdapter<VideoListItem> adapter;

	@Override
	protected String getPageName() {
		return TAG;
	}

	@Override
	protected void initTitle() {
		mTitle.setText(R.string.title_space_video);
	}

	@Override
	protected void initListViews() {
        // 参数：用户ID
        listModel = new VideoListModel(userId);
        adapter = new PagedListViewDataAdapter<>();
        adapter.setViewHolderClass(this, RecommendVideoListItemViewHolder.class);
        // The adapter takes its items from the model's page info object, so it sees whatever pages
        // the model has loaded.
        adapter.setListPageInfo(listModel.getListPageInfo());
        addGridHeader();
        initPullToRefresh();
        initLoadMore();
        mGridView.setAdapter(adapter);
        // Listeners are registered before the delayed refresh is scheduled, so the first query's
        // result event has a receiver.
        registerEvents();
        autoRefreshDelayed();
        initItemClick();
	}

	@Override
	protected void onListItemClick(int position) {
		VideoDetailsActivity.start(this, adapter.getItem(position));
	}

	@Override
	protected void onRefresh() {
		listModel.queryFirstPage();
	}

	@Override
	protected void onDataLoaded() {
		// The first argument tells the footer whether the list holds no items, the second whether
		// another page can be requested.
		mLoadMoreContainer.loadMoreFinish(listModel.getListPageInfo().isEmpty(),
				listModel.getListPageInfo().hasMore());
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void loadMoreItems() {
		listModel.queryNextPage();
	}
}
