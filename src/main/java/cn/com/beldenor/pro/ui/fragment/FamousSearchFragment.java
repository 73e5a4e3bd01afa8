/*
 * Searches user roles by keyword and lists them with pull-to-refresh and load-more paging. The
 * keyword comes from the arguments set by newInstance. setupViews builds a RoleListModel for it
 * and an adapter sharing the model's page info, so pages the model loads show after
 * notifyDataSetChanged. Refresh asks for the first page and scrolling to the end asks for the
 * next, while an event-bus handler ends the refresh and updates the footer for each loaded slice
 * or failure. A first refresh starts on its own shortly after setup, and tapping a row opens that
 * user's space.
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
import cn.com.beldenor.pro.ui.activity.FamousSpaceActivity;
import cn.com.beldenor.pro.ui.viewholders.FamousListItemViewHolder;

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

public class FamousSearchFragment extends BaseFragment implements IComponentContainer {

    /**
     * Keywords travel in the argument bundle for setupViews to read; a fragment not made here has
     * no arguments, and getArguments() would be null there.
     */
    public static FamousSearchFragment newInstance(String keywords) {
        FamousSearchFragment fragment = new FamousSearchFragment();

        Bundle bundle = new Bundle();
        bundle.putString("keywords", keywords);
        fragment.setArguments(bundle);

        return fragment;
    }

    private static final String PAGE_NAME = "FamousSearchFragment";

    private static final int PAGE_SIZE = 20;

    @ResourceId(value = R.id.listview)
    private ListView listView;

    @ResourceId(value = R.id.listview_ptrframe)
    private PtrFrameLayout ptrFrame;

    @ResourceId(value = R.id.listview_container)
    private LoadMoreListViewContainer loadMoreContainer;

    private RoleListModel roleLoader;

    /**
     * Reads its rows from the page info it shares with roleLoader, set in setupViews.
     */
    private PagedListViewDataAdapter<RoleListItem> adapter;

    /**
     * Holds components added through addComponent and destroys them in onDestroy.
     */
    private LifeCycleComponentManager lifecycleManager;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_famous_search;
    }

    @Override
    protected String getPageName() {
        return PAGE_NAME;
    }

    @Override
    protected void initViews() {
        ViewInjector.inject(getRootView(), this);

        // Created before setupViews, so addComponent has a manager to delegate to if anything
        // registers during setup.
        lifecycleManager = new LifeCycleComponentManager();

        setupViews();
    }

    @Override
    protected void afterViewInflated() {

    }

    private void setupViews() {
        String keywords = getArguments().getString("keywords");
        roleLoader = new RoleListModel(5, keywords);

        adapter = new PagedListViewDataAdapter<>();
        adapter.setViewHolderClass(this, FamousListItemViewHolder.class);
        adapter.setListPageInfo(roleLoader.getListPageInfo());

        ptrFrame.setLoadingMinTime(100);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checked against listView rather than the passed content, so a pull starts a
                // refresh only when the list is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                roleLoader.queryFirstPage();
            }
        });

        // A blank 20 dp header row; it takes list position 0, which is why item clicks subtract
        // one.
        View headerMarginView = new View(getActivity());
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20));
        headerMarginView.setLayoutParams(lp);
        listView.addHeaderView(headerMarginView);

        loadMoreContainer.useDefaultFooter();
        // The empty view appears when a loaded slice leaves the page info empty.
        loadMoreContainer.setEmptyView(getString(R.string.text_empty_search),
                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_empty_search, null));
        listView.setAdapter(adapter);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                roleLoader.queryNextPage();
            }
        });

        EventBusProvider.attachHandler(this, new EventListener() {
            public void onEvent(PageSlice<RoleListItem> event) {
                // Ends any refresh, then tells the footer whether the result is empty (show the
                // empty view) and whether more pages remain (keep or stop loading) before
                // redrawing rows.
                ptrFrame.refreshComplete();
                loadMoreContainer.loadMoreFinish(
                        roleLoader.getListPageInfo().isEmpty(), roleLoader.getListPageInfo().hasMore());
                adapter.notifyDataSetChanged();
            }

            public void onEvent(FailInfo event) {
                // A failure is shown in the load-more footer with its message, and the refresh is
                // completed.
                ptrFrame.refreshComplete();
                loadMoreContainer.loadMoreError(0, event.message);
            }
        })
                .register();

        // The first load is started 150 ms after setup through autoRefresh, which runs
        // onRefreshBegin above and so goes through the same path as a manual pull.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh(false);
            }
        }, 150);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the first row is the header margin view
                if (position < 1 || position - 1 >= adapter.getCount()) {
                    return;
                }
                // Position 1 maps to adapter item 0; the header at position 0 and positions past
                // the rows return early above.
                RoleListItem item = adapter.getItem(position - 1);
                FamousSpaceActivity.start(getActivity(), item.getUserId());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null if the fragment is destroyed before initViews ran.
        if (lifecycleManager != null) {
            lifecycleManager.onDestroy();
        }
    }

    @Override
    public void addComponent(LifeCycleComponent component) {
        // Delegates to lifecycleManager, which exists only after initViews.
        lifecycleManager.addComponent(component);
    }
}
