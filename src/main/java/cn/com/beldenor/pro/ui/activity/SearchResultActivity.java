/*
 * Shows search results for one keyword in four tabbed pages, and each page is a fragment created
 * with that keyword. init reads the keyword from the intent and links the scrolling tab indicator
 * to the view pager through an IndicatorViewPager and a fragment adapter. It then records the
 * keyword in search history. onPause posts an ErrorEvent, which SearchActivity handles by
 * reloading its history list.
 */
package cn.com.beldenor.pro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.common.ErrorEvent;
import cn.com.beldenor.pro.common.EventBusHelper;
import cn.com.beldenor.pro.database.SearchHistoryDao;
import cn.com.beldenor.pro.ui.fragment.FamousSearchFragment;
import cn.com.beldenor.pro.ui.fragment.SchoolSearchFragment;
import cn.com.beldenor.pro.ui.fragment.StarSearchFragment;
import cn.com.beldenor.pro.ui.fragment.VideoSearchFragment;
import cn.com.beldenor.pro.util.ScreenUtils;

import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.app.lifecycle.IComponentContainer;
import in.srain.cube.app.lifecycle.LifeCycleComponent;

/**
 * 搜索结果页面
 */
public class SearchResultActivity extends BaseActivity implements IComponentContainer {

    private static final String TAG = "SearchResultActivity";

    public final static String EXTRA_KEYWORDS = "keywords";

    /**
     * 启动页面
     *
     * @param context 上下文
     * @param keywords 搜索内容
     */
    public static void start(Context context, String keywords) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        // A null or empty keyword is left out of the intent, so init reads keywords as null.
        if (!TextUtils.isEmpty(keywords)) {
            intent.putExtra(EXTRA_KEYWORDS, keywords);
        }
        context.startActivity(intent);
    }

    @ResourceId(value = R.id.titlebar_btn_back)
    private ImageButton backButton;
    @ResourceId(value = R.id.titlebar_title)
    private TextView titleView;

    @ResourceId(value = R.id.tab_indicator)
    private ScrollIndicatorView tabIndicator;
    @ResourceId(value = R.id.tab_viewpager)
    private ViewPager viewPager;

    private String keywords;

    /**
     * tab文字资源
     */
    private final int[] tabTitleResIds = new int[]{
            R.string.home_title_video,
            R.string.home_title_famous,
            R.string.home_title_school,
            R.string.home_title_star
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void init() {
        ViewInjector.inject(this, this);

        // 读取参数
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            // Stays null when there are no extras or no keyword extra; that null then goes to
            // every result fragment and to the history DAO.
            keywords = arguments.getString(EXTRA_KEYWORDS);
        }

        // tabs
        tabIndicator.setScrollBar(new ColorBar(this, getResources().getColor(R.color.purple_ff5f58a6), ScreenUtils.dpToPx(3.0F)));
        // An offscreen limit of 3 with four tabs keeps every result page alive once created,
        // whichever tab is showing.
        viewPager.setOffscreenPageLimit(3);
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(tabIndicator, viewPager);
        indicatorViewPager.setAdapter(new SearchPagerAdapter(getSupportFragmentManager()));

        // 记录搜索关键词
        recordKeyword();
        // title
        initTitleBar();
    }

    private void initTitleBar() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView.setText(R.string.title_search_result);
    }

    /**
     * 记录搜索关键词
     */
    private void recordKeyword() {
        // Each visit to this page adds its keyword through a fresh DAO instance.
        SearchHistoryDao helper = new SearchHistoryDao(this);
        helper.addSearchText(keywords);
    }

    /**
     * 页面显示时回调
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    /**
     * 页面离开时回调
     */
    @Override
    protected void onPause() {
        // Besides ending the analytics period, pausing posts the event that makes SearchActivity
        // reload its history, so the new keyword shows when the user returns there.
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        // 通知刷新搜索历史
        EventBusHelper.post(new ErrorEvent());
    }

    /**
     * 视图销毁时回调
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void addComponent(LifeCycleComponent component) {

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

    /**
     * PagerAdapter
     */
    private class SearchPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        /**
         * The tab inflater is taken from the application context, not the activity.
         */
        private LayoutInflater inflater = LayoutInflater.from(BeldeNorApp.getAppContext());

        public SearchPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // The page count follows the title array, so getFragmentForPage must cover every index
            // below its length; any uncovered index yields a null fragment.
            return tabTitleResIds.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // A given convertView is reused. The tab layout's root must be a TextView for the
                // cast below.
                convertView = inflater.inflate(R.layout.tab_search, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(tabTitleResIds[position]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            Fragment fragment = null;
            // Page order here must match tabTitleResIds, since position i shows title i and
            // fragment i.
            switch (position) {
                case 0:
                    fragment = VideoSearchFragment.newInstance(keywords);
                    break;
                case 1:
                    fragment = FamousSearchFragment.newInstance(keywords);
                    break;
                case 2:
                    fragment = SchoolSearchFragment.newInstance(keywords);
                    break;
                case 3:
                    fragment = StarSearchFragment.newInstance(keywords);
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as changed, so notifyDataSetChanged would drop and
            // recreate all fragments.
            return PagerAdapter.POSITION_NONE;
        }
    }

}
