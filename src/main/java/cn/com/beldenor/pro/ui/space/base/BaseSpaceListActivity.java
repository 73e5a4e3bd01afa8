/*
 * Adds a pull-to-refresh frame to the space page and defines the hooks a list page fills in.
 * initViews runs the title bar setup and then initListViews, and autoRefreshDelayed starts the
 * first refresh shortly afterwards.
 */
package cn.com.beldenor.pro.ui.space.base;

import butterknife.BindView;

import cn.com.beldenor.pro.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public abstract class BaseSpaceListActivity extends BaseSpaceLifeCycleComponentActivity {
	@BindView(R.id.ptr_frame)
	protected PtrFrameLayout mPtrFrameLayout;

	@Override
	protected void initViews() {
		// super binds the views and reads userId before initListViews runs.
		super.initViews();
		initListViews();
	}

	protected void autoRefreshDelayed() {
		// Posting to the frame runs the refresh on its UI thread 150 ms later, after initListViews
		// has returned.
		mPtrFrameLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPtrFrameLayout.autoRefresh(false);
			}
		}, 150);
	}

	/**
	 * Hooks called by the grid and list subclasses' click, refresh, load-more and event handlers.
	 */
	protected abstract void onListItemClick(int position);
	protected abstract void initListViews();
	protected abstract void onRefresh();
	protected abstract void onDataLoaded();
	protected abstract void loadMoreItems();
}
