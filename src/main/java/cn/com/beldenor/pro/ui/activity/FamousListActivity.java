/*
 * Shows a paged, pull-to-refresh list of roles and opens a person's space page when a row is
 * tapped. RoleListModel holds the pages: pull-to-refresh asks it for the first page, and reaching
 * the footer asks for the next. Results come back as bus events that end the spinners and redraw
 * the adapter, which reads the model's shared page info. A delayed auto-refresh starts the first
 * load. The activity also acts as a lifecycle container whose manager is told when the activity is
 * destroyed.
 */
package cn.com.beldenor.pro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.RoleListItem;
import cn.com.beldenor.pro.feed.RoleListModel;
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

public class FamousListActivity extends BaseActivity implements IComponentContainer {

    private static final String TAG = "FamousListActivity";

    private static final int PAGE_SIZE = 20;

    @ResourceId(value = R.id.titlebar_btn_back)
    private ImageButton backButton;

    @ResourceId(value = R.id.titlebar_title)
    private TextView titleView;

    @ResourceId(value = R.id.listview)
    private ListView listView;

    @ResourceId(value = R.id.listview_ptrframe)
    private PtrFrameLayout refreshLayout;

    @ResourceId(value = R.id.listview_container)
    private LoadMoreListViewContainer loadMoreContainer;

    /**
     * Owns the loaded pages. listAdapter reads the same ListPageInfo object, so notifying it after
     * an event shows whatever the model holds at that moment.
     */
    private RoleListModel dataSource;
    private PagedListViewDataAdapter<RoleListItem> listAdapter;

    private LifeCycleComponentManager lifeCycleManager;

    public static void start(Context context) {
        Intent intent = new Intent(context, FamousListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_famous_list;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void init() {
        ViewInjector.inject(this, this);

        lifeCycleManager = new LifeCycleComponentManager();

        setupTitleBar();
        setupList();
    }

    private void setupTitleBar() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        titleView.setText(R.string.home_title_famous);
    }

    private void setupList() {
        dataSource = new RoleListModel(5);
        listAdapter = new PagedListViewDataAdapter<>();
        listAdapter.setViewHolderClass(this, FamousListItemViewHolder.class);
        listAdapter.setListPageInfo(dataSource.getListPageInfo());

        // Keeps the refresh header showing for at least 100 ms, even when the data comes back
        // sooner.
        refreshLayout.setLoadingMinTime(100);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                dataSource.queryFirstPage();
            }
        });

        View headerMarginView = new View(this);
        // -1 is MATCH_PARENT, giving a full-width 20dp spacer above the first row. It is added
        // before setAdapter, which older ListView versions require for header views.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(-1, LocalDisplay.dp2px(20));
        headerMarginView.setLayoutParams(lp);
        listView.addHeaderView(headerMarginView);

        loadMoreContainer.useDefaultFooter();
        listView.setAdapter(listAdapter);

        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                dataSource.queryNextPage();
            }
        });

        // Success and failure both arrive on the bus. Both complete the refresh; only success
        // redraws the list.
        EventBusProvider.attachHandler(this, new EventListener() {
            public void onEvent(PageSlice<RoleListItem> event) {
                refreshLayout.refreshComplete();
                // The first argument tells the footer whether the list is empty, the second
                // whether more pages remain, so the footer can show its empty or end state.
                loadMoreContainer.loadMoreFinish(dataSource.getListPageInfo().isEmpty(), dataSource.getListPageInfo().hasMore());
                listAdapter.notifyDataSetChanged();
            }
            public void onEvent(FailInfo event) {
                refreshLayout.refreshComplete();
                // Reports error code 0 with the failure message. The adapter is not notified, so
                // rows already shown stay.
                loadMoreContainer.loadMoreError(0, event.message);
            }
        }).register();

        // The first load is not started directly. After 150 ms autoRefresh pulls the header, which
        // calls onRefreshBegin and queries the first page.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(false);
            }
        }, 150);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the header margin view occupies position 0
                if (position < 1) {
                    return;
                }
                // Position 3 in the ListView maps to adapter item 2.
                RoleListItem item = listAdapter.getItem(position - 1);
                FamousSpaceActivity.start(FamousListActivity.this, item.getUserId());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the destroy call on to each component added through addComponent.
        if (lifeCycleManager != null) {
            lifeCycleManager.onDestroy();
        }
    }

    @Override
    public void addComponent(LifeCycleComponent lifeCycleComponent) {
        lifeCycleManager.addComponent(lifeCycleComponent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_btn_back:
                finish();
                break;
        }
    }

}
