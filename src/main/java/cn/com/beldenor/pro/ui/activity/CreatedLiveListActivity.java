/*
 * Lists the user's own lives in three sections, each a title view plus a ListView, and lets a tap
 * in the first section start streaming that live. loadAllCategories asks PersonalLiveRequest for
 * the three sections, and results arrive as PageQuery events on the event bus, with the query
 * index choosing the section. Pull-to-refresh repeats the same loads and ends once three results
 * have arrived. A tap fetches stream info through ApiClient and stores the reply. Streaming then
 * starts at once if camera and microphone permissions are held, or after the permission callback
 * grants them.
 */
package cn.com.beldenor.pro.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ShareDialog;
import cn.com.beldenor.pro.adapter.UserLiveListAdapter;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.common.EventBusHelper;
import cn.com.beldenor.pro.common.PageQuery;
import cn.com.beldenor.pro.data.PersonalLiveInfo;
import cn.com.beldenor.pro.feed.PersonalLiveRequest;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.Logger;
import cn.com.beldenor.pro.util.PermissionHelper;
import cn.com.beldenor.pro.util.StreamingLauncher;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

public class CreatedLiveListActivity extends BaseActivity {

    private static final String TAG = "CreatedLiveListActivity";

    @BindView(R.id.titlebar_btn_back)
    ImageButton mBtnBack;

    @BindView(R.id.titlebar_title)
    TextView mTitle;

    @BindView(R.id.ptr_frame)
    PtrFrameLayout mPtrFrameLayout;

    @BindView(R.id.category_title_online)
    View mTitleOnline;

    @BindView(R.id.category_title_end)
    View mTitleEnd;

    @BindView(R.id.category_title_not_start)
    View mTitleNotStart;

    @BindView(R.id.list_view_online)
    ListView mListViewOnline;

    @BindView(R.id.list_view_end)
    ListView mListViewEnd;

    @BindView(R.id.list_view_not_start)
    ListView mListViewNotStart;

    /**
     * Index 0, 1 and 2 pair each title with its list, matching the index passed to loadLives and
     * returned by PageQuery.getIndex.
     */
    private ListView[] listViews;
    private View[] titleViews;
    private PersonalLiveRequest liveCategoryLoader;
    /**
     * Counts section results since the last loadAllCategories; the refresh is completed when it
     * reaches 3.
     */
    private int loadedSectionCount;

    private DelegatingResultHandler requestHelper;
    private ShareDialog shareHelper;

    private String resultJson;
    /**
     * Set on tap and read later, after the stream-info reply and again after the permission
     * result.
     */
    private PersonalLiveInfo selectedLive;

    public static void start(Context context) {
        Intent intent = new Intent(context, CreatedLiveListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_created_live_list;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);
        liveCategoryLoader = new PersonalLiveRequest();

        titleViews = new View[3];
        listViews = new ListView[3];
        titleViews[0] = mTitleOnline;
        titleViews[1] = mTitleEnd;
        titleViews[2] = mTitleNotStart;
        listViews[0] = mListViewOnline;
        listViews[1] = mListViewEnd;
        listViews[2] = mListViewNotStart;

        for (ListView lv : listViews) {
            // An empty header and footer shift every item position by one, which is why the click
            // handler subtracts 1.
            lv.addHeaderView(new View(lv.getContext()));
            lv.addFooterView(new View(lv.getContext()));
        }
        requestHelper = new DelegatingResultHandler(this);

        // Registered before the first load so no PageQuery result is missed; onDestroy
        // unregisters.
        EventBusHelper.register(this);

        initTitleBar();
        loadAllCategories();
        initRefresh();
    }

    private void initTitleBar() {
        mBtnBack.setVisibility(View.VISIBLE);
        mBtnBack.setOnClickListener(this);
        mTitle.setText(R.string.title_created_live_list);
    }

    private void initRefresh() {
        mPtrFrameLayout.setLoadingMinTime(100);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadAllCategories();
            }
        });
    }

    private void loadAllCategories() {
        // Reset first so that the three new results, not earlier ones, complete the refresh. The
        // second argument is the section index; the first is passed to PersonalLiveRequest as it
        // stands.
        loadedSectionCount = 0;
        liveCategoryLoader.loadLives(2, 0);
        liveCategoryLoader.loadLives(3, 1);
        liveCategoryLoader.loadLives(1, 2);
    }

    private void setSectionVisible(int index, boolean visible) {
        titleViews[index].setVisibility(visible ? View.VISIBLE : View.GONE);
        listViews[index].setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void onSectionLoaded(List<PersonalLiveInfo> lives, final int index) {
        // Counting and view updates happen under the activity's lock, so two section results are
        // never applied at the same time.
        synchronized (this) {
            loadedSectionCount++;

            if (loadedSectionCount == 3) {
                // Finish pull to refresh, only after all sections was loaded
                finishRefresh();
            }

            // A null or empty list hides both the title and the list of that section.
            if (lives != null && lives.size() > 0) {
                setSectionVisible(index, true);

                final ListView listView = listViews[index];
                final UserLiveListAdapter adapter = new UserLiveListAdapter(CreatedLiveListActivity.this, lives);
                listView.setAdapter(adapter);
                if (index == 0) {
                    // Only the first section responds to taps. Example: with 3 items the footer
                    // sits at position 4, and 4 - 1 = 3 is not below 3, so a footer tap is
                    // ignored.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Make sure clicked position has valid data
                            if (position - 1 < adapter.getCount()) {
                                PersonalLiveInfo live = (PersonalLiveInfo) adapter.getItem(position - 1);
                                selectedLive = live;
                                // startLive needs a non-empty token; otherwise it only logs and
                                // nothing starts.
                                startLive(getUserToken(), live.getId());
                            }

                        }
                    });
                }
            } else {
                setSectionVisible(index, false);
            }
        }
    }

    private void finishRefresh() {
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
        }
    }

    @Subscribe
    public void onEvent(PageQuery<PersonalLiveInfo> query) {
        // Runs once per section result; the index must be 0, 1 or 2 for the array lookups in
        // onSectionLoaded.
        onSectionLoaded(query.getItems(), query.getIndex());
    }

    public void shareLive(PersonalLiveInfo liveInfo) {
        // A null live does nothing; the summary is shared when present, otherwise the title is
        // used twice.
        if (liveInfo != null) {
            String shareTitle = liveInfo.getTitle();
            String shareContent;
            if (!TextUtils.isEmpty(liveInfo.getSummary())) {
                shareContent = liveInfo.getSummary();
            } else {
                shareContent = liveInfo.getTitle();
            }
            String shareUrl = String.format(Locale.ROOT, "http://m.share.example/item_%d.html", liveInfo.getId());
            UMImage shareImage;

            String imageUrl = liveInfo.getCoverImg();
            // An empty cover, or one whose address contains the default-portrait marker, falls
            // back to the bundled image; any other cover gets a 350-size thumbnail suffix from
            // CommonUtils.
            if (!TextUtils.isEmpty(imageUrl) && !imageUrl.contains("potrait-default")) {
                String sr = CommonUtils.getThumbnailSuffix(350);
                shareImage = new UMImage(this, imageUrl + sr);
            } else {
                shareImage = new UMImage(this, R.drawable.default_share_img);
            }

            // Kept in a field so onActivityResult can forward results to the dialog.
            shareHelper = new ShareDialog(CreatedLiveListActivity.this)
                    .setTitle(shareTitle).setText(shareContent).setTargetUrl(shareUrl)
                    .setImage(shareImage).setRelatedType(6).setRelatedId(liveInfo.getId());
            shareHelper.show();
        }
    }

    private void startLive(String token, long id) {
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getInstance(this).fetchLiveStreamInfo(token, id, requestHelper);
        } else {
            Logger.info(TAG, "User not login!");
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, int statusCode, Header[] headers, RequestResult result) {
        switch (requestCode) {
            case 70:
                // The reply is prefixed and stored because the permission callback may need it
                // later. checkPermissions receives request code 2, which
                // onRequestPermissionsResult handles; when it returns true, streaming starts here
                // instead.
                if (result.getResult() instanceof String) {
                    String resultString = (String) result.getResult();
                    resultJson = "JSON:" + resultString;
                    String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
                    if (PermissionHelper.checkPermissions(CreatedLiveListActivity.this, permissions, 2)) {
                        if (selectedLive != null) {
                            StreamingLauncher.startStreamingWithId(CreatedLiveListActivity.this, resultJson, selectedLive.getId(), selectedLive.getLiveMode());
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestCode, int statusCode, Header[] headers, RequestResult result,
                                 Throwable error) {
        switch (requestCode) {
            case 70:
                Logger.debug(error.toString());
                break;

            default:
                break;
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
        // Unregistering stops PageQuery events from reaching a destroyed screen, and requestHelper
        // is cancelled as well.
        EventBusHelper.unregister(this);
        if (requestHelper != null) {
            requestHelper.cancel();
        }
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a share dialog opened by shareLive receives forwarded results.
        if (shareHelper != null) {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2:
                // An interrupted request delivers empty results
                boolean granted = grantResults.length > 0;
                // Permission is granted only when at least one result exists and every result is
                // PERMISSION_GRANTED; for example granted plus denied gives false and shows the
                // camera error toast.
                for (int grantResult : grantResults) {
                    granted &= grantResult == PackageManager.PERMISSION_GRANTED;
                }
                Logger.info(TAG, "onRequestPermissionsResult granted=" + granted);
                if (granted) {
                    if (selectedLive != null) {
                        StreamingLauncher.startStreamingWithId(CreatedLiveListActivity.this, resultJson, selectedLive.getId(), selectedLive.getLiveMode());
                    }
                } else {
                    showToast(R.string.toast_camera_open_error);
                }
                break;
        }
    }
}
