/*
 * Shows two tabs, each backed by a child fragment in a ViewPager, under a scrolling tab indicator.
 * initViews binds the views, gives the indicator a colored underline, and links indicator and
 * pager through an IndicatorViewPager fed by TabPagerAdapter. The adapter takes its tab count and
 * labels from tabTitles and builds page 0 as EventFragment and page 1 as EventListFragment.
 * onResume and onPause report page start and end to MobclickAgent under TAG.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.util.ScreenUtils;

import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.umeng.analytics.MobclickAgent;

public class NewEventFragment extends BaseFragment {
    private static final String TAG = "NewEventFragment";

    @BindView(R.id.titlebar_title)
    TextView mTitle;

    @BindView(R.id.tab_indicator)
    ScrollIndicatorView mIndicator;

    @BindView(R.id.tab_viewpager)
    ViewPager mViewPager;

    /**
     * The length of this array is the tab count. A title added here without a matching case in
     * getFragmentForPage makes that page's fragment null.
     */
    private final int[] tabTitles = {R.string.tab_text_recommend, R.string.tab_text_all};

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_new_event;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this, getRootView());

        // The underline uses a fixed color, and its 2 dp thickness is converted to pixels for the
        // device.
        mIndicator.setScrollBar(new ColorBar(getActivity(), getResources().getColor(R.color.purple_ff5f58a6), ScreenUtils.dpToPx(2.0F)));
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(this.mIndicator, this.mViewPager);
        // getChildFragmentManager keeps the page fragments nested in this fragment's lifecycle
        // rather than the activity's.
        indicatorViewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
    }

    @Override
    protected void afterViewInflated() {
        mTitle.setText(R.string.title_event_list);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private LayoutInflater inflater;

        TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            // The inflater comes from the application context instead of the host activity.
            inflater = LayoutInflater.from(BeldeNorApp.getAppContext());
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A recycled tab view is reused and only its text is reset. The root of tab_search
            // must be a TextView, because of the cast below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tab_search, container, false);
            }

            TextView textView = (TextView) convertView;
            textView.setText(tabTitles[position]);
            return textView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = EventFragment.newInstance();
                    break;
                case 1:
                    fragment = EventListFragment.newInstance(1);
                    break;
            }

            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as changed whenever the adapter
            // is notified, so existing pages are dropped and rebuilt.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
