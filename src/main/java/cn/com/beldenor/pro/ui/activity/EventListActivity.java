/*
 * Hosts two swipeable tabs of event lists under a title bar with a back button. init links a
 * scroll indicator to the ViewPager through IndicatorViewPager and a TabAdapter. The adapter
 * builds one EventListFragment per tab and passes the tab position to it. tabTitles supplies the
 * tab labels, and its length sets the number of pages.
 */
package cn.com.beldenor.pro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ui.fragment.EventListFragment;
import cn.com.beldenor.pro.util.ScreenUtils;

import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.umeng.analytics.MobclickAgent;

public class EventListActivity extends BaseActivity {

    private static final String TAG = "EventListActivity";

    @ResourceId(value = R.id.titlebar_btn_back)
    private ImageButton backButton;

    @ResourceId(value = R.id.titlebar_title)
    private TextView titleView;

    @ResourceId(value = R.id.tab_indicator)
    private ScrollIndicatorView indicatorView;

    @ResourceId(value = R.id.tab_viewpager)
    private ViewPager viewPager;

    /**
     * Index 0 labels the recommended tab and index 1 the full list; getFragmentForPage passes the
     * same index to EventListFragment, so the order here must match the fragment's handling of
     * positions.
     */
    private final int[] tabTitles = new int[] {
        R.string.tab_text_recommend,
        R.string.tab_text_all
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, EventListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_event_list;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void init() {
        ViewInjector.inject(this, this);

        // Draws a 2dp bar in the given color under the selected tab.
        indicatorView.setScrollBar(new com.shizhefei.view.indicator.slidebar.ColorBar(this, getResources().getColor(R.color.purple_ff5f58a6), ScreenUtils.dpToPx(2f)));
        IndicatorViewPager viewPagerTitle = new IndicatorViewPager(indicatorView, viewPager);
        viewPagerTitle.setAdapter(new TabAdapter(getSupportFragmentManager()));

        setupTitleBar();
    }

    private void setupTitleBar() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        titleView.setText(R.string.title_event_list);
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
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button is the only click this activity handles.
            case R.id.titlebar_btn_back:
                finish();
                break;
        }
    }

    private class TabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        private LayoutInflater inflater = LayoutInflater.from(BeldeNorApp.getAppContext());

        public TabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses the recycled tab view when one is given; the cast assumes the root of
            // tab_search is a TextView.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tab_search, container, false);
            }

            TextView textView = (TextView) convertView;
            textView.setText(tabTitles[position]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Creates a new fragment on each call, with a position of 0 or 1.
            return EventListFragment.newInstance(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // -2 is PagerAdapter.POSITION_NONE, so after a data-set change the pager treats every
            // page as removed and asks for fresh fragments.
            return -2;
        }
    }

}
