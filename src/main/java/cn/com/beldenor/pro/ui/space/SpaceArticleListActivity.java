/*
 * Shows one user's articles as a paged grid. initListViews builds the model for userId and an
 * adapter that reads the model's page info. It then wires the header, pull-to-refresh, load-more
 * and clicks, and asks for a delayed first refresh. onRefresh and loadMoreItems request the first
 * and next page. onDataLoaded then passes the empty and has-more flags to the load-more container
 * and redraws the grid. A tapped cell opens the article by its id.
 */
package cn.com.beldenor.pro.ui.space;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.ArticleListItem;
import cn.com.beldenor.pro.feed.SpaceArticleListModel;
import cn.com.beldenor.pro.ui.activity.ArticleDetailsActivity;
import cn.com.beldenor.pro.ui.space.base.BaseSpaceGridViewActivity;
import cn.com.beldenor.pro.ui.viewholders.SpaceArticleListItemViewHolder;

import in.srain.cube.views.list.PagedListViewDataAdapter;

/**
 * 用户的文章列表
 */
public class SpaceArticleListActivity extends BaseSpaceGridViewActivity {
	private static final String TAG = "SpaceArticleListActivity";
	private SpaceArticleListModel listModel;
	private PagedListViewDataAdapter<ArticleListItem> adapter;

	@Override
	protected String getPageName() {
		return TAG;
	}

	@Override
	protected void initTitle() {
		mTitle.setText(R.string.title_space_article);
	}

	@Override
	protected void initListViews() {
		listModel = new SpaceArticleListModel(userId);
		adapter = new PagedListViewDataAdapter<>();
		adapter.setViewHolderClass(this, SpaceArticleListItemViewHolder.class);
		// The adapter and the model share one page info, so pages loaded by the model show up once
		// notifyDataSetChanged is called.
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
		// The position is used as is, with no offset for the grid header.
		ArticleDetailsActivity.start(this, adapter.getItem(position).getId());
	}

	@Override
	protected void onRefresh() {
		listModel.queryFirstPage();
	}

	@Override
	protected void onDataLoaded() {
		// Both flags are read from the model after every load, first page or next.
		mLoadMoreContainer.loadMoreFinish(listModel.getListPageInfo().isEmpty(),
				listModel.getListPageInfo().hasMore());
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void loadMoreItems() {
		listModel.queryNextPage();
	}
}
