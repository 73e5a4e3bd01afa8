/*
 * Shows one user's pictures in a paged grid and opens a full-screen preview when a cell is tapped.
 * The list model built from the "user_id" argument shares its page info with the adapter. The
 * load-more footer asks the model for the next page, and page or failure events from the event bus
 * update the footer, redraw the grid and reset its height. A tap hands the preview the image
 * string of every loaded item, starting at the tapped position.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.AdapterView;

import cn.com.beldenor.pro.image.ImagePreview;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.PictureListItem;
import cn.com.beldenor.pro.feed.SpacePictureListModel;
import cn.com.beldenor.pro.ui.viewholders.SpacePictureListItemViewHolder;
import cn.com.beldenor.pro.util.UiHelper;

import com.brivatec.bus.EventBusProvider;
import com.brivatec.bus.EventListener;
import com.brivatec.bus.FailInfo;

import in.srain.cube.views.list.PagedListViewDataAdapter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

import java.util.ArrayList;
import java.util.List;

public class SpacePictureFragment extends BaseSpaceGridFragment {
    private static final String TAG = "SpacePictureFragment";

    private SpacePictureListModel listQuery;
    private PagedListViewDataAdapter<PictureListItem> adapter;

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onViewsReady() {
        // A missing "user_id" key gives 0, because Bundle.getLong defaults to 0.
        final long userId = getArguments().getLong("user_id");

        listQuery = new SpacePictureListModel(userId);

        adapter = new PagedListViewDataAdapter<>();
        adapter.setViewHolderClass(this, SpacePictureListItemViewHolder.class);
        // The adapter and the model hold the same page-info object, so the grid shows exactly what
        // the model has loaded so far.
        adapter.setListPageInfo(listQuery.getListPageInfo());

        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setEmptyView(getString(R.string.text_space_empty_picture),
                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_empty_list, null));
        gridView.setAdapter(adapter);

        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                listQuery.queryNextPage();
            }
        });

        EventBusProvider.attachHandler(this, new EventListener() {
            // The footer is told whether the list is empty and whether more pages exist, and
            // UiHelper resets the grid height after the redraw.
            public void onEvent(PageSlice<PictureListItem> pageInfo) {
                loadMoreContainer.loadMoreFinish(listQuery.getListPageInfo().isEmpty(), listQuery.getListPageInfo().hasMore());
                adapter.notifyDataSetChanged();
                UiHelper.setGridViewHeight(gridView, 17);
            }

            public void onEvent(FailInfo failInfo) {
                loadMoreContainer.loadMoreError(0, failInfo.message);
            }
        }).register();

        // The query follows registration so that the first page event is received.
        listQuery.queryFirstPage();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The preview list is built from every loaded item, not only the visible ones, so
                // the tapped position indexes it directly. For example, tapping the third of 30
                // loaded pictures opens the preview at index 2, with all 30 available to swipe.
                List<PictureListItem> spaceList=adapter.getListPageInfo().getDataList();
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 0; i < spaceList.size(); i++) {
                    list.add((spaceList.get(i)).getImg());
                }
                ImagePreview.show(getActivity(), list, position);

            }
        });
    }
}
