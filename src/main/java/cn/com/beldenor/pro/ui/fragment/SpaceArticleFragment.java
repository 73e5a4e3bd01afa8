/*
 * Lists the articles of one user, given by the "user_id" argument, in a grid with load-more
 * paging. onViewsReady builds a SpaceArticleListModel, hands its page info to the adapter, and
 * requests pages. The bus listener then updates the load-more state, redraws the grid and resizes
 * it to fit its content.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.AdapterView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.ArticleListItem;
import cn.com.beldenor.pro.feed.SpaceArticleListModel;
import cn.com.beldenor.pro.ui.activity.ArticleDetailsActivity;
import cn.com.beldenor.pro.ui.viewholders.SpaceArticleListItemViewHolder;
import cn.com.beldenor.pro.util.UiHelper;

import com.brivatec.bus.EventBusProvider;
import com.brivatec.bus.EventListener;
import com.brivatec.bus.FailInfo;

import in.srain.cube.views.list.PagedListViewDataAdapter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * This fragment is responsible for showing the list of article published by a special user.
 */
public class SpaceArticleFragment extends BaseSpaceGridFragment {

    @SuppressWarnings("unused")
    private static final String TAG = "SpaceArticleFragment";

    private SpaceArticleListModel dataLoader;

    private PagedListViewDataAdapter<ArticleListItem> adapter;

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onViewsReady() {
        // A missing "user_id" argument reads as 0.
        long userId = getArguments().getLong("user_id");
        dataLoader = new SpaceArticleListModel(userId);

        adapter = new PagedListViewDataAdapter<>();
        adapter.setViewHolderClass(this, SpaceArticleListItemViewHolder.class);
        adapter.setListPageInfo(dataLoader.getListPageInfo());

        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setEmptyView(getString(R.string.text_space_empty_article),
                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_empty_list, null));

        gridView.setAdapter(adapter);

        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                dataLoader.queryNextPage();
            }
        });

        // The listener is registered before queryFirstPage below, so it is in place when the first
        // page's result is posted.
        EventBusProvider.attachHandler(this, new EventListener() {

            public void onEvent(PageSlice<ArticleListItem> event) {
                // Uses the loader's page info rather than the event: isEmpty shows the
                // empty-article view set above, and hasMore tells the footer whether another page
                // exists.
                loadMoreContainer.loadMoreFinish(
                        dataLoader.getListPageInfo().isEmpty(),
                        dataLoader.getListPageInfo().hasMore());
                adapter.notifyDataSetChanged();

                // Called after notifyDataSetChanged so the height is computed from the updated
                // rows.
                UiHelper.setGridViewHeight(gridView, 17);
            }

            public void onEvent(FailInfo event) {
                // A failure shows its message in the load-more footer; no retry is started here.
                loadMoreContainer.loadMoreError(0, event.message);
            }
        }).registerIfNeeded();

        dataLoader.queryFirstPage();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as the adapter index, with no header offset.
                ArticleListItem item = adapter.getItem(position);

                ArticleDetailsActivity.start(getActivity(), item.getId());
            }
        });
    }

}
