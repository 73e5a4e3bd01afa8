/*
 * Shows two grids of live items, with group index 0 for online and index 1 for ended, each with a
 * title and a more button. loadLiveLists asks LiveTopLoader for both groups. Results return as
 * type-1 PageQuery events on the event bus, and onLiveListLoaded fills or hides the group named by
 * the event index. A counter of answered groups ends the pull-to-refresh animation once both have
 * replied. The three view arrays are parallel and indexed by that group index.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.adapter.NewLiveListAdapter;
import cn.com.beldenor.pro.common.EventBusHelper;
import cn.com.beldenor.pro.common.PageQuery;
import cn.com.beldenor.pro.data.LiveListItem;
import cn.com.beldenor.pro.feed.LiveTopLoader;
import cn.com.beldenor.pro.ui.activity.LiveListActivity;
import cn.com.beldenor.pro.ui.activity.LivePlayerActivity;

import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PersonalLiveFragment extends BaseFragment {
    private static final String PAGE_NAME = "PersonalLiveFragment";

    public static PersonalLiveFragment newInstance() {
        return new PersonalLiveFragment();
    }

    @BindView(R.id.ptr_frame)
    PtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.category_title_online)
    View mTitleOnline;
    @BindView(R.id.category_title_end)
    View mTitleEnd;
    @BindView(R.id.view_more_online)
    View mMoreOnline;
    @BindView(R.id.view_more_end)
    View mMoreEnd;
    @BindView(R.id.grid_view_online)
    GridView mGridViewOnline;
    @BindView(R.id.grid_view_end)
    GridView mGridViewEnd;

    private View[] titleViews;
    private View[] moreViews;
    private GridView[] gridViews;
    private LiveTopLoader liveListPresenter;
    /**
     * Replies received since the last load; after the second reply the refresh animation is ended.
     */
    private int loadedCount;

    @Override
    protected String getPageName() {
        return PAGE_NAME;
    }
    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_personal_live;
    }
    @Override
    protected void initViews() {
        ButterKnife.bind(this, getRootView());
        liveListPresenter = new LiveTopLoader();
        // Built after binding, because the bound fields are null before it.
        titleViews = new View[]{mTitleOnline, mTitleEnd};
        moreViews = new View[]{mMoreOnline, mMoreEnd};
        gridViews = new GridView[]{mGridViewOnline, mGridViewEnd};
        // Registered before loadLiveLists, so no reply can arrive before the subscriber exists.
        EventBusHelper.register(this);
        loadLiveLists();
        setupTitles();
        setupMoreButtons();
        setupPullToRefresh();
    }

    private void setupPullToRefresh() {
        // Keeps the refresh header up for at least 100 ms, even when both replies return at once.
        mPtrFrameLayout.setLoadingMinTime(100);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadLiveLists();
            }
        });
    }

    @Override
    protected void afterViewInflated() {
    }

    private void loadLiveLists() {
        // Reset before requesting, so each refresh counts its own two replies.
        loadedCount = 0;
        // live status 2 is online, 3 is ended; the last argument is the group index
        liveListPresenter.loadLiveTop(1, 2, 0);
        liveListPresenter.loadLiveTop(1, 3, 1);
    }

    private void setupMoreButtons() {
        ((TextView) mMoreOnline).setText(R.string.text_more_live);
        ((TextView) mMoreEnd).setText(R.string.text_more_live);
        mMoreOnline.setOnClickListener(this);
        mMoreEnd.setOnClickListener(this);
    }

    private void setupTitles() {
        ((TextView) mTitleOnline.findViewById(R.id.title)).setText(R.string.title_live_online);
        ((TextView) mTitleEnd.findViewById(R.id.title)).setText(R.string.title_live_end);
        // Hides the change-group control inside each shared title layout.
        mTitleOnline.findViewById(R.id.change_group).setVisibility(View.GONE);
        mTitleEnd.findViewById(R.id.change_group).setVisibility(View.GONE);
    }


    /**
     * Shows or hides the title, more button and grid of one group together.
     */
    private void setGroupVisible(int index, boolean visible) {
        titleViews[index].setVisibility(visible ? View.VISIBLE : View.GONE);
        moreViews[index].setVisibility(visible ? View.VISIBLE : View.GONE);
        gridViews[index].setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Every reply counts toward the total, empty or not, so an empty group still lets the refresh
     * finish. A null or empty list hides the whole group; otherwise a new adapter replaces the old
     * one.
     */
    private void onLiveListLoaded(List<LiveListItem> items, final int index) {
        loadedCount++;
        // both groups have answered
        if (loadedCount == 2) {
            finishRefresh();
        }
        if (items != null && items.size() > 0) {
            setGroupVisible(index, true);
            GridView gridView = gridViews[index];
            final NewLiveListAdapter adapter = new NewLiveListAdapter(getActivity(), items);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions at or past the adapter count are ignored.
                    if (position < adapter.getCount()) {
                        LiveListItem item = (LiveListItem) adapter.getItem(position);
                        LivePlayerActivity.start(getActivity(), item.getId());
                    }
                }
            });
        } else {
            setGroupVisible(index, false);
        }
    }

    private void finishRefresh() {
        // Skipped when the bound frame has been cleared.
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
        }
    }

    /**
     * The first argument 1 matches the type this fragment loads; type is the live status, 2 or 3,
     * as in loadLiveLists.
     */
    private void openLiveList(int type, String title) {
        LiveListActivity.start(getActivity(), 1, type, title);
    }

    @Subscribe
    public void onEvent(PageQuery<LiveListItem> model) {
        // Events of any other type are ignored.
        if (model.getType() == 1) {
            onLiveListLoaded(model.getItems(), model.getIndex());
        }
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
        EventBusHelper.unregister(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; only the two more buttons are handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.view_more_online:
                openLiveList(2, getString(R.string.title_live_online));
                break;

            case R.id.view_more_end:
                openLiveList(3, getString(R.string.title_live_end));
                break;
        }
    }
}
