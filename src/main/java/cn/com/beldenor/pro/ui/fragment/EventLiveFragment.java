/*
 * Shows live events in three grid sections (online, finished and not yet started), each with a
 * title row, a "more" button and a grid. initViews binds the views, registers on the event bus and
 * starts three loads. Each result arrives through onEvent, and showList fills or hides the
 * matching section, ending the pull-to-refresh once all three have reported. Tapping an online or
 * finished item opens the player. Tapping a not-started item offers a subscription, which is
 * stored in the local database and scheduled as a local push notification at the event's start
 * time, and pulling down repeats the three loads.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import cn.com.beldenor.pro.greendao.manager.DatabaseManager;
import cn.com.beldenor.pro.model.LiveNotification;
import cn.com.beldenor.pro.ui.activity.LiveListActivity;
import cn.com.beldenor.pro.ui.activity.LivePlayerActivity;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.ScreenUtils;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventLiveFragment extends BaseFragment {

    private static final String PAGE_NAME = "EventLiveFragment";

    /**
     * Issues the three section queries; their results come back later as bus events handled in
     * onEvent, not as return values.
     */
    private LiveTopLoader liveLoader;

    /**
     * The three arrays share one index order (0 online, 1 finished, 2 not started), which is the
     * section index given to loadLiveTop and received in showList.
     */
    private View[] titleViews;
    private View[] moreViews;
    private GridView[] gridViews;

    /**
     * Number of section results received since the last loadData; reset to 0 there and compared
     * with 3 in showList to end the refresh.
     */
    private int loadedCount;

    public static EventLiveFragment newInstance() {
        return new EventLiveFragment();
    }

    @BindView(R.id.ptr_frame)
    PtrFrameLayout mPtrFrameLayout;

    @BindView(R.id.category_title_online)
    View mTitleOnline;
    @BindView(R.id.category_title_end)
    View mTitleEnd;
    @BindView(R.id.category_title_not_start)
    View mTitleNotStart;

    @BindView(R.id.view_more_online)
    View mMoreOnline;
    @BindView(R.id.view_more_end)
    View mMoreEnd;
    @BindView(R.id.view_more_not_start)
    View mMoreNotStart;

    @BindView(R.id.grid_view_online)
    GridView mGridViewOnline;
    @BindView(R.id.grid_view_end)
    GridView mGridViewEnd;
    @BindView(R.id.grid_view_not_start)
    GridView mGridViewNotStart;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_event_live;
    }

    @Override
    protected String getPageName() {
        return PAGE_NAME;
    }

    @Override
    protected void afterViewInflated() {

    }

    @Override
    protected void initViews() {
        // Binding must come first, because the array setup and every setup method below read the
        // bound fields.
        ButterKnife.bind(this, getRootView());

        liveLoader = new LiveTopLoader();

        titleViews = new View[]{mTitleOnline, mTitleEnd, mTitleNotStart};
        moreViews = new View[]{mMoreOnline, mMoreEnd, mMoreNotStart};
        gridViews = new GridView[]{mGridViewOnline, mGridViewEnd, mGridViewNotStart};

        // Registered before loadData so the first results have a subscriber; paired with the
        // unregister in onDestroy.
        EventBusHelper.register(this);

        loadData();

        setupTitles();
        setupMoreButtons();
        setupRefresh();
    }

    private void setupRefresh() {
        // Keeps the refresh header up for at least 100 ms, even when results arrive sooner.
        mPtrFrameLayout.setLoadingMinTime(100);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull repeats the same three queries, and showList ends the refresh after the
                // third result.
                loadData();
            }
        });
    }

    private void loadData() {
        // Reset before querying so the refresh ends only after three new results, not on counts
        // left from an earlier round.
        loadedCount = 0;
        // online, finished and not started sections
        liveLoader.loadLiveTop(2, 2, 0);
        // The middle arguments 2, 3 and 1 are the same status values onClick passes to
        // openLiveList for these sections, and the last argument is the section index.
        liveLoader.loadLiveTop(2, 3, 1);
        liveLoader.loadLiveTop(2, 1, 2);
    }

    private void setupMoreButtons() {
        ((TextView) mMoreOnline).setText(R.string.text_more_live);
        ((TextView) mMoreEnd).setText(R.string.text_more_live);
        ((TextView) mMoreNotStart).setText(R.string.text_more_live);

        // Passing this routes the taps to onClick below, which tells the three buttons apart by
        // view id.
        mMoreOnline.setOnClickListener(this);
        mMoreEnd.setOnClickListener(this);
        mMoreNotStart.setOnClickListener(this);
    }

    private void setupTitles() {
        ((TextView) mTitleOnline.findViewById(R.id.title)).setText(R.string.title_live_online);
        ((TextView) mTitleEnd.findViewById(R.id.title)).setText(R.string.title_live_end);
        ((TextView) mTitleNotStart.findViewById(R.id.title)).setText(R.string.title_live_not_start);

        // Each title row's change_group view is hidden, so only the title text shows.
        mTitleOnline.findViewById(R.id.change_group).setVisibility(View.GONE);
        mTitleEnd.findViewById(R.id.change_group).setVisibility(View.GONE);
        mTitleNotStart.findViewById(R.id.change_group).setVisibility(View.GONE);
    }

    /**
     * Shows or hides a section's title, more button and grid together, so a section is never half
     * shown; index must be 0 to 2.
     */
    private void setSectionVisible(int index, boolean visible) {
        titleViews[index].setVisibility(visible ? View.VISIBLE : View.GONE);
        moreViews[index].setVisibility(visible ? View.VISIBLE : View.GONE);
        gridViews[index].setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showList(final List<LiveListItem> list, final int index) {
        // Counted before the empty check, so a null or empty result still counts toward the three
        // needed to end the refresh.
        loadedCount++;

        if (loadedCount == 3) {
            finishRefresh();
        }

        // A null or empty list hides the whole section; otherwise a new adapter replaces whatever
        // the grid showed from the previous load.
        if (null != list && list.size() > 0) {
            setSectionVisible(index, true);

            GridView gridView = gridViews[index];

            final NewLiveListAdapter adapter = new NewLiveListAdapter(getActivity(), list);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions past the adapter's rows are ignored.
                    if (position < adapter.getCount()) {
                        LiveListItem item = (LiveListItem) adapter.getItem(position);
                        // Sections 0 and 1 open the player for the item's id. Section 2 holds
                        // events not yet started, so it offers a subscription unless the database
                        // already records one for that id, in which case only a toast is shown.
                        if (index != 2) {
                            LivePlayerActivity.start(getActivity(), item.getId());
                        } else {
                            if (!isSubscribed(item.getId())) {
                                showSubscribeDialog(item);
                            } else {
                                showToast(R.string.toast_already_subscribed);
                            }
                        }
                    }
                }
            });
        } else {
            setSectionVisible(index, false);
        }
    }

    /**
     * Answered from the local database, so a subscription stored by subscribe is seen on the next
     * tap.
     */
    private boolean isSubscribed(long liveId) {
        return DatabaseManager.getInstance(getContext()).isLiveSubscribed(liveId);
    }

    private void subscribe(LiveListItem itemData) {
        DatabaseManager dbManager = DatabaseManager.getInstance(getContext());

        // Both ids come from the database manager; notificationId is stored with the subscription
        // record and also given to the local notification, linking the two.
        long id = dbManager.nextLiveId();
        long notificationId = dbManager.nextNotificationId();
        dbManager.saveLiveSubscribe(LiveNotification.fromLiveListItem(itemData, id, notificationId));

        // set alarm
        JPushLocalNotification ln = new JPushLocalNotification();
        ln.setBuilderId(0);
        ln.setTitle(getString(R.string.app_name));
        ln.setContent(itemData.getTitle());
        ln.setNotificationId(notificationId);
        // Begin time is scaled from seconds to milliseconds, and the 1000L keeps the product a
        // long: 1500000000 becomes 1500000000000, which exceeds int range.
        ln.setBroadcastTime(itemData.getBeginTime() * 1000L);

        // The extras become {"items":[{title, img, itemid, itemtype 5}]}; if building them throws,
        // the stack trace is printed and whatever was put so far is still attached.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray array = new JSONArray();

            JSONObject object = new JSONObject();
            object.put("title", itemData.getTitle());
            object.put("img", itemData.getCoverImageUrl());
            object.put("itemid", itemData.getId());
            object.put("itemtype", 5);

            array.put(object);

            jsonObject.put("items", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ln.setExtras(jsonObject.toString());

        JPushInterface.addLocalNotification(getContext().getApplicationContext(), ln);

        showToast(R.string.toast_subscribe_success);
    }

    private void showSubscribeDialog(final LiveListItem itemData) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent because the dialog window takes it as its whole content.
        View view = inflater.inflate(R.layout.dialog_live_subscribe, null);
        final Dialog dialog = createDialog(view);

        TextView textTitle = (TextView) view.findViewById(R.id.text_title);
        // The title shows the event's month and day, from the same seconds-to-milliseconds
        // conversion used for the alarm.
        textTitle.setText(String.format(Locale.getDefault(),
                getString(R.string.dialog_live_subscribe_title), CommonUtils.formatDateMonthDay(itemData.getBeginTime() * 1000L)));

        TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before subscribing; subscribe shows its own success toast.
                dialog.dismiss();
                subscribe(itemData);
            }
        });
    }

    private Dialog createDialog(View view) {
        // show() comes before setting the window content because AlertDialog installs its own
        // layout when first shown, and content set afterwards replaces it. The 300 dp width is
        // then applied to the live window.
        Dialog dialog = new AlertDialog.Builder(getContext()).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setContentView(view);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ScreenUtils.dp2px(300.0F);
        dialog.getWindow().setAttributes(lp);

        return dialog;
    }

    private void finishRefresh() {
        // The field is null once the bindings are cleared, so a result arriving after that does
        // not touch the frame.
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
        }
    }

    private void openLiveList(int liveStatus, String headerTitle) {
        // The first argument 2 is the same type value given to every loadLiveTop call and checked
        // in onEvent.
        LiveListActivity.start(getActivity(), 2, liveStatus, headerTitle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end calls are paired with onPause for analytics.
        com.umeng.analytics.MobclickAgent.onPageStart(PAGE_NAME); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(PAGE_NAME);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe
    public void onEvent(PageQuery<LiveListItem> event) {
        // Only events of type 2, the value passed first to every loadLiveTop here, are shown; the
        // event's index picks the section.
        if (event.getType() == 2) {
            showList(event.getItems(), event.getIndex());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each more button opens the full list with its section's status value and title.
        switch (v.getId()) {
            case R.id.view_more_online:
                openLiveList(2, getString(R.string.title_live_online));
                break;
            case R.id.view_more_end:
                openLiveList(3, getString(R.string.title_live_end));
                break;
            case R.id.view_more_not_start:
                openLiveList(1, getString(R.string.title_live_not_start));
            default:
                break;
        }
    }
}
