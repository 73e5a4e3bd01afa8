/*
 * Shows role search results for one keyword in a grid with pull-to-refresh and load-more paging.
 * newInstance stores the keyword in the arguments, and initViews binds the views and calls
 * initList, which builds a RoleListModel for that keyword and an adapter that shares the model's
 * page info. A pull-down asks the model for the first page, and reaching the grid's end asks for
 * the next one. Bus events for a loaded page or a failure stop the spinners and redraw. A refresh
 * starts on its own shortly after setup, and tapping a cell opens StarSpaceActivity for that
 * item's user.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.RoleListItem;
import cn.com.beldenor.pro.feed.RoleListModel;
import cn.com.beldenor.pro.ui.activity.StarSpaceActivity;
import cn.com.beldenor.pro.ui.viewholders.StarListItemViewHolder;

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
import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.list.PagedListViewDataAdapter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Implements IComponentContainer so that lifecycle components added to this fragment receive its
 * onDestroy through lifeCycleManager.
 */
public class StarSearchFragment extends BaseFragment implements IComponentContainer {

    /**
     * Serves as the page name returned to the base class and as the analytics page key in onResume
     * and onPause.
     */
    private static final String TAG = "StarSearchFragment";
    private static final int PAGE_SIZE = 20;

    private static final int LIST_TYPE = 18;

    @ResourceId(R.id.gridview)
    private GridViewWithHeaderAndFooter gridView;

    @ResourceId(R.id.gridview_ptrframe)
    private PtrFrameLayout ptrFrame;

    @ResourceId(R.id.gridview_container)
    private LoadMoreGridViewContainer loadMoreContainer;

    /**
     * Source of result pages; its ListPageInfo is the object the adapter is given, so the adapter
     * shows what the loader has collected.
     */
    private RoleListModel loader;

    private PagedListViewDataAdapter<RoleListItem> adapter;

    private LifeCycleComponentManager lifeCycleManager;

    /**
     * The keyword is kept in the argument bundle under "keywords", which Android keeps when it
     * recreates the fragment. initList reads it back, so the fragment must be created here;
     * otherwise getArguments() is null.
     */
    public static StarSearchFragment newInstance(String keywords) {
        StarSearchFragment fragment = new StarSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keywords", keywords);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_star_search;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void initViews() {
        // Fills the @ResourceId fields from the root view, which must happen before initList
        // because initList uses all three views.
        ViewInjector.inject(getRootView(), this);
        // Created here, so addComponent only works after initViews; onDestroy checks for null in
        // case this never ran.
        lifeCycleManager = new LifeCycleComponentManager();
        initList();
    }

    @Override
    protected void afterViewInflated() {

    }

    private void initList() {
        String keywords = getArguments().getString("keywords");
        loader = new RoleListModel(LIST_TYPE, 0, keywords);
        adapter = new PagedListViewDataAdapter<RoleListItem>();

        adapter.setViewHolderClass(this, StarListItemViewHolder.class);
        // The adapter gets the loader's page info object, which lets notifyDataSetChanged in the
        // bus handler show newly loaded pages.
        adapter.setListPageInfo(loader.getListPageInfo());

        // 设置下拉刷新view
        ptrFrame.setLoadingMinTime(100);
        // Whether a pull may start is judged on the grid itself rather than on the frame's content
        // view. Any refresh, whether manual or from autoRefresh below, reloads from the first
        // page.
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, gridView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loader.queryFirstPage();
            }
        });

        // A blank header row 20 dp high gives the grid top spacing; dp2px converts it to pixels,
        // for example 40 px at screen density 2.
        View headerMarginView = new View(getActivity());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
        gridView.addHeaderView(headerMarginView);

        loadMoreContainer.useDefaultFooter();
        // Registers the empty-search text and icon with the load-more container, which is told
        // after each page whether the list is empty.
        loadMoreContainer.setEmptyView(getString(R.string.text_empty_search),
          ResourcesCompat.getDrawable(getResources(), R.drawable.ic_empty_search, null));

        gridView.setAdapter(adapter);

        // Reaching the end of the grid asks the loader for the next page, and the result comes
        // back through the same bus handler as a refresh.
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loader.queryNextPage();
            }
        });

        // The two onEvent methods are chosen by event type. The PageSlice payload is not read: the
        // footer state comes from the loader's page info. Both paths end the refresh spinner, so a
        // failed first load does not leave it spinning.
        EventBusProvider.attachHandler(this, new EventListener() {
            public void onEvent(PageSlice<RoleListItem> event) {
                ptrFrame.refreshComplete();
                loadMoreContainer.loadMoreFinish(loader.getListPageInfo().isEmpty(), loader.getListPageInfo().hasMore());
                adapter.notifyDataSetChanged();
            }

            public void onEvent(FailInfo event) {
                ptrFrame.refreshComplete();
                // Shows the failure in the load-more footer with code 0 and the event's message.
                loadMoreContainer.loadMoreError(0, event.message);
            }
        }).register();

        // The first load goes through the refresh path: autoRefresh triggers onRefreshBegin, which
        // calls queryFirstPage. Posting it 150 ms later on the frame's queue lets initList finish
        // first.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh(false);
            }
        }, 150);

        // Opens the hosting activity's StarSpaceActivity for the tapped item's user id.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RoleListItem item = adapter.getItem(position);
                StarSpaceActivity.start(getActivity(), item.getUserId());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end are paired across onResume and onPause under TAG, so analytics
        // times this page while it is visible.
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
        // Null if initViews never ran; otherwise passes destruction on to the components added
        // through addComponent.
        if (lifeCycleManager != null) {
            lifeCycleManager.onDestroy();
        }
    }

    @Override
    public void addComponent(LifeCycleComponent component) {
        // Valid only after initViews has created the manager.
        lifeCycleManager.addComponent(component);
    }
}
