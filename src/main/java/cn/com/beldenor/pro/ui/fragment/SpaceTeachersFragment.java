/*
 * Lists the teachers of one user's space and opens a teacher's space when a row is tapped. The
 * model built from the "user_id" argument owns the page info the adapter reads, and the load-more
 * footer asks it for further pages. Page or failure events from the event bus update the footer,
 * redraw the rows and reset the list height. The first page is requested only after the event
 * handler is registered.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.AdapterView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.RoleListItem;
import cn.com.beldenor.pro.data.TeacherListItem;
import cn.com.beldenor.pro.feed.TeacherListModel;
import cn.com.beldenor.pro.ui.activity.FamousSpaceActivity;
import cn.com.beldenor.pro.ui.viewholders.TeacherListItemViewHolder;
import cn.com.beldenor.pro.util.UiHelper;

import com.brivatec.bus.EventBusProvider;
import com.brivatec.bus.EventListener;
import com.brivatec.bus.FailInfo;

import in.srain.cube.views.list.PagedListViewDataAdapter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * 师资FRAGMENT
 *
 */
public class SpaceTeachersFragment extends BaseSpaceListFragment {

    private static final String TAG = "SpaceTeachersFragment";

    private TeacherListModel listQuery;
    private PagedListViewDataAdapter<TeacherListItem> adapter;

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
        // Bundle.getLong gives 0 when "user_id" is absent.
        final long userId = getArguments().getLong("user_id");

        listQuery = new TeacherListModel(userId);

        adapter = new PagedListViewDataAdapter<>();
        adapter.setViewHolderClass(this, TeacherListItemViewHolder.class);
        // Sharing the model's page-info object means rows appear as soon as notifyDataSetChanged
        // runs after a page event.
        adapter.setListPageInfo(listQuery.getListPageInfo());

        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setEmptyView(getString(R.string.text_space_empty_teachers),
                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_empty_list, null));

        listView.setAdapter(adapter);

        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                listQuery.queryNextPage();
            }
        });

        EventBusProvider.attachHandler(this, new EventListener() {
            public void onEvent(PageSlice<RoleListItem> pageInfo) {
                // The footer receives the empty and has-more flags from the shared page info, not
                // from the event's own slice, and then the list height is recomputed.
                loadMoreContainer.loadMoreFinish(listQuery.getListPageInfo().isEmpty(), listQuery.getListPageInfo().hasMore());
                adapter.notifyDataSetChanged();
                UiHelper.setListViewHeight(listView);
            }

            public void onEvent(FailInfo failInfo) {
                // A failed load shows the failure message in the footer, with 0 as the error code.
                loadMoreContainer.loadMoreError(0, failInfo.message);
            }
        }).register();

        listQuery.queryFirstPage();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position goes straight to adapter.getItem, and that teacher's user id
                // opens the famous-space screen.
                TeacherListItem teacherListItem = adapter.getItem(position);
                FamousSpaceActivity.start(getActivity(), teacherListItem.getUserId());
            }
        });
    }
}
