package cn.com.beldenor.pro.ui.space.base;

import butterknife.BindView;

import cn.com.beldenor.pro.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Adds the pull-to-refresh frame and the hooks that each list page fills in.
 */
public abstract class BaseSpaceListActivity extends BaseSpaceLifeCycleComponentActivity {
	@BindView(R.id.ptr_frame)
	protected PtrFrameLayout mPtrFrameLayout;

	@Override
	protected void initViews() {
		// super binds the views and reads userId before initViews2 runs.
		super.initViews();
		initViews2();
	}

	protected void autoRefreshDelayed() {
		// The refresh starts 150 ms after this call, posted through the frame.
		mPtrFrameLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPtrFrameLayout.autoRefresh(false);
			}
		}, 150);
	}

	protected abstract void onItemClick2(int index);
	protected abstract void initViews2();
	protected abstract void onRefresh();
	protected abstract void onDataLoaded();
	protected abstract void onLoadMore2();
}
