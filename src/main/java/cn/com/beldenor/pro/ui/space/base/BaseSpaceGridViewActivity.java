/*
 * Grid flavour of the space list page: supplies the grid layout plus helpers a subclass calls from
 * initListViews. They add a header margin, link pull-to-refresh to onRefresh and load-more to
 * loadMoreItems, and send item clicks to onListItemClick. registerEvents listens on the event bus:
 * a PageSlice ends the refresh and calls onDataLoaded, while a FailInfo shows a load-more error
 * and ends the refresh.
 */
package cn.com.beldenor.pro.ui.space.base;

import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.common.PageSlice;

import com.brivatec.bus.FailInfo;
import com.brivatec.bus.EventBusProvider;
import com.brivatec.bus.EventListener;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public abstract class BaseSpaceGridViewActivity extends BaseSpaceListActivity {

	@BindView(R.id.gridview)
	protected GridViewWithHeaderAndFooter mGridView;

	@BindView(R.id.gridview_container)
	protected LoadMoreGridViewContainer mLoadMoreContainer;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_space_gridview;
	}

	protected void addGridHeader() {
		mGridView.addHeaderView(createHeaderMargin());
	}

	protected void initPullToRefresh(){
		mPtrFrameLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A pull starts a refresh only when the grid itself can be pulled down, checked
				// against mGridView rather than the content view passed in.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, mGridView, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				onRefresh();
			}
		});
	}

	protected void initLoadMore(){
		mLoadMoreContainer.useDefaultFooter();
		mLoadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				loadMoreItems();
			}
		});
	}

	protected void registerEvents(){
		EventBusProvider.bind(this, new EventListener() {
			// These onEvent methods are called by the bus, not by this code, so the unused warning
			// is suppressed.
			@SuppressWarnings("unused")
			public void onEvent(PageSlice<?> e) {
				// Every page, first or next, ends the pull-to-refresh state before the subclass
				// updates the list.
				mPtrFrameLayout.refreshComplete();
				onDataLoaded();
			}

			@SuppressWarnings("unused")
			public void onEvent(FailInfo e) {
				// A failure shows error code 0 with the failure message in the load-more footer.
				mLoadMoreContainer.loadMoreError(0, e.message);
				mPtrFrameLayout.refreshComplete();
			}
		}).register();
	}

	protected void initItemClick() {
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onListItemClick(position);
			}
		});
	}
}
