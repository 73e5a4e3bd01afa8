/*
 * Shows the user's live subscriptions, read as LiveNotification records from DatabaseManager, in a
 * list, with a placeholder view when there are none. init binds the views, sets up the title bar
 * with back and add buttons, and fills the list once. Later changes, a removal or an OK result
 * with request code 121, re-read the database and swap the adapter's data in place. Removing a
 * subscription also cancels its JPush local notification, so the stored entry and the scheduled
 * notification go away together.
 */
package cn.com.beldenor.pro.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.adapter.LiveSubscribeListAdapter;
import cn.com.beldenor.pro.greendao.manager.DatabaseManager;
import cn.com.beldenor.pro.model.LiveNotification;
import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class LiveSubscribeListActivity extends BaseActivity {

    /**
     * TAG is both the page name from getPageName and the Umeng page key in onResume and onPause,
     * so renaming it changes both.
     */
    private static final String TAG = "LiveSubscribeListActivity";

    @BindView(R.id.titlebar_btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.titlebar_title)
    TextView mTitle;
    @BindView(R.id.titlebar_btn_right_image)
    ImageButton mBtnAdd;

    @BindView(R.id.listView)
    ListView mListView;

    @BindView(R.id.view_empty_data)
    View mEmptyView;

    private LiveSubscribeListAdapter subscribeAdapter;

    /**
     * Launched with plain startActivity, so this launch never delivers a result to the caller's
     * onActivityResult.
     */
    public static void start(Context context) {

        Intent intent = new Intent(context, LiveSubscribeListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_subscribe_list;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void init() {

        // The @BindView fields stay null until this bind, so it must run before the helpers below
        // touch them.
        ButterKnife.bind(this);
        initTitleBar();
        // The empty view's icon and text are set before loadSubscribes decides whether to show it.
        initEmptyView();
        loadSubscribes();
    }

    private void initTitleBar() {

        mBtnBack.setVisibility(View.VISIBLE);
        mBtnBack.setOnClickListener(this);

        mTitle.setText(R.string.title_subscribe);

        mBtnAdd.setVisibility(View.VISIBLE);
        mBtnAdd.setImageResource(R.drawable.ic_btn_add);
        mBtnAdd.setOnClickListener(this);
    }

    private void initEmptyView() {

        ImageView img = (ImageView) mEmptyView.findViewById(R.id.empty_icon);
        TextView text = (TextView) mEmptyView.findViewById(R.id.empty_text);

        img.setImageResource(R.drawable.ic_empty_list);
        text.setText(R.string.text_empty_subscribe_message);
    }

    private void setEmptyVisible(boolean visible) {

        // GONE rather than INVISIBLE, so the hidden placeholder takes no layout space.
        mEmptyView.setVisibility(visible? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the adapter only once; later updates go through refreshSubscribes. A null or
     * zero-size result shows the empty view, and the adapter is still created with that result.
     */
    private void loadSubscribes(){

        List<LiveNotification> datas = getSubscribes();
        setEmptyVisible(datas == null || datas.size() == 0);

        subscribeAdapter = new LiveSubscribeListAdapter(this, datas);
        mListView.setAdapter(subscribeAdapter);
    }

    private void refreshSubscribes(){

        // Before loadSubscribes has created the adapter, this does nothing, not even toggle the
        // empty view.
        if (subscribeAdapter != null){

            List<LiveNotification> datas = getSubscribes();
            setEmptyVisible(datas == null || datas.size() == 0);
            subscribeAdapter.replaceAll(datas);
        }
    }

    public List<LiveNotification> getSubscribes(){

        return DatabaseManager.getInstance(this).getAllLiveSubscribes();
    }

    public void removeSubscribe(LiveNotification notification){

        // The record is deleted before refreshSubscribes re-reads the database, so the refreshed
        // list no longer contains it.
        DatabaseManager.getInstance(this).deleteLiveSubscribe(notification);

        //删除本地通知
        JPushInterface.removeLocalNotification(getApplicationContext(), notification.getNotificationId());

        refreshSubscribes();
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
    }

    /**
     * Only the back and add buttons are handled; any other view id falls through and is ignored.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.titlebar_btn_back:
                finish();
                break;

            case R.id.titlebar_btn_right_image:
                AddLiveSubscribeActivity.start(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A refresh needs both RESULT_OK and request code 121; canceled results and other codes
        // leave the list as it is.
        if (resultCode == Activity.RESULT_OK &&
                requestCode == 121) {

            refreshSubscribes();
        }
    }
}
