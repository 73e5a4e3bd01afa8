/*
 * Shows the signed-in user's live events in a list and, when one is tapped, fetches that event's
 * stream info and starts streaming once camera and microphone permissions are held. init injects
 * the views, creates the shared DelegatingResultHandler and, if a user token exists, asks
 * ApiClient for the list. Results come back through onRequestSuccess and onRequestFailure, which
 * branch on the request code. A List result fills the adapter. A String result is prefixed and
 * kept in mLiveJson, so that onRequestPermissionsResult can start streaming with the same value
 * after the permission dialog closes.
 */
package cn.com.beldenor.pro.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.adapter.EventListAdapter;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.data.UserLiveListItem;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.util.Logger;
import cn.com.beldenor.pro.util.PermissionHelper;
import cn.com.beldenor.pro.util.StreamingLauncher;

import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 直播列表页面
 */

public class UserLiveListActivity extends BaseActivity {
    /**
     * Also returned as the page name, so it labels this screen in the analytics calls in onResume
     * and onPause.
     */
    private static final String TAG = "UserLiveListActivity";
    @ResourceId(value = R.id.listView)
    private ListView mListView;

    @ResourceId(value = R.id.titlebar_btn_back)
    private ImageButton mBtnBack;
    @ResourceId(value = R.id.titlebar_title)
    private TextView mTitle;

    /**
     * Built with this activity as its target and passed to every ApiClient call made here.
     * onDestroy cancels it.
     */
    private DelegatingResultHandler mPresenter;

    private BaseAdapter mAdapter;

    /**
     * Stream info from the latest String result with "JSON:" prepended. It lives in a field
     * because the permission callback may arrive after onRequestSuccess has returned.
     */
    private String mLiveJson;

    public static void start(Context context) {
        Intent intent = new Intent(context, UserLiveListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_live_list;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void init() {
        ViewInjector.inject(this, this);

        mPresenter = new DelegatingResultHandler(this);
        initTitleBar();

        // With an empty or null token no request is sent and the list stays empty. No message is
        // logged, unlike requestLiveStream.
        requestLiveList(getUserToken());
    }

    private void initTitleBar() {
        mBtnBack.setVisibility(View.VISIBLE);
        mBtnBack.setOnClickListener(this);

        mTitle.setText(R.string.title_live_list);
    }

    private void showLiveList(List<UserLiveListItem> items) {
        // Each list result builds a new adapter, so a later result replaces the items shown rather
        // than adding to them.
        mAdapter = new EventListAdapter(this, items);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from mAdapter, which this method has just set, so a click
                // always maps to the list currently shown.
                UserLiveListItem item = (UserLiveListItem) mAdapter.getItem(position);
                if (item != null) {
                    requestLiveStream(getUserToken(), item.getId());
                }
            }
        });
    }

    private void requestLiveList(String token) {
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getInstance(this).fetchUserLiveList(token, mPresenter);
        }
    }

    private void requestLiveStream(String token, long eventId) {
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getInstance(this).fetchLiveStreamInfo(token, eventId, mPresenter);
        } else {
            Logger.info(TAG, "User token is null!");
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, int statusCode, Header[] header, RequestResult result) {
        switch (requestCode) {
            case 68:
                // The instanceof check keeps a null or non-List result from reaching the unchecked
                // cast. The element type is not checked.
                if (result.getResult() instanceof List) {
                    @SuppressWarnings("unchecked")
                    List<UserLiveListItem> items = (List<UserLiveListItem>) result.getResult();
                    showLiveList(items);
                }
                break;
            case 70:
                if (result.getResult() instanceof String) {
                    mLiveJson = "JSON:" + result.getResult();
                    // request code 2 is handled in onRequestPermissionsResult
                    if (PermissionHelper.checkPermissions(UserLiveListActivity.this,
                                                          new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"},
                                                          2)) {
                        // When both permissions are already held, streaming starts here at once;
                        // otherwise it waits for the permission callback.
                        StreamingLauncher.startStreaming(this, mLiveJson);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestCode, int statusCode, Header[] header,
                                 RequestResult result, Throwable throwable) {
        switch (requestCode) {
            case 68:
            case 70:
                Logger.debug(TAG, "onRequestFailure:" + throwable.toString());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart runs before onResume, and onPageEnd before onPause, so each page view is
        // paired with the session state.
        MobclickAgent.onPageStart(getPageName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is null if the activity is destroyed before init has run.
        if (mPresenter != null) {
            mPresenter.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button is the only view with this activity as its click listener.
            case R.id.titlebar_btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2: {
                // Every requested permission must be granted. An empty array, as returned
                // when the request is interrupted, counts as denied.
                boolean granted = grantResults.length > 0;
                // Every entry must be granted. For example, {PERMISSION_GRANTED,
                // PERMISSION_DENIED} gives true, then true, then false, so the toast is shown
                // instead.
                for (int grantResult : grantResults) {
                    granted &= grantResult == PackageManager.PERMISSION_GRANTED;
                }
                Logger.info(TAG, "onRequestPermissionsResult granted=" + granted);
                if (granted) {
                    StreamingLauncher.startStreaming(UserLiveListActivity.this, mLiveJson);
                } else {
                    showToast(R.string.toast_camera_open_error);
                }
            }
            break;
        }
    }
}
