/*
 * Shows a two-tab live screen. init binds the views, draws a 2 dp purple underline on the tab
 * indicator, links the indicator to the ViewPager through an IndicatorViewPager, and installs
 * TabAdapter, which supplies one text tab and one fragment per entry in titles. The title bar's
 * back button finishes the activity, and onResume/onPause report page start and end to Umeng
 * analytics under TAG.
 */
package cn.com.beldenor.pro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ui.fragment.EventLiveFragment;
import cn.com.beldenor.pro.ui.fragment.PersonalLiveFragment;
import cn.com.beldenor.pro.util.ScreenUtils;

import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.umeng.analytics.MobclickAgent;

public class LiveActivity extends BaseActivity {
    private static final String TAG = "LiveActivity";

    @BindView(R.id.titlebar_btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.titlebar_title)
    TextView mTitle;

    @BindView(R.id.tab_indicator)
    ScrollIndicatorView mIndicator;
    @BindView(R.id.tab_viewpager)
    ViewPager mViewPager;

    /**
     * String resource ids for the tab labels. The array's length sets the tab count, and its order
     * must match the positions handled in getFragmentForPage.
     */
    private final int[] titles = {R.string.title_event_live, R.string.title_personal_live};

    public static void start(Context context) {
        Intent intent = new Intent(context, LiveActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void init() {
        // Fills the @BindView fields, so it must run before any of them is used below.
        ButterKnife.bind(this);
        mIndicator.setScrollBar(new ColorBar(this, getResources().getColor(R.color.purple_ff5f58a6), ScreenUtils.dpToPx(2.0F)));
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(mIndicator, mViewPager);
        indicatorViewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        initTitleBar();
    }

    private void initTitleBar() {
        mBtnBack.setVisibility(View.VISIBLE);
        // Sends the click to onClick below, where the back button's id finishes the activity.
        mBtnBack.setOnClickListener(this);
        mTitle.setText(R.string.title_live);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start and end are paired by the same TAG in onResume and onPause, so the time spent on
        // this screen is counted between them.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_btn_back:
                finish();
                break;
            default:
                break;
        }

    }

    private class TabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private LayoutInflater inflater;

        TabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            // The inflater comes from the application context rather than from this activity.
            inflater = LayoutInflater.from(BeldeNorApp.getAppContext());
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses a tab view passed back by the indicator and inflates tab_search only when
            // there is none. The cast below needs that layout's root to be a TextView.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tab_search, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(titles[position]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Position 0 gives EventLiveFragment and 1 gives PersonalLiveFragment. Any other
            // position returns null, which getCount prevents because titles has two entries.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = EventLiveFragment.newInstance();
                    break;
                case 1:
                    fragment = PersonalLiveFragment.newInstance();
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as POSITION_NONE makes the ViewPager drop and rebuild all pages
            // whenever the data set is reported changed, instead of keeping the existing
            // fragments.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
