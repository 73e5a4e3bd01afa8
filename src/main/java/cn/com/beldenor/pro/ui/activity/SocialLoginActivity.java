/*
 * Lets a user who signed in through a third-party account either create a new account or link an
 * existing one, each on its own tab. The launcher starts it for a result with the SocialUserInfo
 * as an extra. init passes the full intent extras to both tab fragments, so each fragment reads
 * the same user info under DATA_KEY. The activity itself only builds the tabs and handles the back
 * button.
 */
package cn.com.beldenor.pro.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.SocialUserInfo;
import cn.com.beldenor.pro.ui.fragment.NewAccountFragment;
import cn.com.beldenor.pro.ui.fragment.OldAccountFragment;

import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.umeng.analytics.MobclickAgent;

/**
 * Social(third-party) login page, where user can register a new account or login to
 * an existing one.
 *
 */
public class SocialLoginActivity extends BaseActivity {
    /**
     * Request code used by start with startActivityForResult; the calling activity can match its
     * result on this value.
     */
    public static final int REQUEST_CODE = 111;

    /**
     * Extra key under which start stores the SocialUserInfo; the tab fragments receive it through
     * the intent extras.
     */
    public static final String DATA_KEY = "data";

    /**
     * Tags for the two tab specs; each tab is registered under its tag in the tab host.
     */
    public static final String NEW_ACCOUNT_TAG = "NewAccountFragment";
    public static final String OLD_ACCOUNT_TAG = "OldAccountFragment";

    @ResourceId(R.id.titlebar_btn_back)
    private ImageButton backButton;

    @ResourceId(R.id.titlebar_title)
    private TextView titleText;

    @ResourceId(android.R.id.tabhost)
    private FragmentTabHost tabHost;

    /**
     * Static helper method to start the activity for social account login
     *
     * @param activity
     * @param userInfo
     */
    public static void start(Activity activity, SocialUserInfo userInfo) {
        Intent intent = new Intent(activity, SocialLoginActivity.class);
        intent.putExtra(DATA_KEY, userInfo);
        // The caller has to be an Activity rather than any Context, because the page is started
        // for a result.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_social_login;
    }

    @Override
    protected String getPageName() {
        // No page name is given, and onResume and onPause report only session events to
        // MobclickAgent, with no page start or end.
        return null;
    }

    @Override
    protected void init() {
        ViewInjector.inject(this, this);

        // The tab host must be set up with the fragment manager and content container before any
        // tab is added.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        tabHost.setBackgroundResource(R.color.white);
        tabHost.getTabWidget().setDividerDrawable(null);

        String tabTitle1 = getString(R.string.tab_new_account);
        String tabTitle2 = getString(R.string.tab_old_account);

        // Both tabs get the same extras bundle from the intent, so both fragments can read the
        // user info stored under DATA_KEY.
        tabHost.addTab(tabHost.newTabSpec(NEW_ACCOUNT_TAG)
                .setIndicator(createTabView(tabTitle1)),
                NewAccountFragment.class, getIntent().getExtras());

        tabHost.addTab(tabHost.newTabSpec(OLD_ACCOUNT_TAG)
                .setIndicator(createTabView(tabTitle2)),
                OldAccountFragment.class, getIntent().getExtras());

        initTitleBar();
    }

    /**
     * create particular view of tab item
     *
     * @param title
     * @return
     */
    @SuppressLint("InflateParams")
    private View createTabView(String title) {
        // The tab view is inflated without a parent; the tab host attaches it when the indicator
        // is set.
        View tabView = LayoutInflater.from(this).inflate(R.layout.common_tab_item, null);
        TextView tab = (TextView) tabView.findViewById(R.id.tab_text);
        tab.setText(title);
        return tabView;
    }

    private void initTitleBar() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        titleText.setText(R.string.title_social_login);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
