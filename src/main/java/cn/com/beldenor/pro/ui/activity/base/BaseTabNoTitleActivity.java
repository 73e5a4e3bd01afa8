/*
 * Base activity for tabbed screens without a title bar. It extends BaseActivity directly and binds
 * its own views. initViews gives the indicator a colored slider and joins it to the ViewPager
 * through an IndicatorViewPager. That pager's adapter asks the subclass for tab titles and for one
 * fragment per position. The layout must contain tab_indicator and tab_viewpager, or binding
 * throws.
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
import butterknife.ButterKnife;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.util.ScreenUtils;

import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;

/**
 * Description:
 * 1)带Tab导航页的Activity
 * 2)不继承BaseTitleActivity，并没有自己实现标题，因此不需要设置Toolbar
 */

public abstract class BaseTabNoTitleActivity extends BaseActivity {
    @BindView(R.id.tab_indicator)
    ScrollIndicatorView mIndicator;

    @BindView(R.id.tab_viewpager)
    ViewPager mViewPager;

    @Override
    protected void initViews() {
        // Binding here is required because no parent initViews is called. It fills mIndicator and
        // mViewPager before the lines below use them.
        ButterKnife.bind(this);

        // 1)indicator
        mIndicator.setScrollBar(new ColorBar(
                this,
                ContextCompat.getColor(this, R.color.purple_ff5f58a6),
                ScreenUtils.dp2px(2.0F)));

        // 2)viewpager
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(mIndicator, mViewPager);
        indicatorViewPager.setAdapter(new TabNoTitlePagerAdapter(getSupportFragmentManager()));
    }

    /**
     * The page count equals the number of titles. For three titles, getFragmentForPage is only
     * asked for positions 0, 1 and 2.
     */
    private class TabNoTitlePagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private LayoutInflater
                inflater = LayoutInflater.from(BeldeNorApp.getAppContext());

        TabNoTitlePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return getTabTitles().length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // A recycled tab view is reused as is, and only its text changes. New ones come
                // from tab_search, whose root has to be a TextView for the cast below.
                convertView = inflater.inflate(R.layout.tab_search, container, false);
            }

            TextView textView = (TextView) convertView;
            // Entries are string resource ids, so setText(int) resolves the label from resources.
            textView.setText(getTabTitles()[position]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            return createFragment(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is treated as changed, so notifyDataSetChanged rebuilds all of them
            // instead of keeping the old fragments.
            return FragmentStatePagerAdapter.POSITION_NONE;
        }
    }

    /* tab标题数组 */
    @StringRes
    protected abstract int[] getTabTitles();

    /* 指定fragment创建规则 */
    protected abstract Fragment createFragment(int position);
}
