/*
 * Drives a paged list screen with pull-to-refresh. initViews binds the frame, list and load-more
 * container, and has the subclass build dataModel and adapter. It then adds the header, sends
 * pulls to first-page queries and sends footer requests to next-page queries. Bus events close
 * each request: a PageSlice finishes the refresh, sets the footer from dataModel's page info and
 * redraws. A FailInfo finishes the refresh and shows the error. A delayed auto-refresh triggers
 * the first load. Clicks are mapped past the single header before reaching the subclass.
 */
package cn.com.beldenor.pro.ui.fragment.base;

import android.support.annotation.DrawableRes;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.common.PageSlice;

import com.brivatec.bus.FailInfo;
import com.brivatec.bus.EventBusProvider;
import com.brivatec.bus.EventListener;

import in.srain.cube.views.list.PagedListDataModel;
import in.srain.cube.views.list.PagedListViewDataAdapter;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * List page with pull-to-refresh and load-more paging. Subclasses must create dataModel and
 * adapter in initAdapter, because the widgets below use them.
 */
public abstract class BaseListFragment<T> extends BaseLifeCycleComponentFragment {

    /**
     * Assigned in initAdapter. The bus handlers use both without a null check, so they must be set
     * before any event is delivered.
     */
    protected PagedListDataModel<T> dataModel;
    protected PagedListViewDataAdapter<T> adapter;

    @BindView(R.id.listview_ptrframe)
    protected PtrFrameLayout mPtrFrameLayout;

    @BindView(R.id.listview)
    protected ListView mListView;

    @BindView(R.id.listview_container)
    protected LoadMoreListViewContainer mLoadMoreContainer;

    @Override
    protected int getLayoutRes() {
        return R.layout.base_list_layout;
    }

    /**
     * Loading is started from initViews, so this hook does nothing.
     */
    @Override
    protected void afterViewInflated() {

    }

    @Override
    protected void initViews() {
        // Must precede every other step, because they all touch the bound widgets.
        ButterKnife.bind(this, getRootView());

        // Must run before setAdapter and the listener registration, which both depend on its
        // fields.
        initAdapter();

        // Older Android versions reject header views added after setAdapter, so this stays ahead
        // of setAdapter below.
        mListView.addHeaderView(getHeaderView());

        mPtrFrameLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull is allowed only when mListView is at its top, not when some other content
                // is.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (dataModel != null) {
                    // If dataModel is still null the pull starts nothing, and the frame stays
                    // refreshing until an event arrives.
                    dataModel.queryFirstPage();
                }
            }
        });

        mLoadMoreContainer.useDefaultFooter();
        mLoadMoreContainer.setLoadMoreHandler(loadMoreContainer -> {
            if (dataModel != null) {
                dataModel.queryNextPage();
            }
        });

        // Skipped unless a subclass returns both non-null text and a non-zero drawable.
        if (getEmptyText() != null && getEmptyImageRes() != 0) {
            mLoadMoreContainer.setEmptyView(getEmptyText(), ResourcesCompat.getDrawable(getResources(), getEmptyImageRes(), null));
        }

        mListView.setAdapter(adapter);

        EventBusProvider.bind(this, new EventListener() {

            public void onEvent(PageSlice<?> event) {
                mPtrFrameLayout.refreshComplete();
                // hasMore decides whether the footer offers another page. isEmpty reports an empty
                // result to the container.
                mLoadMoreContainer.loadMoreFinish(dataModel.getListPageInfo().isEmpty(), dataModel.getListPageInfo().hasMore());
                adapter.notifyDataSetChanged();
            }

            public void onEvent(FailInfo event) {
                // 请求失败处理
                mPtrFrameLayout.refreshComplete();
                mLoadMoreContainer.loadMoreError(0, event.message);
            }

        }).register();

        // Posted, so it runs after initViews has returned. The refresh calls onRefreshBegin,
        // which queries the first page.
        mPtrFrameLayout.postDelayed(() -> mPtrFrameLayout.autoRefresh(false), 150);

        // the list has a header view, so item positions are shifted by one
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // Taps on the header are ignored. With one header, position 3 maps to adapter item 2.
            // The fixed offset of one assumes exactly one header.
            if (position >= mListView.getHeaderViewsCount()) {
                onItemClick(adapter.getItem(position - 1));
            }
        });
    }

    protected abstract void onItemClick(T data);

    protected abstract void initAdapter();

    /**
     * Return non-null together with a non-zero getEmptyImageRes to show an empty view.
     */
    protected String getEmptyText() {
        return null;
    }

    @DrawableRes
    protected int getEmptyImageRes() {
        return 0;
    }
}
