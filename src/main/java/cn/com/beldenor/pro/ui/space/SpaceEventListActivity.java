/*
 * Shows one user's events as a paged list below a header row. initListViews builds the model for
 * userId and an adapter reading the model's page info. It then adds the header and wires refresh,
 * load-more and clicks before a delayed first refresh. onRefresh and loadMoreItems ask the model
 * for the first or next page. onDataLoaded updates the load-more container with the empty and
 * has-more flags and redraws the list. A tapped row opens the event's details with the whole item.
 */
package cn.com.beldenor.pro.ui.space;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.EventListItem;
import cn.com.beldenor.pro.feed.UserEventListModel;
import cn.com.beldenor.pro.ui.activity.EventDetailsActivity;
import cn.com.beldenor.pro.ui.space.base.BaseSpaceListViewActivity;
import cn.com.beldenor.pro.ui.viewholders.EventListItemViewHolder2;

import in.srain.cube.views.list.PagedListViewDataAdapter;

/**
 * 用户的赛事列表
 */
public class SpaceEventListActivity extends BaseSpaceListViewActivity {
	private static final String TAG = "SpaceEventListActivity";
	private UserEventListModel listModel;
	private PagedListViewDataAdapter<EventListItem> adapter;

	@Override
	protected String getPageName() {
		return TAG;
	}

	@Override
	protected void initTitle() {
		mTitle.setText(R.string.title_space_event);
	}

	@Override
	protected void initListViews() {
		listModel = new UserEventListModel(userId);
		adapter = new PagedListViewDataAdapter<>();
		adapter.setViewHolderClass(this, EventListItemViewHolder2.class);
		adapter.setListPageInfo(listModel.getListPageInfo());
		// This header is the row that onListItemClick steps over when it maps a position to an
		// item.
		addListHeader();
		initPullToRefresh();
		initLoadMore();
		// The header is added before the adapter is set, the order ListView has required on older
		// Android versions.
		mListView.setAdapter(adapter);
		registerEvents();
		autoRefreshDelayed();
		initItemClick();
	}

	@Override
	protected void onListItemClick(int position) {
		// The list has a header row, so the item is one position before the row.
		EventDetailsActivity.start(this, adapter.getItem(position - 1));
	}

	@Override
	protected void onRefresh() {
		listModel.queryFirstPage();
	}

	@Override
	protected void onDataLoaded() {
		// The container is told after each load whether there are no items at all and whether
		// another page exists.
		mLoadMoreContainer.loadMoreFinish(listModel.getListPageInfo().isEmpty(),
				listModel.getListPageInfo().hasMore());
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void loadMoreItems() {
		listModel.queryNextPage();
	}
}
