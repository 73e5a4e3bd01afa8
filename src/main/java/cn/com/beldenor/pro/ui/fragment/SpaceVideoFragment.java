/*
 * Shows one user's videos in a paged grid and opens the video detail screen when a cell is tapped.
 * The model built from the "user_id" argument shares its page info with the adapter, and the
 * load-more footer pulls further pages from it. Page or failure events from the event bus set the
 * footer state, redraw the grid and reset its height. The first page is queried only after the
 * handler is registered.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.AdapterView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.VideoListItem;
import cn.com.beldenor.pro.feed.VideoListModel;
import cn.com.beldenor.pro.ui.activity.VideoDetailsActivity;
import cn.com.beldenor.pro.ui.viewholders.RecommendVideoListItemViewHolder;
import cn.com.beldenor.pro.util.UiHelper;

import com.brivatec.bus.EventBusProvider;
import com.brivatec.bus.EventListener;
import com.brivatec.bus.FailInfo;

import in.srain.cube.views.list.PagedListViewDataAdapter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

public class SpaceVideoFragment extends BaseSpaceGridFragment {
    private static final String TAG = "SpaceVideoFragment";

    private VideoListModel listQuery;
    private PagedListViewDataAdapter<VideoListItem> adapter;

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onViewsReady() {
        final long userId = getArguments().getLong("user_id");

        listQuery = new VideoListModel(userId);

        adapter = new PagedListViewDataAdapter<>();
        adapter.setViewHolderClass(this, RecommendVideoListItemViewHolder.class);
        // The adapter reads the model's own page-info object, so loaded videos show once
        // notifyDataSetChanged runs.
        adapter.setListPageInfo(listQuery.getListPageInfo());

        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setEmptyView(getString(R.string.text_space_empty_video),
                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_empty_list, null));

        gridView.setAdapter(adapter);

        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                listQuery.queryNextPage();
            }
        });

        EventBusProvider.attachHandler(this, new EventListener() {
            public void onEvent(PageSlice<VideoListItem> pageInfo) {
                // The empty and has-more flags come from the shared page info; the grid height is
                // then reset through UiHelper.
                loadMoreContainer.loadMoreFinish(listQuery.getListPageInfo().isEmpty(), listQuery.getListPageInfo().hasMore());
                adapter.notifyDataSetChanged();
                UiHelper.setGridViewHeight(gridView, 17);
            }

            public void onEvent(FailInfo failInfo) {
                loadMoreContainer.loadMoreError(0, failInfo.message);
            }
        }).register();

        listQuery.queryFirstPage();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item itself, not just its id, is passed to the detail screen.
                VideoListItem videoListItem = adapter.getItem(position);
                VideoDetailsActivity.launch(getActivity(), videoListItem);
            }
        });
    }
}
