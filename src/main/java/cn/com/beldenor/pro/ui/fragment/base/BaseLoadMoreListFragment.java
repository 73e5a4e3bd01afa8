/*
 * Runs a paged list without pull-to-refresh. initViews binds the list and its load-more container
 * and has the subclass build dataModel and adapter. It wires the footer to next-page queries,
 * registers bus handlers that update the footer and the list, then queries the first page at once.
 */
package cn.com.beldenor.pro.ui.fragment.base;

import android.support.annotation.DrawableRes;
import android.support.v4.content.res.ResourcesCompat;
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

/**
 * List with load-more paging but no pull-to-refresh. The first page is requested directly at the
 * end of initViews.
 */
public abstract class BaseLoadMoreListFragment<T> extends BaseLifeCycleComponentFragment {

    protected PagedListDataModel<T> dataModel;
    protected PagedListViewDataAdapter<T> adapter;

    @BindView(R.id.listview)
    protected ListView mListView;

    @BindView(R.id.listview_container)
    protected LoadMoreListViewContainer mLoadMoreContainer;

    @Override
    protected int getLayoutRes() {
        return R.layout.base_load_more_list_layout;
    }

    /**
     * Nothing happens after inflation; all setup is in initViews.
     */
    @Override
    protected void afterViewInflated() {

    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this, getRootView());

        // Builds dataModel and adapter before the widgets below are wired to them.
        initAdapter();

        mLoadMoreContainer.useDefaultFooter();
        mLoadMoreContainer.setLoadMoreHandler(loadMoreContainer -> {
            if (dataModel != null) {
                dataModel.queryNextPage();
            }
        });

        if (getEmptyText() != null && getEmptyImageRes() != 0) {
            mLoadMoreContainer.setEmptyView(getEmptyText(), ResourcesCompat.getDrawable(getResources(), getEmptyImageRes(), null));
        }

        mListView.setAdapter(adapter);

        EventBusProvider.bind(this, new EventListener() {

            public void onEvent(PageSlice<?> event) {
                // With no refresh frame there is nothing to complete; only the footer and the list
                // are updated.
                mLoadMoreContainer.loadMoreFinish(dataModel.getListPageInfo().isEmpty(), dataModel.getListPageInfo().hasMore());
                adapter.notifyDataSetChanged();
            }

            public void onEvent(FailInfo event) {
                // 请求失败处理
                mLoadMoreContainer.loadMoreError(0, event.message);
            }

        }).register();

        // Issued after the listener is registered, so a result delivered right away is still
        // handled. There is no delay here, unlike the pull-to-refresh lists.
        if (dataModel != null) {
            dataModel.queryFirstPage();
        }

        // No header is added in this class, so the click position is used directly as the adapter
        // index.
        mListView.setOnItemClickListener((parent, view, position, id) -> onItemClick(adapter.getItem(position)));
    }

    protected abstract void onItemClick(T data);

    protected abstract void initAdapter();

    protected String getEmptyText() {
        return null;
    }

    @DrawableRes
    protected int getEmptyImageRes() {
        return 0;
    }
}
