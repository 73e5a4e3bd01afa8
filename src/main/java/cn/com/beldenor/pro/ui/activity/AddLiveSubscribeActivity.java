/*
 * Shows a paged, pull-to-refresh list of live items and lets the user subscribe to one by storing
 * it in the local database and scheduling a JPush local notification for the item's begin time.
 * init binds the views, then initList connects a LiveListModel to the adapter, the pull-to-refresh
 * handler and the load-more handler. Page results and failures come back as PageSlice or FailInfo
 * events through the event bus, and each event ends the refresh and load-more indicators. A first
 * refresh starts on its own shortly after setup. Leaving by the title back button or system back
 * always returns RESULT_OK to a caller that asked for a result.
 */
package cn.com.beldenor.pro.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.LiveListItem;
import cn.com.beldenor.pro.feed.LiveListModel;
import cn.com.beldenor.pro.greendao.manager.DatabaseManager;
import cn.com.beldenor.pro.model.LiveNotification;
import cn.com.beldenor.pro.ui.viewholders.LiveSubscribeListItemViewHolder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.brivatec.bus.EventBusProvider;
import com.brivatec.bus.EventListener;
import com.brivatec.bus.FailInfo;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IComponentContainer so lifecycle components can register here and be destroyed
 * together in onDestroy.
 */
public class AddLiveSubscribeActivity extends BaseActivity implements IComponentContainer
{
    /**
     * Serves as the page name for the base class's screen tracking and for the Umeng page
     * statistics.
     */
    private static final String TAG = "AddLiveSubscribeActivity";

    @BindView(R.id.titlebar_btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.titlebar_title)
    TextView mTitle;

    @BindView(R.id.listview)
    ListView mListView;
    @BindView(R.id.listview_ptrframe)
    PtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.listview_container)
    LoadMoreListViewContainer mLoadMoreContainer;

    /**
     * The adapter reads the loader's page info directly, so notifyDataSetChanged shows whatever
     * the loader has gathered so far.
     */
    private PagedListViewDataAdapter<LiveListItem> adapter;
    private LiveListModel listLoader;

    /**
     * Created in init, so addComponent depends on init having run first.
     */
    private LifeCycleComponentManager lifeCycleManager;


    /**
     * Starts the page without expecting a result.
     */
    public static void start(Context context)
    {
        Intent intent = new Intent(context, AddLiveSubscribeActivity.class);
        context.startActivity(intent);
    }

    /**
     * A caller whose argument is statically typed as Activity gets this overload, which uses
     * request code 121 and later receives RESULT_OK.
     */
    public static void start(Activity context)
    {
        Intent intent = new Intent(context, AddLiveSubscribeActivity.class);
        context.startActivityForResult(intent, 121);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_add_live_subscribe;
    }

    @Override
    protected String getPageName()
    {
        return TAG;
    }

    @Override
    protected void init()
    {
        ButterKnife.bind(this);
        // Created before initList, which passes this activity to the adapter together with the
        // view holder class.
        lifeCycleManager = new LifeCycleComponentManager();

        initTitleBar();
        initList();
    }

    private void initTitleBar()
    {
        mBtnBack.setVisibility(View.VISIBLE);
        mBtnBack.setOnClickListener(this);
        mTitle.setText(R.string.title_live_subscribe);
    }

    private void initList()
    {
        listLoader = new LiveListModel(2, 1);

        adapter = new PagedListViewDataAdapter<>();
        adapter.setViewHolderClass(this, LiveSubscribeListItemViewHolder.class, this);
        adapter.setListPageInfo(listLoader.getListPageInfo());

        // Keeps the refresh header visible for at least 100 ms, even when the data arrives faster.
        mPtrFrameLayout.setLoadingMinTime(100);
        mPtrFrameLayout.setPtrHandler(new PtrHandler()
        {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
            {
                // Pull-down only starts a refresh when the list itself is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame)
            {
                // Reloads from the first page; the result arrives later as an event, not as a
                // return value.
                listLoader.queryFirstPage();
            }
        });

        // Adds a 20 dp blank header as top spacing; on a screen with density 2 this is about 40
        // px.
        View headerMarginView = new View(this);
        headerMarginView.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT,
                LocalDisplay.dp2px(20)));
        // The header is added before setAdapter, which older ListView versions require.
        mListView.addHeaderView(headerMarginView);

        mLoadMoreContainer.useDefaultFooter();
        mLoadMoreContainer.setEmptyView(getString(R.string.text_empty_live_subscribe),
                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_empty_list, null));
        mListView.setAdapter(adapter);

        mLoadMoreContainer.setLoadMoreHandler(new LoadMoreHandler()
        {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer)
            {
                // Requests the next page; the loader's page info decides whether more pages exist.
                listLoader.queryNextPage();
            }
        });

        // Handlers are matched by event parameter type: a PageSlice means a page loaded, a
        // FailInfo means a load failed.
        EventBusProvider.attachHandler(this, new EventListener()
        {
            public void onEvent(PageSlice<LiveListItem> event)
            {
                // Runs for refreshes and load-more alike, so both indicators are stopped whichever
                // one started the load.
                mPtrFrameLayout.refreshComplete();
                // Passes the loader's state so the container can show the empty view when there
                // are no items, or hide the footer when there are no more pages.
                mLoadMoreContainer.loadMoreFinish(listLoader.getListPageInfo().isEmpty(),
                        listLoader.getListPageInfo().hasMore());
                adapter.notifyDataSetChanged();
            }

            public void onEvent(FailInfo event)
            {
                mPtrFrameLayout.refreshComplete();
                // The failure message is shown in the load-more footer with error code 0.
                mLoadMoreContainer.loadMoreError(0, event.message);
            }
        }).register();

        // Delays the first automatic refresh by 150 ms so it starts after the layout has been set
        // up.
        mPtrFrameLayout.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                mPtrFrameLayout.autoRefresh(false);
            }
        }, 150);
    }

    /**
     * Public entry point that saves the item and schedules its reminder notification.
     */
    public void addSubscribe(LiveListItem item)
    {
        saveSubscription(item);
    }

    /**
     * Reads the subscription state from the local database by live id.
     */
    public boolean isSubscribed(long liveId)
    {
        return DatabaseManager.getInstance(this).isLiveSubscribed(liveId);
    }

    /**
     * Both the database row and the local notification carry the same notificationId, so the
     * stored subscription and the scheduled notification can be matched to each other.
     */
    private void saveSubscription(LiveListItem itemData)
    {
        DatabaseManager dbManager = DatabaseManager.getInstance(this);
        // 1.写入数据库
        long id = dbManager.nextLiveId();
        long notificationId = dbManager.nextNotificationId();
        dbManager.saveLiveSubscribe(LiveNotification.fromLiveListItem(itemData, id, notificationId));

        // 2.添加状态栏通知
        JPushLocalNotification ln = new JPushLocalNotification();
        ln.setBuilderId(0);
        ln.setTitle(getString(R.string.app_name));
        ln.setContent(itemData.getTitle());
        ln.setNotificationId(notificationId);
        // Converts the begin time from seconds to milliseconds, for example 60 becomes 60000; the
        // 1000L keeps the product in long arithmetic.
        ln.setBroadcastTime(itemData.getBeginTime() * 1000L);
        // Builds extras shaped as {"items":[{"title","img","itemid","itemtype":5}]}.
        JSONObject jsonObject = new JSONObject();
        try
        {
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("title", itemData.getTitle());
            object.put("img", itemData.getCoverImageUrl());
            object.put("itemid", itemData.getId());
            object.put("itemtype", 5);
            array.put(object);
            jsonObject.put("items", array);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        ln.setExtras(jsonObject.toString());
        JPushInterface.addLocalNotification(getApplicationContext(), ln);

        showToast(R.string.toast_subscribe_success);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // 统计
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // 统计
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Guards against init never having created the manager.
        if (lifeCycleManager != null)
        {
            lifeCycleManager.onDestroy();
        }
    }

    @Override
    public void addComponent(LifeCycleComponent component)
    {
        lifeCycleManager.addComponent(component);
    }

    @Override
    public void onClick(View v)
    {
        // Only the title bar back button is handled here.
        switch (v.getId())
        {
            case R.id.titlebar_btn_back:
                // The caller gets RESULT_OK whether or not anything was subscribed.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // The result is set before super finishes the activity, so the caller receives it.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
