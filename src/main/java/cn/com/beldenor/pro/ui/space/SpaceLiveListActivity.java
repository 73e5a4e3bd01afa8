/*
 * Shows one user's live broadcasts as a paged grid. initListViews creates the model for userId and
 * an adapter reading its page info, then adds the header, refresh, load-more and click handling
 * and schedules a delayed first refresh. onRefresh and loadMoreItems query the first or next page.
 * onDataLoaded updates the load-more state and redraws the grid. A tapped cell opens the live
 * player by id.
 */
package cn.com.beldenor.pro.ui.space;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.PersonalLiveInfo;
import cn.com.beldenor.pro.feed.UserLiveListModel;
import cn.com.beldenor.pro.ui.activity.LivePlayerActivity;
import cn.com.beldenor.pro.ui.space.base.BaseSpaceGridViewActivity;
import cn.com.beldenor.pro.ui.viewholders.SpaceLiveListItemViewHolder;

import in.srain.cube.views.list.PagedListViewDataAdapter;

/**
 * 用户的直播列表
 */
public class SpaceLiveListActivity extends BaseSpaceGridViewActivity {
	private static final String TAG = "SpaceLiveListActivity";
	private UserLiveListModel listModel;
	private PagedListViewDataAdapter<PersonalLiveInfo> adapter;

	@Override
	protected String getPageName() {
		return TAG;
	}

	@Override
	protected void initTitle() {
		mTitle.setText(R.string.title_space_live);
	}

	@Override
	protected void initListViews() {
		listModel = new UserLiveListModel(userId);
		adapter = new PagedListViewDataAdapter<>();
		adapter.setViewHolderClass(this, SpaceLiveListItemViewHolder.class);
		adapter.setListPageInfo(listModel.getListPageInfo());
		addGridHeader();
		initPullToRefresh();
		initLoadMore();
		mGridView.setAdapter(adapter);
		registerEvents();
		autoRefreshDelayed();
		initItemClick();
	}

	@Override
	protected void onListItemClick(int position) {
		// The tapped item's id opens the player; the position is used without a header offset.
		LivePlayerActivity.start(this, adapter.getItem(position).getId());
	}

	@Override
	protected void onRefresh() {
		listModel.queryFirstPage();
	}

	@Override
	protected void onDataLoaded() {
		mLoadMoreContainer.loadMoreFinish(listModel.getListPageInfo().isEmpty(),
				listModel.getListPageInfo().hasMore());
		// Redrawn after the load-more state is set, so the footer and the cells reflect the same
		// page.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void loadMoreItems() {
		listModel.queryNextPage();
	}
}
