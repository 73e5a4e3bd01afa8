/*
 * Builds the settings screen: a mobile-network switch saved in SettingsStore, a cache-size readout
 * with a clear action, links to password change, feedback and upgrade checks, and a logout button.
 * init injects the annotated views, wires their clicks to the single onClick dispatcher, then
 * fills in the rows. The clear-cache and logout actions each ask for confirmation in a dialog
 * first. Logout is sent through ApiClient with a DelegatingResultHandler that calls back into
 * onRequestSuccess or onRequestFailure; a successful result clears the stored user and closes the
 * screen, and the handler is cancelled in onDestroy.
 */
package cn.com.beldenor.pro.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import cn.com.beldenor.pro.AppConfig;
import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.SettingsStore;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.common.EventBusHelper;
import cn.com.beldenor.pro.common.RefreshEvent;
import cn.com.beldenor.pro.data.SimpleUserInfo;
import cn.com.beldenor.pro.util.FileSizeFormatter;
import cn.com.beldenor.pro.util.FileUtils;
import cn.com.beldenor.pro.util.Logger;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.tencent.bugly.beta.Beta;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class SettingsActivity extends BaseActivity {

    private static final String TAG = "SettingsActivity";

    @ResourceId(value = R.id.titlebar_btn_back)
    private ImageButton backButton;

    @ResourceId(value = R.id.titlebar_title)
    private TextView titleView;

    @ResourceId(value = R.id.item_mobile_network_enable)
    private View mobileNetworkItem;

    @ResourceId(value = R.id.item_modify_password)
    private View modifyPasswordItem;

    @ResourceId(value = R.id.item_clear_cache)
    private View clearCacheItem;

    @ResourceId(value = R.id.item_feed_back)
    private View feedbackItem;

    @ResourceId(value = R.id.item_check_update)
    private View checkUpdateItem;

    @ResourceId(value = R.id.view_logout)
    private View logoutView;

    @ResourceId(value = R.id.btn_logout)
    private Button logoutButton;

    /**
     * Receives network callbacks for this activity; created in init and cancelled in onDestroy.
     */
    private DelegatingResultHandler resultHandler;
    /**
     * Size shown in the clear-cache row, kept so the clear action can report how much it removed.
     */
    private long currentCacheSize;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void init() {
        // Injection must come first: the annotated view fields stay null until it runs, so every
        // listener call below depends on it.
        ViewInjector.inject(this, this);
        modifyPasswordItem.setOnClickListener(this);
        clearCacheItem.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        checkUpdateItem.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        resultHandler = new DelegatingResultHandler(this);
        // Rows that only make sense for a signed-in user are hidden before the items are filled.
        updateLoginViews();
        initTitleBar();
        initSettingItems();
    }

    private void initTitleBar() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView.setText(R.string.title_settings);
    }

    private void checkUpdate() {
        Beta.checkUpgrade(true, false);
    }

    /**
     * Labels each reusable row layout through its shared settings_title child, then sets up the
     * switch and the cache value.
     */
    private void initSettingItems() {
        ((TextView) mobileNetworkItem.findViewById(R.id.settings_title)).setText(R.string.title_mobile_network_enable);
        ((TextView) modifyPasswordItem.findViewById(R.id.settings_title)).setText(R.string.title_modify_password);
        ((TextView) clearCacheItem.findViewById(R.id.settings_title)).setText(R.string.title_clear_cache);
        ((TextView) feedbackItem.findViewById(R.id.settings_title)).setText(R.string.title_feed_back);
        ((TextView) checkUpdateItem.findViewById(R.id.settings_title)).setText(R.string.title_check_update);
        Switch button = (Switch) mobileNetworkItem.findViewById(R.id.settings_switch);
        // The stored value is applied before the listener is attached, so restoring the state does
        // not write it back to the store.
        button.setChecked(SettingsStore.getInstance(this).isMobileNetworkEnabled());
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingsStore.getInstance(SettingsActivity.this).setMobileNetworkEnabled(isChecked);
            }
        });
        showCacheSize(calculateCacheSize());
    }

    /**
     * Also records the size in currentCacheSize so the next clear can compute the difference.
     */
    private void showCacheSize(long cacheSize) {
        currentCacheSize = cacheSize;
        ((TextView) clearCacheItem.findViewById(R.id.settings_value))
                .setText(FileSizeFormatter.format(cacheSize, true, null));
    }

    /**
     * Sums the internal cache, the external cache and the image directory; any exception discards
     * the partial sum and reports 0 rather than an undercount.
     */
    private long calculateCacheSize() {
        long cacheSize = 0;
        try {
            cacheSize += FileUtils.getSize(getCacheDir());
            cacheSize += FileUtils.getSize(getExternalCacheDir());
            cacheSize += FileUtils.getSize(new File(AppConfig.IMAGE_DIR));
        } catch (Exception e) {
            e.printStackTrace();
            cacheSize = 0;
        }
        return cacheSize;
    }

    private void showClearCacheDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.toast_clear_cache_tips)
                .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After deleting, the size is measured again; with 3 MB shown before and 1
                        // MB left after, the toast reports 2 MB cleared and the row then shows 1
                        // MB.
                        FileUtils.clearInternalCache(SettingsActivity.this);
                        FileUtils.clearExternalCache(SettingsActivity.this);
                        FileUtils.deleteDirectory(AppConfig.IMAGE_DIR);
                        long newCacheSize = calculateCacheSize();
                        long clearedSize = currentCacheSize - newCacheSize;
                        showToast(String.format(getString(R.string.toast_total_cleared_size), FileSizeFormatter.format(clearedSize, true, null)));
                        showCacheSize(newCacheSize);
                    }
                })
                .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    private void showLogoutDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.toast_logout_tips)
                .setPositiveButton(R.string.btn_logout, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With an empty token no request is sent and the dialog simply closes.
                        SimpleUserInfo info = SettingsStore.getInstance(SettingsActivity.this).getUserInfo();
                        if (!TextUtils.isEmpty(info.getToken())) {
                            logout(info.getToken());
                        }
                    }
                })
                .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    private void updateLoginViews() {
        // Only hides; nothing here makes the items visible again, so a logged-in user sees the
        // layout's default visibility.
        if (!BeldeNorApp.getInstance().isLoggedIn()) {
            modifyPasswordItem.setVisibility(View.GONE);
            logoutView.setVisibility(View.GONE);
        }
    }

    private void logout(String token) {
        ApiClient.getInstance(this).logout(token, resultHandler);
    }

    @Override
    public void onRequestSuccess(int requestCode, int statusCode, Header[] headers, RequestResult result) {
        // Only request code 12 is handled; its success clears the saved user, posts a RefreshEvent
        // for other screens, signs the analytics profile off and closes this screen.
        switch (requestCode) {
            case 12:
                SettingsStore.getInstance(this).clearUserInfo();
                EventBusHelper.post(new RefreshEvent());
                showToast(R.string.toast_logout_success);
                MobclickAgent.onProfileSignOff();
                finish();
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestCode, int statusCode, Header[] headers, RequestResult result, Throwable error) {
        // A failure is only logged; the user stays signed in and the screen stays open.
        switch (requestCode) {
            case 12:
                Logger.debug(error.toString());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause under the same TAG, so the two calls must
        // stay paired.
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
        // The null check covers a destroy that happens before init created the handler.
        if (resultHandler != null) {
            resultHandler.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // The mobile-network row has no click listener here; its switch reacts through its own
        // checked-change listener.
        switch (v.getId()) {
            case R.id.item_modify_password:
                ModifyPasswordActivity.start(this);
                break;
            case R.id.item_clear_cache:
                showClearCacheDialog();
                break;
            case R.id.item_feed_back:
                FeedbackAPI.openFeedbackActivity();
                break;
            case R.id.item_check_update:
                checkUpdate();
                break;
            case R.id.btn_logout:
                showLogoutDialog();
                break;
            case R.id.titlebar_btn_back:
                finish();
                break;
        }
    }
}
