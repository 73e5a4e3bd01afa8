/*
 * Lists the events of one user, read from the "user_id" argument, in a list with load-more paging.
 * onViewsReady creates a UserEventListModel, hands its page info to the adapter, and starts with
 * the first page. Each page or failure posted on the bus updates the load-more footer, and each
 * page also redraws the list and resizes it to its rows.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.AdapterView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.EventListItem;
import cn.com.beldenor.pro.feed.UserEventListModel;
import cn.com.beldenor.pro.ui.activity.EventDetailsActivity;
import cn.com.beldenor.pro.ui.viewholders.EventListItemViewHolder2;
import cn.com.beldenor.pro.util.UiHelper;

import com.brivatec.bus.EventBusProvider;
import com.brivatec.bus.EventListener;
import com.brivatec.bus.FailInfo;

import in.srain.cube.views.list.PagedListViewDataAdapter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * This fragment is responsible for showing the list of event published by a special user.
 */
public class SpaceEventFragment extends BaseSpaceListFragment {

    @SuppressWarnings("unused")
    private static final String TAG = "SpaceEventFragment";

    private UserEventListModel dataLoader;

    private PagedListViewDataAdapter<EventListItem> adapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_space_teachers;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onViewsReady() {

        // Reads as 0 when the argument is absent; the value is passed to the loader unchecked.
        long userId = getArguments().getLong("user_id");
        dataLoader = new UserEventListModel(userId);

        adapter = new PagedListViewDataAdapter<>();
        adapter.setViewHolderClass(this, EventListItemViewHolder2.class);
        adapter.setListPageInfo(dataLoader.getListPageInfo());

        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setEmptyView(getString(R.string.text_space_empty_event),
                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_empty_list, null));

        listView.setAdapter(adapter);

        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                dataLoader.queryNextPage();
            }
        });

        // Attached before the first query so the first page has a receiver.
        EventBusProvider.attachHandler(this, new EventListener() {

            public void onEvent(PageSlice<EventListItem> event) {
                // isEmpty switches to the empty-event view and hasMore tells the footer whether
                // more pages remain; both come from the loader's page info.
                loadMoreContainer.loadMoreFinish(
                        dataLoader.getListPageInfo().isEmpty(),
                        dataLoader.getListPageInfo().hasMore());
                adapter.notifyDataSetChanged();

                // Runs after notifyDataSetChanged so the height is measured from the updated rows.
                UiHelper.setListViewHeight(listView);
            }

            public void onEvent(FailInfo event) {
                loadMoreContainer.loadMoreError(0, event.message);
            }
        }).registerIfNeeded();

        dataLoader.queryFirstPage();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventListItem item = adapter.getItem(position);

                // The whole item is passed to the details screen, unlike the article and live
                // grids, which pass only an id.
                EventDetailsActivity.start(getActivity(), item);
            }
        });
    }

}
