/*
 * Shows a screen of pages split by season, with a "latest" header above them. init binds the
 * views, creates the DelegatingResultHandler, wires the title bar, the scroll-to-bottom check and
 * pull-to-refresh, then requests the season list. When request code 82 returns a List, it builds
 * one DanceSayPageFragment per season plus a leading page for season 0. It also builds a tab strip
 * whose first title is the "all" string, bound to the same ViewPager so tab n and page n match.
 * The pager adapter records the page on screen, and both the refresh and the load-more gestures
 * are forwarded to that fragment.
 */
package cn.com.beldenor.pro.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.data.DanceSayListItem;
import cn.com.beldenor.pro.data.DanceSaySeason;
import cn.com.beldenor.pro.ui.fragment.DanceSayPageFragment;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.Logger;
import cn.com.beldenor.pro.util.ScreenUtils;
import cn.com.beldenor.pro.util.UiHelper;
import cn.com.beldenor.pro.widget.WrapContentViewPager;

import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * Acts as the click listener for its own views and receives the request callbacks passed through
 * the presenter built in init.
 */
public class DanceSayActivity extends BaseActivity {

    private static final String TAG = "DanceSayActivity";

    @BindView(R.id.titlebar_btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.titlebar_title)
    TextView mTitle;
    @BindView(R.id.dance_say_ptrframe)
    PtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.layout_latest)
    View mViewLatest;
    @BindView(R.id.dance_say_title)
    TextView mDanceSayTitle;
    @BindView(R.id.dance_say_date)
    TextView mDanceSayDate;
    @BindView(R.id.text_play_count)
    TextView mPlayCount;
    @BindView(R.id.view_pager)
    WrapContentViewPager mViewPager;

    /**
     * Stays null until showItem runs; onClick checks it before opening the player.
     */
    private DanceSayListItem danceSayItem;
    private DelegatingResultHandler presenter;

    /**
     * Null until the season request succeeds, so the scroll and pull-to-refresh listeners test it
     * before forwarding to a page.
     */
    private SeasonPagerAdapter pagerAdapter;

    // Number of move events since the last touch-up on the scroll view
    private int scrollCount = 0;

    /**
     * Starts the screen with a bare intent and no extras; the content comes from the season
     * request.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, DanceSayActivity.class);
        context.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dance_say;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void init() {
        // Must run first, because every init helper below uses the bound view fields.
        ButterKnife.bind(this);
        // Created before requestSeasons, which passes it as the result handler of the season
        // request.
        presenter = new DelegatingResultHandler(this);
        initTitleBar();
        initScrollListener();
        initPtrHandler();
        requestSeasons();
    }

    private void initTitleBar() {
        mBtnBack.setVisibility(View.VISIBLE);
        mBtnBack.setOnClickListener(this);
        mTitle.setText(R.string.title_dance_say);
    }

    /**
     * Builds a new adapter each time a season list arrives, with the fragments from
     * createFragments in the same order as the indicator titles.
     */
    private void setupViewPager(List<DanceSaySeason> items) {
        pagerAdapter = new SeasonPagerAdapter(getSupportFragmentManager(), createFragments(items));
        mViewPager.setAdapter(pagerAdapter);
    }

    private void setupIndicator(List<DanceSaySeason> items) {
        // Index 0 is the "all" title, matching the season-0 fragment that createFragments puts
        // first; for two seasons this gives three titles and three pages.
        final List<String> data = new ArrayList<>();
        data.add(getString(R.string.title_all_category));
        for (DanceSaySeason item : items) {
            data.add(item.getSeasonDesc());
        }

        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        magicIndicator.setBackgroundColor(Color.TRANSPARENT);
        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator commonNavigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setLeftPadding(ScreenUtils.dpToPx(20));
        commonNavigator.setRightPadding(ScreenUtils.dpToPx(20));
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView colorTransitionPagerTitleView = new SimplePagerTitleView(context);
                colorTransitionPagerTitleView.setText(data.get(index));
                colorTransitionPagerTitleView.setTextSize(12);
                colorTransitionPagerTitleView.setPadding(ScreenUtils.dpToPx(20), 0, ScreenUtils.dpToPx(20), 0);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor(UiHelper.toHexColor(0.6f)));
                colorTransitionPagerTitleView.setSelectedColor(Color.WHITE);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selecting a title moves the pager to the same index, which works only
                        // because titles and fragments share one ordering.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                // Draws a rounded fill, 19dp in radius, behind the selected title, padded 20dp
                // sideways and 10dp vertically.
                net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator indicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator(context);
                indicator.setRoundRadius(ScreenUtils.dpToPx(19));
                indicator.setHorizontalPadding(ScreenUtils.dpToPx(20));
                indicator.setVerticalPadding(ScreenUtils.dpToPx(10));
                indicator.setFillColor(Color.parseColor(UiHelper.toHexColor(0.3f)));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator's selection and scroll offset following the pager's swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }


    public void showItem(DanceSayListItem item) {
        this.danceSayItem = item;
        // The font is loaded from assets again on each call, and only the play count uses it.
        Typeface mgtFont = Typeface.createFromAsset(getAssets(), "fonts/Georgia.ttf");
        mPlayCount.setTypeface(mgtFont);

        // The item's date is a string of seconds, turned into milliseconds for formatting;
        // "1500000000" becomes 1500000000000. Text that is not a number makes parseLong throw
        // NumberFormatException.
        long date = Long.parseLong(item.getDate()) * 1000L;
        String dateText = String.format(getString(R.string.text_date), CommonUtils.formatDateDash(date));
        // Joins the screen title and the season description with no separator between them.
        String title = getString(R.string.title_dance_say) + item.getSeasonDesc();
        mDanceSayTitle.setText(title);
        mDanceSayDate.setText(dateText);
        mPlayCount.setText(String.valueOf(item.getPlayCount()));
        // The header becomes clickable only once an item is shown, so a tap before that does
        // nothing.
        mViewLatest.setOnClickListener(this);
    }

    /**
     * 滚动监听，触底时加载下一页
     */
    private void initScrollListener() {
        // Move events raise scrollCount; on touch-up after at least one move, it checks for the
        // bottom and then resets the count, so a plain tap never triggers a load.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (scrollCount > 0) {
                            scrollCount = 0;
                            View contentView = ((ScrollView) view).getChildAt(0);
                            // Reached the bottom when the child's height is no larger than scrollY
                            // plus the viewport height; for example a child of 2000, viewport 800
                            // and scrollY 1200 gives 2000 <= 2000.
                            if (contentView.getMeasuredHeight() <= view.getScrollY() + view.getHeight()) {
                                if (pagerAdapter != null) {
                                    pagerAdapter.currentFragment.loadMore();
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        scrollCount++;
                        break;
                }
                // Returns false so the ScrollView still gets the event and scrolls normally.
                return false;
            }
        });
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
    protected void onDestroy() {
        super.onDestroy();
        // Releases the result handler created in init once the screen is destroyed.
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_latest:
                if (danceSayItem != null) {
                    DanceSayPlayerActivity.start(this, danceSayItem);
                }
                break;
            case R.id.titlebar_btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    /*******************************************网络请求*****************************************************/
    private void requestSeasons() {
        // The presenter wraps this activity; the callbacks below handle the result under request
        // code 82.
        ApiClient.getInstance(this).fetchDanceSaySeasons(presenter);
    }

    @Override
    public void onRequestSuccess(int requestCode, int httpStatusCode, Header[] httpHeaders, RequestResult requestResult) {
        switch (requestCode) {
            case 82:
                // Only the List type is checked; its elements are cast unchecked to
                // DanceSaySeason, and a non-list result leaves the pager empty.
                if (requestResult.getResult() instanceof List) {
                    List<DanceSaySeason> items = (List<DanceSaySeason>) requestResult.getResult();
                    setupViewPager(items);
                    setupIndicator(items);
                }
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestCode, int httpStatusCode, Header[] httpHeaders, RequestResult requestResult, Throwable throwable) {
        switch (requestCode) {
            case 82:
                // Failure is only logged, so pagerAdapter stays null, and refresh and load-more do
                // nothing.
                Logger.debug(TAG, "onRequestFailure:" + throwable.toString());
                break;
        }
    }

    /**
     * Ends the pull-to-refresh animation; the null check makes it a no-op if the layout field is
     * unset.
     */
    public void finishRefresh() {
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
        }
    }

    private void initPtrHandler() {
        // Keeps the refresh header visible for at least 100 ms, even when the refresh finishes
        // sooner.
        mPtrFrameLayout.setLoadingMinTime(100);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (pagerAdapter != null) {
                    // A pull refreshes just the page on screen, not every season.
                    pagerAdapter.currentFragment.refresh();
                }
            }
        });
    }

    /**
     * Page 0 gets season 0, then one page per season in list order; an empty season list still
     * yields a single page.
     */
    private List<Fragment> createFragments(List<DanceSaySeason> seasons) {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(DanceSayPageFragment.newInstance(0));
        for (DanceSaySeason season : seasons) {
            fragments.add(DanceSayPageFragment.newInstance(season.getSeason()));
        }
        return fragments;
    }

    /**
     * Holds every fragment instance in its list and returns the same instance for a position,
     * rather than creating new ones.
     */
    private class SeasonPagerAdapter extends FragmentStatePagerAdapter {

        DanceSayPageFragment currentFragment;
        List<Fragment> fragments;

        private SeasonPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager calls this whenever its primary page changes; the cast is valid because
            // createFragments adds only DanceSayPageFragment instances.
            currentFragment = (DanceSayPageFragment) object;
            super.setPrimaryItem(container, position, object);
        }
    }

}
