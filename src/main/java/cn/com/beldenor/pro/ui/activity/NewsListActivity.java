/*
 * Shows a paged list of news items with pull-to-refresh at the top and load-more at the bottom,
 * and opens an article screen when a row is tapped. NewsListModel owns the page info that the
 * adapter reads directly, so the model fills the data and the adapter only needs redrawing.
 * Pulling down asks the model for the first page and reaching the bottom asks for the next one.
 * Results come back as event-bus events: a page slice ends the refresh, sets the load-more footer
 * from the shared page info and redraws, while a failure ends the refresh and shows the error in
 * the footer. The first load is started by a delayed auto-refresh, and lifecycle components
 * registered through addComponent are destroyed in onDestroy.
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
import cn.com.beldenor.pro.data.NewsListItem;
import cn.com.beldenor.pro.feed.NewsListModel;
import cn.com.beldenor.pro.ui.viewholders.NewsListItemViewHolder;

import com.brivatec.annotation.ResourceId;
import com.brivatec.bus.EventBusProvider;
import com.brivatec.bus.EventListener;
import com.brivatec.bus.FailInfo;
import com.brivatec.inject.ViewInjector;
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
 * List of 'news' items
 */
public class NewsListActivity extends BaseActivity implements IComponentContainer {

    private static final String PAGE_NAME = "NewsListActivity";

    @ResourceId(value = R.id.titlebar_btn_back)
    private ImageButton backButton;
    @ResourceId(value = R.id.titlebar_title)
    private TextView titleView;
    @ResourceId(value = R.id.listview)
    private ListView listView;
    @ResourceId(value = R.id.listview_ptrframe)
    private PtrFrameLayout ptrFrame;
    @ResourceId(value = R.id.listview_container)
    private LoadMoreListViewContainer loadMoreContainer;

    /**
     * Its page info is handed to the adapter, which reads that same object; after the model
     * changes the list, notifyDataSetChanged is all that is needed.
     */
    private NewsListModel newsModel;
    private PagedListViewDataAdapter<NewsListItem> adapter;
    /**
     * Created in init before setupList; addComponent forwards to it, so it must exist before any
     * component registers.
     */
    private LifeCycleComponentManager lifeCycleManager;

    public static void start(Context context) {
        Intent intent = new Intent(context, NewsListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_list;
    }

    @Override
    protected String getPageName() {
        return PAGE_NAME;
    }

    @Override
    protected void init() {
        ViewInjector.inject(this, this);
        lifeCycleManager = new LifeCycleComponentManager();
        setupTitleBar();
        setupList();
    }

    /**
     * The back button sends clicks to onClick, which matches it by view id.
     */
    private void setupTitleBar() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView.setText(R.string.home_title_news);
    }

    private void setupList() {
        newsModel = new NewsListModel();
        adapter = new PagedListViewDataAdapter<>();
        adapter.setViewHolderClass(this, NewsListItemViewHolder.class);
        adapter.setListPageInfo(newsModel.getListPageInfo());

        // 使用PtrFrameLayout封装下拉刷新
        ptrFrame.setLoadingMinTime(100);
        // Passing listView as the content means a pull starts a refresh only when the list cannot
        // scroll further up.
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, listView, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A refresh reloads from the first page; its result arrives through the event
                // handler registered below.
                newsModel.queryFirstPage();
            }
        });

        // A 20dp spacer added as a non-selectable header; it shifts every adapter row down by one
        // list position, which onItemClick undoes.
        View headerMarginView = new View(this);
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
        listView.addHeaderView(headerMarginView, null, false);

        // 使用LoadMoreContainer封装加载更多
        loadMoreContainer.useDefaultFooter();

        // The header is added before setAdapter, which older Android versions require.
        listView.setAdapter(adapter);

        // 底部滚动加载更多
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Asks for the next page; completion is reported through the same event handler as
                // a refresh.
                newsModel.queryNextPage();
            }
        });

        // 下拉刷新的完成、更新列表显示以及设置加载更多的状态
        EventBusProvider.attachHandler(this, new EventListener() {
            // Ends any running refresh, then takes the emptiness and has-more state for the footer
            // from the model's page info rather than from the event, and redraws.
            public void onEvent(PageSlice<NewsListItem> event) {
                ptrFrame.refreshComplete();
                loadMoreContainer.loadMoreFinish(newsModel.getListPageInfo().isEmpty(), newsModel.getListPageInfo().hasMore());
                adapter.notifyDataSetChanged();
            }

            // Ends the refresh and shows the event message in the load-more footer with error code
            // 0.
            public void onEvent(FailInfo event) {
                ptrFrame.refreshComplete();
                loadMoreContainer.loadMoreError(0, event.message);
            }
        }).register();

        // The first page is loaded by an automatic refresh posted 150 ms after setup, which shows
        // the pull header and calls onRefreshBegin, and through it queryFirstPage.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh(false);
            }
        }, 150);

        // Tapping the first news row gives position 1, so item 0 is opened; its id is passed to
        // ArticleDetailsActivity.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the header margin view takes position 0
                NewsListItem newsItem = adapter.getItem(position - 1);
                ArticleDetailsActivity.start(NewsListActivity.this, newsItem.getId());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }


    /**
     * Destroys every component registered through addComponent; the null check covers a destroy
     * that comes before init.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lifeCycleManager != null) {
            lifeCycleManager.onDestroy();
        }
    }

    /**
     * Lets components attach themselves to this activity's lifecycle through the manager created
     * in init.
     */
    @Override
    public void addComponent(LifeCycleComponent lifeCycleComponent) {
        lifeCycleManager.addComponent(lifeCycleComponent);
    }

    /**
     * Only the title-bar back button is wired to this listener; it always finishes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_btn_back:
                finish();
                break;
        }
    }

}
