/*
 * Shows a paged grid of live sessions, filtered by the type and status that start() puts into the
 * launching intent. init binds the views and reads those extras; setupLiveList then builds a
 * LiveListModel and an adapter that is given the model's page info. Pull-to-refresh asks for the
 * first page and scrolling to the end asks for the next page; results come back as bus events that
 * stop the loading indicators and refresh the grid. A refresh starts automatically shortly after
 * setup, and components added through addComponent are told when the activity is destroyed.
 */
package cn.com.beldenor.pro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.LiveListItem;
import cn.com.beldenor.pro.feed.LiveListModel;
import cn.com.beldenor.pro.ui.viewholders.EventLiveListItemViewHolder;

import com.brivatec.bus.EventBusProvider;
import com.brivatec.bus.EventListener;
import com.brivatec.bus.FailInfo;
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

public class LiveListActivity extends BaseActivity implements IComponentContainer {
    private static final String TAG = "LiveListActivity";

    /**
     * Keys shared by start() and readIntentExtras; both methods must use the same constants.
     */
    private static final String EXTRA_LIVE_TYPE = "live_type";
    private static final String EXTRA_LIVE_STATUS = "live_status";
    private static final String EXTRA_TITLE = "title";

    /**
     * Created in setupLiveList; these stay null when the intent carries no extras.
     */
    private PagedListViewDataAdapter<LiveListItem> listAdapter;
    private LifeCycleComponentManager lifeCycleManager;
    private LiveListModel listRequest;
    @BindView(R.id.titlebar_btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.titlebar_title)
    TextView mTitle;
    @BindView(R.id.gridview)
    GridViewWithHeaderAndFooter mGridView;
    @BindView(R.id.gridview_ptrframe)
    PtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.gridview_container)
    LoadMoreGridViewContainer mLoadMoreContainer;

    /**
     * liveStatus also decides in setupLiveList whether tapping a grid item opens the player.
     */
    public static void start(Context context, int liveType, int liveStatus, String title) {
        Intent intent = new Intent(context, LiveListActivity.class);
        intent.putExtra(EXTRA_LIVE_TYPE, liveType);
        intent.putExtra(EXTRA_LIVE_STATUS, liveStatus);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_list;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);
        // Created before readIntentExtras so that addComponent does not reach a null manager.
        lifeCycleManager = new LifeCycleComponentManager();

        readIntentExtras();
    }

    /**
     * 设置标题
     */
    private void setTitleText(String title) {
        mBtnBack.setVisibility(View.VISIBLE);
        mBtnBack.setOnClickListener(this);
        mTitle.setText(title);
    }

    /**
     * 读取传递的数据
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, the title, list, adapter and handlers are never set up and the grid
        // stays empty; missing int keys read as 0.
        if (bundle != null) {
            int liveType = bundle.getInt(EXTRA_LIVE_TYPE);
            int liveStatus = bundle.getInt(EXTRA_LIVE_STATUS);
            String title = bundle.getString(EXTRA_TITLE);
            setTitleText(title);
            setupLiveList(liveType, liveStatus);
        }
    }

    /**
     * 设置直播间列表
     */
    private void setupLiveList(final int liveType, final int liveStatus) {
        listRequest = new LiveListModel(liveType, liveStatus);
        listAdapter = new PagedListViewDataAdapter<LiveListItem>();
        listAdapter.setViewHolderClass(this, EventLiveListItemViewHolder.class);
        // The adapter gets the model's page info object, the same one the bus handler reads for
        // its empty and has-more flags.
        listAdapter.setListPageInfo(listRequest.getListPageInfo());
        // 下拉刷新
        mPtrFrameLayout.setLoadingMinTime(100);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the grid is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mGridView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Every refresh restarts from the first page.
                listRequest.queryFirstPage();
            }
        });
        // 增加header view margin
        View headerMarginView = new View(this);
        // A 20 dp blank header, converted to pixels for the device density, spaces the first row
        // from the top.
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams
                .MATCH_PARENT, LocalDisplay.dp2px(20)));
        mGridView.addHeaderView(headerMarginView);
        // 使用默认的加载更多底部视图
        mLoadMoreContainer.useDefaultFooter();
        mGridView.setAdapter(listAdapter);
        // 上拉加载更多回调
        mLoadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                listRequest.queryNextPage();
            }
        });
        // 注册Bus事件
        EventBusProvider.attachHandler(this, new EventListener() {
            public void onEvent(PageSlice<LiveListItem> result) {
                mPtrFrameLayout.refreshComplete();
                // The footer shows an empty state or a load-more state, based on the page info's
                // isEmpty and hasMore flags.
                mLoadMoreContainer.loadMoreFinish(listRequest.getListPageInfo().isEmpty(),
                        listRequest.getListPageInfo().hasMore());
                listAdapter.notifyDataSetChanged();
            }

            public void onEvent(FailInfo fail) {
                mPtrFrameLayout.refreshComplete();
                // The error is shown in the load-more footer with the failure's message.
                mLoadMoreContainer.loadMoreError(0, fail.message);
            }
        }).register();
        // 自动刷新
        mPtrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Refresh starts 150 ms after setup and goes through onRefreshBegin and
                // queryFirstPage, just like a manual pull.
                mPtrFrameLayout.autoRefresh(false);
            }
        }, 150);
        // 状态不为1时，列表项可点击进入播放页
        if (liveStatus != 1) {
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Only positions within the adapter's items turn into a player launch with
                    // that item's id.
                    if (position < listAdapter.getCount()) {
                        LiveListItem liveListItem = listAdapter.getItem(position);
                        LivePlayerActivity.start(LiveListActivity.this, liveListItem.getId());
                    }
                }
            });
        }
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
        // Passes the destroy event to the components added through addComponent.
        if (lifeCycleManager != null) {
            lifeCycleManager.onDestroy();
        }
    }

    @Override
    public void addComponent(LifeCycleComponent lifeCycleComponent) {
        // Uses the manager created in init, so calls must come after init.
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
