/*
 * List flavour of the space page, the counterpart of the grid version. It supplies the list layout
 * and helpers a subclass calls from initListViews. They add a header margin, link pull-to-refresh
 * to onRefresh and load-more to loadMoreItems, and send item clicks to onListItemClick.
 * registerEvents reacts to a PageSlice by ending the refresh and calling onDataLoaded, and to a
 * FailInfo by ending the refresh and showing a load-more error.
 */
package cn.com.beldenor.pro.ui.space.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.common.PageSlice;

import com.brivatec.bus.FailInfo;
import com.brivatec.bus.EventBusProvider;
import com.brivatec.bus.EventListener;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public abstract class BaseSpaceListViewActivity extends BaseSpaceListActivity {

	@BindView(R.id.listview)
	protected ListView mListView;

	@BindView(R.id.listview_container)
	protected LoadMoreListViewContainer mLoadMoreContainer;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_space_listview;
	}

	protected void addListHeader() {
		// The margin view from createHeaderMargin becomes the first row of the list.
		mListView.addHeaderView(createHeaderMargin());
	}

	protected void initPullToRefresh(){
		mPtrFrameLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A pull starts a refresh only when the list itself can be pulled down, checked
				// against mListView rather than the content view passed in.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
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
				mPtrFrameLayout.refreshComplete();
				// A failure shows error code 0 with the failure message in the load-more footer.
				mLoadMoreContainer.loadMoreError(0, e.message);
			}
		}).register();
	}

	protected void initItemClick() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onListItemClick(position);
			}
		});
	}
}
