/*
 * Shows paged school search results for a keyword string, with pull-to-refresh and load-more on a
 * list. setupViews builds a RoleListModel loader, hands its page info to the adapter, and wires
 * pull refresh to the first page and load-more to the next page. Results and failures arrive
 * through the event bus listener, which ends the refresh and load-more states and redraws the
 * list.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.RoleListItem;
import cn.com.beldenor.pro.feed.RoleListModel;
import cn.com.beldenor.pro.ui.activity.SchoolSpaceActivity;
import cn.com.beldenor.pro.ui.viewholders.SchoolListItemViewHolder;

import com.brivatec.bus.EventBusProvider;
import com.brivatec.bus.EventListener;
import com.brivatec.bus.FailInfo;
import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.app.lifecycle.IComponentContainer;
import in.srain.cube.app.lifecycle.LifeCycleComponent;
import in.srain.cube.app.lifecycle.LifeCycleComponentManager;
import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.list.PagedListViewDataAdapter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class SchoolSearchFragment extends BaseFragment implements IComponentContainer {

    private static final String TAG = "SchoolSearchFragment";

    private static final int PAGE_SIZE = 20;

    @ResourceId(R.id.listview)
    private ListView listView;
    @ResourceId(R.id.listview_ptrframe)
    private PtrFrameLayout ptrFrame;
    @ResourceId(R.id.listview_container)
    private LoadMoreListViewContainer loadMoreContainer;

    private RoleListModel searchLoader;
    private PagedListViewDataAdapter<RoleListItem> adapter;

    private LifeCycleComponentManager componentManager;

    /**
     * The keywords are kept only in the arguments bundle under "keywords"; setupViews reads them
     * back under the same key, so both places must change together.
     */
    public static SchoolSearchFragment newInstance(String keywords) {
        SchoolSearchFragment fragment = new SchoolSearchFragment();
        Bundle args = new Bundle();
        args.putString("keywords", keywords);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_school_search;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void initViews() {
        // Views must be injected before setupViews runs, because setupViews uses listView,
        // ptrFrame and loadMoreContainer straight away.
        ViewInjector.inject(getRootView(), this);

        // The manager is created here and nowhere else, so addComponent only works after initViews
        // has run, and onDestroy checks for null for the same reason.
        componentManager = new LifeCycleComponentManager();

        setupViews();
    }

    @Override
    protected void afterViewInflated() {
    }

    private void setupViews() {

        String keywords = getArguments().getString("keywords");
        // The adapter below reads its rows from this loader's page info, so the loader has to
        // exist before the adapter is configured.
        searchLoader = new RoleListModel(6, keywords);

        adapter = new PagedListViewDataAdapter<>();
        adapter.setViewHolderClass(this, SchoolListItemViewHolder.class);
        adapter.setListPageInfo(searchLoader.getListPageInfo());

        ptrFrame.setLoadingMinTime(100);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list is scrolled to its top; the check runs on
                // listView rather than on the passed content view.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                searchLoader.queryFirstPage();
            }
        });

        View headerMarginView = new View(getActivity());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
        // The spacer header is added before setAdapter, which older Android versions require for
        // header views. It also shifts every row down by one position, and the click listener
        // below corrects for that.
        listView.addHeaderView(headerMarginView);

        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setEmptyView(getString(R.string.text_empty_search),
                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_empty_search, null));

        listView.setAdapter(adapter);

        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                searchLoader.queryNextPage();
            }
        });

        EventBusProvider.attachHandler(this, new EventListener() {

            public void onEvent(PageSlice<RoleListItem> event) {
                // Ends any running pull refresh. It then reports the loader's page state, not the
                // event's, to the container: isEmpty selects the empty-search view and hasMore
                // says whether another page can be loaded.
                ptrFrame.refreshComplete();

                loadMoreContainer.loadMoreFinish(
                        searchLoader.getListPageInfo().isEmpty(),
                        searchLoader.getListPageInfo().hasMore()
                );

                adapter.notifyDataSetChanged();
            }

            public void onEvent(FailInfo event) {
                // A failure also ends the refresh, so the header does not stay in its loading
                // state, and the failure message is shown in the load-more footer.
                ptrFrame.refreshComplete();
                loadMoreContainer.loadMoreError(0, event.message);
            }
        }).registerIfNeeded();

        // This auto refresh is the only place the first page is requested. It fires onRefreshBegin
        // 150 ms later, after the setup and bus registration above are done.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh(false);
            }
        }, 150);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list has a margin header view at position 0
                if (position < 1) {
                    return;
                }
                // Example: tapping the first school row gives position 1, which maps to adapter
                // index 0.
                RoleListItem item = adapter.getItem(position - 1);

                SchoolSpaceActivity.start(getActivity(), item.getUserId());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (componentManager != null) {
            componentManager.onDestroy();
        }
    }

    @Override
    public void addComponent(LifeCycleComponent component) {
        componentManager.addComponent(component);
    }
}
