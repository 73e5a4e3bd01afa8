/*
 * Shows a paged list of schools with pull-to-refresh, and opens a school's space page when a row
 * is tapped. A RoleListModel holds the paging state, and the adapter shares its page info. A
 * pull-down asks the model for the first page, and reaching the end asks for the next page. Page
 * results are received as bus events. A PageSlice ends the refresh, updates the load-more footer
 * and redraws the adapter, while a FailInfo ends the refresh and shows the error in the footer.
 * The first refresh is triggered automatically shortly after init.
 */
package cn.com.beldenor.pro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.RoleListItem;
import cn.com.beldenor.pro.feed.RoleListModel;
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

/**
 * 舞校列表
 */
public class SchoolListActivity extends BaseActivity implements IComponentContainer {

    private static final String TAG = "SchoolListActivity";

    public static void start(Context context) {
        Intent intent = new Intent(context, SchoolListActivity.class);
        context.startActivity(intent);
    }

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

    private RoleListModel listController;
    private PagedListViewDataAdapter<RoleListItem> adapter;

    private LifeCycleComponentManager lifeCycleManager;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_list;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void init() {
        ViewInjector.inject(this, this);
        // Must be created before anything calls addComponent, which uses it without a null check;
        // onDestroy destroys every component registered there.
        lifeCycleManager = new LifeCycleComponentManager();
        // 设置标题
        initTitleBar();
        // 初始化列表
        initList();
    }

    private void initTitleBar() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView.setText(R.string.home_title_school);
    }

    /**
     * 初始化列表数据
     */
    private void initList() {
        // 列表控制器
        listController = new RoleListModel(6);

        // 初始化adapter
        adapter = new PagedListViewDataAdapter<RoleListItem>();
        adapter.setViewHolderClass(this, SchoolListItemViewHolder.class);
        // The adapter gets the model's page info object, so its rows follow the model's pages and
        // the event handler below only needs notifyDataSetChanged.
        adapter.setListPageInfo(listController.getListPageInfo());

        //下拉刷新
        refreshLayout.setLoadingMinTime(100);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The check runs against listView instead of the passed content view, so a refresh
                // can start only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down restarts paging from the first page.
                listController.queryFirstPage();
            }
        });
        //topmargin
        View headerMarginView = new View(this);
        // A blank 20dp header adds a top margin. Because it is a header, it shifts every adapter
        // position by one, and the click handler compensates for that.
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
        listView.addHeaderView(headerMarginView);
        //load more
        loadMoreContainer.useDefaultFooter();
        // The header is added before setAdapter, since older Android ListView versions reject
        // addHeaderView once an adapter is set.
        listView.setAdapter(adapter);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Reaching the end of the list asks the model for the following page.
                listController.queryNextPage();
            }
        });

        // init data when first create
        EventBusProvider.attachHandler(this, new EventListener() {
            @SuppressWarnings("unused")
            public void onEvent(PageSlice<RoleListItem> event) {
                refreshLayout.refreshComplete();
                // Passes whether the loaded data is empty and whether more pages remain, read from
                // the model's page info after each page arrives.
                loadMoreContainer.loadMoreFinish(listController.getListPageInfo().isEmpty(),
                        listController.getListPageInfo().hasMore());
                adapter.notifyDataSetChanged();
            }

            @SuppressWarnings("unused")
            public void onEvent(FailInfo event) {
                refreshLayout.refreshComplete();
                // The footer receives the failure message with a fixed code of 0.
                loadMoreContainer.loadMoreError(0, event.message);
            }
        }).register();
        // The first page is loaded by triggering an automatic refresh 150 ms after init, so it
        // goes through onRefreshBegin and the same header state as a manual pull.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(false);
            }
        }, 150);

        // listview条目点击
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 头部和底部视图没有对应的数据
                int index = position - 1;
                // With one header, tapping position 1 maps to item 0. The header at position 0
                // gives -1, and the footer position gives an index equal to getCount; both are
                // ignored.
                if (index < 0 || index >= adapter.getCount()) {
                    return;
                }
                // 切换到舞校空间
                RoleListItem listItem = adapter.getItem(index);
                // Opens the tapped school's space page, keyed by its user id.
                SchoolSpaceActivity.start(SchoolListActivity.this, listItem.getUserId());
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
        // Null only if init never ran.
        if (lifeCycleManager != null) {
            lifeCycleManager.onDestroy();
        }
    }

    /**
     * 添加生命周期管理
     */
    @Override
    public void addComponent(LifeCycleComponent component) {
        lifeCycleManager.addComponent(component);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_btn_back:
                finish();
                break;
            default:
                break;
        }
    }
}
