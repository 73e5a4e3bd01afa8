/*
 * List screen with pull-to-refresh and load-more paging, built on the title activity. initViews
 * has the subclass create dataModel and dataAdapter, connects pull-down to queryFirstPage and the
 * load-more footer to queryNextPage, and binds the adapter to the list. A PageSlice event ends the
 * refresh, updates the footer from the model's page info and redraws the list. A FailInfo event
 * ends the refresh and passes its message to the footer. The first page is loaded by an auto
 * refresh posted 150 ms after setup.
 */
package cn.com.beldenor.pro.ui.activity.base;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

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

public abstract class BaseListActivity<T> extends BaseLifeCycleComponentTitleActivity {
    @BindView(R.id.listview) protected ListView mListView;
    @BindView(R.id.listview_ptrframe) protected PtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.listview_container) protected LoadMoreListViewContainer mLoadMoreContainer;

    /**
     * Set by initAdapter; refresh and load-more do nothing while it is null, and the PageSlice
     * handler relies on it being set.
     */
    protected PagedListDataModel<T> dataModel;
    protected PagedListViewDataAdapter<T> dataAdapter;

    protected abstract void initAdapter();

    /**
     * Receives the adapter item for the tapped row, already adjusted for the header row.
     */
    protected abstract void onItemClick(T item);

    @Override
    protected int getLayoutId() {
        return R.layout.base_list_layout_with_title;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initAdapter();
        // Added before setAdapter, which older ListView versions require for header views.
        mListView.addHeaderView(createHeaderMargin());

        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks mListView rather than the content view, so pull-to-refresh starts only
                // when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (null != dataModel) dataModel.queryFirstPage();
            }
        });

        mLoadMoreContainer.useDefaultFooter();
        mLoadMoreContainer.setLoadMoreHandler(loadMoreContainer -> {
            if (null != dataModel) dataModel.queryNextPage();
        });

        // With the defaults null and 0, no empty view is set; a subclass must override both
        // methods.
        if (null != getEmptyText() && getEmptyImageResId() != 0) {
            Drawable emptyDrawable = ResourcesCompat.getDrawable(getResources(), getEmptyImageResId(), null);
            mLoadMoreContainer.setEmptyView(getEmptyText(), emptyDrawable);
        }

        mListView.setAdapter(dataAdapter);

        EventBusProvider.bind(this, new EventListener() {
            public void onEvent(PageSlice<?> event) {
                mPtrFrameLayout.refreshComplete();
                // Empty and hasMore come from the model's page info, not from the event payload.
                boolean empty = dataModel.getListPageInfo().isEmpty();
                boolean hasMore = dataModel.getListPageInfo().hasMore();
                mLoadMoreContainer.loadMoreFinish(empty, hasMore);
                dataAdapter.notifyDataSetChanged();
            }

            public void onEvent(FailInfo event) {
                mPtrFrameLayout.refreshComplete();
                // The error code is fixed at 0; the event's message is the only detail passed.
                mLoadMoreContainer.loadMoreError(0, event.message);
            }
        }).register();

        // The auto refresh reaches onRefreshBegin, and through it queryFirstPage, 150 ms after
        // setup.
        mPtrFrameLayout.postDelayed(() -> mPtrFrameLayout.autoRefresh(false), 150);

        // the list has a header view, so positions are shifted by one
        mListView.setOnItemClickListener((parent, view, position, id) ->
                onItemClick(dataAdapter.getItem(position - 1)));
    }

    protected String getEmptyText() {
        return null;
    }

    @DrawableRes protected int getEmptyImageResId() {
        return 0;
    }
}
