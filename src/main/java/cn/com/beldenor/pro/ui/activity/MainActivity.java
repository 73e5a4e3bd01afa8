/*
 * Hosts the app's five top tabs in a FragmentTabHost and switches between them. init builds the
 * tabs in a fixed order, which fixes their indexes, then selects the tab the launching intent
 * names. onNewIntent changes the tab when startAtTab brings the activity back. hideLoading is
 * public so that other code can remove the loading view once content is ready.
 */
package cn.com.beldenor.pro.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ui.fragment.MomentsFragment;
import cn.com.beldenor.pro.ui.fragment.NewEventFragment;
import cn.com.beldenor.pro.ui.fragment.NewHomeFragment;
import cn.com.beldenor.pro.ui.fragment.PersonalFragment;
import cn.com.beldenor.pro.ui.fragment.RecordFragment;

/**
 * The main screen: home, events, the middle tab, moments (index 3) and the personal tab in a
 * FragmentTabHost. The loading view covers it until the home tab has its first data.
 */
public class MainActivity extends BaseActivity {

    /**
     * init and onNewIntent read this tab index extra; when it is absent, init opens the home tab
     * at index 0.
     */
    private static final String EXTRA_TAB = "tab";

    @BindView(android.R.id.tabhost)
    FragmentTabHost mTabHost;
    @BindView(R.id.view_loading)
    View mLoadingView;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /** Brings the main screen back to the front, at the given tab. */
    public static void startAtTab(Activity activity, int tab) {
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP finishes the activities above a running MainActivity and SINGLE_TOP reuses
        // that instance, so the tab arrives through onNewIntent rather than a new activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_TAB, tab);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);

        // setup must run before addTab; the tab fragments go into the realtabcontent container.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.getTabWidget().setDividerDrawable(null);
        // The order sets the indexes: home 0, event 1, record 2, moments 3, personal 4.
        addTab(R.string.tab_text_home, NewHomeFragment.class);
        addTab(R.string.tab_text_event, NewEventFragment.class);
        addTab(R.string.tab_text_record, RecordFragment.class);
        addTab(R.string.tab_text_moments, MomentsFragment.class);
        addTab(R.string.tab_text_personal, PersonalFragment.class);
        selectTab(getIntent().getIntExtra(EXTRA_TAB, 0));
    }

    private void addTab(int titleId, Class<?> fragmentClass) {
        String title = getString(titleId);
        // Inflated with the tab widget as parent for its layout params but not attached; addTab
        // attaches it.
        View tabView = LayoutInflater.from(this).inflate(R.layout.common_tab_item, mTabHost.getTabWidget(), false);
        ((TextView) tabView.findViewById(R.id.tab_text)).setText(title);
        // The title also serves as the tab's tag, so tab titles must differ.
        mTabHost.addTab(mTabHost.newTabSpec(title).setIndicator(tabView), fragmentClass, null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A plain start() intent carries no tab extra, so the current tab stays as it is.
        if (intent.hasExtra(EXTRA_TAB)) {
            selectTab(intent.getIntExtra(EXTRA_TAB, 0));
        }
    }

    public void selectTab(int index) {
        mTabHost.setCurrentTab(index);
    }

    public void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
    }
}
