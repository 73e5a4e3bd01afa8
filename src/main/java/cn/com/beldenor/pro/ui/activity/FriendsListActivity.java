/*
 * Lists the friends of the saved user id in a pull-to-refresh grid that loads more on scroll, and
 * opens a profile page for a tapped friend. init injects the views, creates the request handler
 * and lifecycle manager, sets up the title bar and then the grid. setupGridView connects a
 * FriendsListModel to a paged adapter through the model's page info and starts a refresh shortly
 * after setup. Bus events carrying a page slice or a failure end the loading states and redraw the
 * grid. A tap requests the friend's user record, and the role in the reply decides which space
 * activity opens.
 */
package cn.com.beldenor.pro.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.FriendsUserInfo;
import cn.com.beldenor.pro.data.OthersUserInfo;
import cn.com.beldenor.pro.feed.FriendsListModel;
import cn.com.beldenor.pro.ui.viewholders.FriendsListItemViewHolder;
import cn.com.beldenor.pro.util.Logger;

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

public class FriendsListActivity extends BaseActivity implements IComponentContainer {

    /**
     * This field and the other annotated fields are assigned by ViewInjector.inject in init and
     * are null before that.
     */
    @ResourceId(value = R.id.titlebar_btn_back)
    private ImageButton backButton;
    @ResourceId(value = R.id.titlebar_title)
    private TextView titleText;

    @ResourceId(value = R.id.gridview)
    private GridViewWithHeaderAndFooter gridView;
    @ResourceId(value = R.id.gridview_ptrframe)
    private PtrFrameLayout ptrFrame;
    @ResourceId(value = R.id.gridview_container)
    private LoadMoreGridViewContainer loadMoreContainer;

    /**
     * Serves as the page name for getPageName and for the analytics page start and end calls.
     */
    private static final String PAGE_NAME = "FriendsListActivity";
    private static final int PAGE_SIZE = 20;
    /**
     * Holds paging for the friends list; the same page info object feeds listAdapter and the
     * isEmpty and hasMore checks after each page event.
     */
    private FriendsListModel friendsLoader;
    private PagedListViewDataAdapter<FriendsUserInfo> listAdapter;

    /**
     * Created in init with this activity and given to fetchOthersUser; onDestroy releases it.
     */
    private DelegatingResultHandler requestHandle;
    /**
     * Receives components through addComponent and is notified in onDestroy.
     */
    private LifeCycleComponentManager lifeCycleManager;

    /**
     * No extras are needed, because the list is built from the saved user id.
     */
    public static void start(Context context) {
        final Intent intent = new Intent(context, FriendsListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friends_list;
    }

    @Override
    protected String getPageName() {
        return PAGE_NAME;
    }

    /**
     * Views are injected first because setupTitleBar and setupGridView use them right away. The
     * handler exists before the grid so that item taps can use it.
     */
    @Override
    protected void init() {
        ViewInjector.inject(this, this);
        requestHandle = new DelegatingResultHandler(this);
        lifeCycleManager = new LifeCycleComponentManager();
        setupTitleBar();
        setupGridView();
    }

    /**
     * Clicks on the back button arrive in onClick, which closes the screen.
     */
    private void setupTitleBar() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleText.setText(R.string.title_friends);
    }

    private void setupGridView() {
        friendsLoader = new FriendsListModel(getSavedUserId());
        listAdapter = new PagedListViewDataAdapter<FriendsUserInfo>();
        listAdapter.setViewHolderClass(this, FriendsListItemViewHolder.class);
        listAdapter.setListPageInfo(friendsLoader.getListPageInfo());
        // Keeps the refresh indicator up for at least 100 ms.
        ptrFrame.setLoadingMinTime(100);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                // Pulling down is allowed only when gridView can be pulled down, meaning it is at
                // its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, gridView,
                        header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Every refresh asks for page one again.
                friendsLoader.queryFirstPage();
            }
        });
        // Adds a blank row 20dp tall, converted to pixels with dp2px, above the grid items.
        View headerMarginView = new View(this);
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                LocalDisplay.dp2px(20)));
        gridView.addHeaderView(headerMarginView);

        loadMoreContainer.useDefaultFooter();
        // Shown when a load completes with an empty list.
        loadMoreContainer.setEmptyView(getString(R.string.text_empty_friends),
                ResourcesCompat.getDrawable(getResources(),R.drawable.ic_comment, null));

        // Assigned after the header row is added to the grid.
        gridView.setAdapter(listAdapter);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Each load-more request asks the model for the following page.
                friendsLoader.queryNextPage();
            }
        });
        EventBusProvider.attachHandler(this, new EventListener() {
            public void onEvent(PageSlice<FriendsUserInfo> pageSlice) {
                // The pull-down spinner is closed on both success and failure, so it cannot stay
                // open.
                ptrFrame.refreshComplete();
                // If the page info is empty, the empty view appears; if hasMore is false, the
                // footer stops offering more pages.
                loadMoreContainer.loadMoreFinish(friendsLoader.getListPageInfo().isEmpty(),
                        friendsLoader.getListPageInfo().hasMore());
                listAdapter.notifyDataSetChanged();
            }

            public void onEvent(FailInfo failInfo) {
                ptrFrame.refreshComplete();
                // Shows the failure message in the footer with a fixed code of 0.
                loadMoreContainer.loadMoreError(0,failInfo.message);
            }
        }).register();
        // trigger the first load shortly after entering the page
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Fires 150 ms after setup and starts a refresh through onRefreshBegin, so page
                // one loads without the user pulling.
                ptrFrame.autoRefresh(false);
            }
        }, 150);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FriendsUserInfo friend = listAdapter.getItem(position);
                // The tapped friend's id is passed to openUserSpace.
                openUserSpace(friend.getId());
            }
        });
    }

    private void openUserSpace(long uid) {
        // An id of 0 is skipped, and no request is sent.
        if (uid != 0) {
            ApiClient.getInstance(this).fetchOthersUser(uid, requestHandle);
        }
    }

    @Override
    public void onRequestSuccess(int requestType, int statusCode, Header[] headers, RequestResult result) {
        // Only request type 43 is handled here.
        switch (requestType) {
            case 43:
                if (result.getResult() instanceof OthersUserInfo) {
                    OthersUserInfo user = (OthersUserInfo) result.getResult();
                    // Role 0 leads to StarSpaceActivity, 5 to FamousSpaceActivity and 6 to
                    // SchoolSpaceActivity; other roles start nothing.
                    if (user.getRole() == 0) {
                        StarSpaceActivity.start(this, user.getId());
                    }
                    else if (user.getRole() == 5) {
                        FamousSpaceActivity.start(this, user.getId());
                    }
                    else if (user.getRole() == 6) {
                        SchoolSpaceActivity.start(this, user.getId());
                    }
                }
                else if (result.getResult() instanceof BaseResponse) {
                    // A BaseResponse result is treated as an error reply and shown to the user.
                    showResponseError((BaseResponse)result.getResult());
                }
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestType, int statusCode, Header[] headers, RequestResult result, Throwable throwable) {
        switch (requestType) {
            case 43:
                // The failure is only written to the debug log.
                Logger.debug(throwable.toString());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and resume are tracked here and paired with the end and pause calls in
        // onPause.
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against destruction before init has set these fields.
        if (requestHandle != null) {
            requestHandle.release();
        }
        if (lifeCycleManager != null) {
            lifeCycleManager.onDestroy();
        }
    }

    @Override
    public void addComponent(LifeCycleComponent component) {
        // Requires init to have run first, since lifeCycleManager is created there.
        lifeCycleManager.addComponent(component);
    }

    @Override
    public void onClick(View view) {
        // Only the back button id is matched; other views do nothing.
        switch (view.getId()) {
            case R.id.titlebar_btn_back:
                finish();
                break;
        }
    }
}
