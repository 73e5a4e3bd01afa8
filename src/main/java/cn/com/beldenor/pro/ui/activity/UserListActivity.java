/*
 * Shows five categories of user lists as swipeable tabs, with a ScrollIndicatorView tab strip tied
 * to a ViewPager through IndicatorViewPager. init binds the views with ButterKnife, then sets up
 * the selection bar, the pager and the adapter. TabPagerAdapter takes its tab count and labels
 * from tabTitles and builds one list fragment per position, so the array order and the switch in
 * getFragmentForPage must stay aligned.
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
import cn.com.beldenor.pro.util.ScreenUtils;
import cn.com.beldenor.pro.ui.fragment.ActorListFragment;
import cn.com.beldenor.pro.ui.fragment.DanceTeamListFragment;
import cn.com.beldenor.pro.ui.fragment.StarListFragment;
import cn.com.beldenor.pro.ui.fragment.TeacherListFragment;
import cn.com.beldenor.pro.ui.fragment.TrainingListFragment;

import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.umeng.analytics.MobclickAgent;

/**
 * 说明：用户分类列表
 */
public class UserListActivity extends BaseActivity {

    private static final String TAG = "UserListActivity";

    @BindView(R.id.titlebar_btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.titlebar_title)
    TextView mTitle;

    @BindView(R.id.tab_indicator)
    ScrollIndicatorView mIndicator;
    @BindView(R.id.tab_viewpager)
    ViewPager mViewPager;

    /**
     * Index i labels tab i, and getCount uses this length, so each new title needs a matching case
     * in getFragmentForPage.
     */
    private final int[] tabTitles = {
            R.string.tab_text_star,
            R.string.tab_text_training,
            R.string.tab_text_teacher,
            R.string.tab_text_dance_team,
            R.string.tab_text_actor
    };

    /**
     * 启动
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UserListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_list;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void init() {
        // ButterKnife 绑定
        ButterKnife.bind(this);

        // The bar under the selected tab takes this colour and is 2dp high.
        final int selectColor = getResources().getColor(R.color.purple_ff5f58a6);
        mIndicator.setScrollBar(new ColorBar(this, selectColor, ScreenUtils.dp2px(2.0F)));

        // Keeps two pages on each side of the current one alive, so from the middle tab all five
        // fragments are held.
        mViewPager.setOffscreenPageLimit(2);

        final IndicatorViewPager indicatorViewPager = new IndicatorViewPager(mIndicator, mViewPager);

        indicatorViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));

        initTitleBar();
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        //设置左边按钮图标
        mBtnBack.setVisibility(View.VISIBLE);
        mBtnBack.setOnClickListener(this);
        // 设置标题
        mTitle.setText(R.string.text_more);
    }

    @Override
    protected void onResume() {
        super.onResume();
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_btn_back:
                finish();
                break;
        }
    }

    /**
     * 多Tab的列表界面 - 自定义"ViewPager/Fragment"容器
     */
    private class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        private LayoutInflater inflater;

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
            // The inflater is built from the application context, not from the activity.
            inflater = LayoutInflater.from(BeldeNorApp.getAppContext());
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A recycled tab view is reused. The root of tab_search is cast to TextView, so it
            // must be one.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tab_search, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(tabTitles[position]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            Fragment fragment = null;
            // Positions 0 to 4 follow the tabTitles order. Any other position returns null, and
            // getCount keeps positions inside that range.
            switch (position) {
                case 0:
                    fragment = StarListFragment.newInstance();
                    break;
                case 1:
                    fragment = TrainingListFragment.newInstance();
                    break;
                case 2:
                    fragment = TeacherListFragment.newInstance();
                    break;
                case 3:
                    fragment = DanceTeamListFragment.newInstance();
                    break;
                case 4:
                    fragment = ActorListFragment.newInstance();
                    break;
            }

            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells ViewPager after a data change that every page is gone, so it
            // rebuilds the pages rather than keeping the old ones.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
