/*
 * Base activity for screens with a row of tabs over a swipeable pager, shown below the title bar.
 * The layout is fixed here. initViews first lets the title-bar parent bind all views, then styles
 * the tab indicator and joins it to the ViewPager through an IndicatorViewPager. Subclasses supply
 * the tab titles and one fragment per position. The inner adapter reads both on demand, so
 * createFragment is only asked for positions 0 up to the title count minus one.
 */
package cn.com.beldenor.pro.ui.activity.base;

import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.util.ScreenUtils;

import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;

/**
 * Description:
 * 1)带Tab导航页的Activity
 * 2)继承BaseTitleActivity，因此需要设置Toolbar
 */

public abstract class BaseTabActivity extends BaseTitleActivity {
    @BindView(R.id.tab_indicator)
    ScrollIndicatorView mIndicator;

    @BindView(R.id.tab_viewpager)
    ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.base_tab_layout;
    }

    @Override
    protected void initViews() {
        // Must run first: the parent's initViews calls ButterKnife.bind, which fills mIndicator
        // and mViewPager through the generated binding. Touching them before this would throw a
        // NullPointerException.
        super.initViews();

        // 1)indicator
        mIndicator.setScrollBar(new ColorBar(
                this,
                ContextCompat.getColor(this, R.color.purple_ff5f58a6),
                ScreenUtils.dp2px(2.0F)));

        // 2)viewpager
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(mIndicator, mViewPager);
        indicatorViewPager.setAdapter(new TabActivityPagerAdapter(getSupportFragmentManager()));
    }

    /**
     * Both the page count and the tab labels come from getTabTitles(), so an empty array gives no
     * tabs and no pages. With three titles, positions 0, 1 and 2 are built.
     */
    private class TabActivityPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private LayoutInflater
                inflater = LayoutInflater.from(BeldeNorApp.getAppContext());

        TabActivityPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return getTabTitles().length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // A new view is inflated only when no recycled tab view is offered. The root of
                // tab_search must be a TextView, or the cast below throws ClassCastException.
                convertView = inflater.inflate(R.layout.tab_search, container, false);
            }

            TextView textView = (TextView) convertView;
            // The array holds string resource ids, so setText(int) looks the text up in resources.
            textView.setText(getTabTitles()[position]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            return createFragment(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
            // so changed titles or fragments show up instead of stale ones.
            return FragmentStatePagerAdapter.POSITION_NONE;
        }
    }

    /* tab标题数组 */
    @StringRes
    protected abstract int[] getTabTitles();

    /* 指定fragment创建规则 */
    protected abstract Fragment createFragment(int position);
}
