/*
 * Hosts a tabbed pager with an event tab and a dance-say tab, plus a third live tab when the
 * server reports live items. initViews builds the two-tab pager at once, then asks ApiClient for
 * the live count; the response to request code 72 rebuilds the tabs with or without the live tab.
 * An IndexWrapper posted on the event bus moves the pager to the given page after a short delay.
 * Tab views and page fragments come from the inner TabPagerAdapter, which maps positions to the
 * TAB_ constants.
 */
package cn.com.beldenor.pro.ui.fragment;

import cz.msebera.android.httpclient.Header;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.common.EventBusHelper;
import cn.com.beldenor.pro.common.IndexWrapper;
import cn.com.beldenor.pro.data.LiveCount;
import cn.com.beldenor.pro.util.Logger;
import cn.com.beldenor.pro.util.ScreenUtils;

import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;

public class FindFragment extends BaseFragment {

    /**
     * Page positions in the pager; position TAB_LIVE exists only while the live tab is shown.
     */
    public static final int TAB_EVENT = 0;
    public static final int TAB_DANCE_SAY = 1;
    public static final int TAB_LIVE = 2;

    private static final String PAGE_NAME = "FindFragment";

    @ResourceId(value = R.id.titlebar_title)
    private TextView titleView;

    @ResourceId(value = R.id.tab_indicator)
    private ScrollIndicatorView tabIndicator;

    @ResourceId(value = R.id.tab_viewpager)
    private ViewPager viewPager;

    /**
     * Kept so onDestroy can cancel it.
     */
    private DelegatingResultHandler liveCountRequest;

    private final int[] tabTitles = {
            R.string.tab_text_event,
            R.string.tab_text_dance_say,
    };

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_find;
    }

    @Override
    protected String getPageName() {
        return PAGE_NAME;
    }

    @Override
    protected void afterViewInflated() {
        titleView.setText(R.string.title_find);
    }

    @Override
    protected void initViews() {
        ViewInjector.inject(getRootView(), this);

        EventBusHelper.register(this);

        liveCountRequest = new DelegatingResultHandler(this);

        // Two tabs appear at once so the page is usable before the count arrives; the response may
        // rebuild it with three.
        setupTabs(false);
        requestLiveCount();
    }

    private void requestLiveCount() {
        ApiClient.getInstance(getActivity()).fetchLiveCount(liveCountRequest);
    }

    @Override
    public void onRequestSuccess(int requestCode, int statusCode, Header[] headers, RequestResult result) {
        switch (requestCode) {
            case 72:
                // A count of 0 keeps two tabs and any other count, such as 5, adds the live tab; a
                // result of another type is handled like 0.
                if (result.getResult() instanceof LiveCount) {
                    LiveCount info = (LiveCount) result.getResult();
                    setupTabs(0 != info.getCount());
                } else {
                    setupTabs(false);
                }
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestCode, int statusCode, Header[] headers, RequestResult result, Throwable error) {
        switch (requestCode) {
            case 72:
                // On failure the two-tab layout is rebuilt and the error is logged.
                setupTabs(false);
                Logger.debug(error.toString());
                break;
        }
    }

    /**
     * Each call installs a new adapter on the same pager, and the number of titles sets the number
     * of pages: false gives 2, true gives 3.
     */
    private void setupTabs(boolean showLive) {
        final String[] titles;
        if (showLive) {
            titles = new String[]{
                    getString(R.string.tab_text_event),
                    getString(R.string.tab_text_dance_say),
                    getString(R.string.btn_live)
            };
        } else {
            titles = new String[]{
                    getString(R.string.tab_text_event),
                    getString(R.string.tab_text_dance_say),
            };
        }

        // The tab indicator uses a 2 dp purple bar.
        tabIndicator.setScrollBar(new com.shizhefei.view.indicator.slidebar.ColorBar(getActivity(), getResources().getColor(R.color.purple_ff5f58a6),
                ScreenUtils.dp2px(2.0F)));

        // Keeps up to two pages on each side alive, so with three tabs no page is destroyed while
        // switching.
        viewPager.setOffscreenPageLimit(2);

        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(tabIndicator, viewPager);
        indicatorViewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), titles));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBusHelper.unregister(this);

        // Null if the fragment is destroyed before initViews ran.
        if (liveCountRequest != null) {
            liveCountRequest.cancel();
        }
    }

    @Subscribe
    public void onEvent(final IndexWrapper event) {
        // Null before the views are injected, in which case the event is ignored.
        if (viewPager != null) {
            com.thirdparty.os.handler.DelayedHandler delayedHandler = new com.thirdparty.os.handler.DelayedHandler();
            // Switches after 200 ms. ViewPager clamps an index past the last page to the last
            // page, so index 2 without the live tab lands on page 1.
            delayedHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(event.getIndex());
                }
            }, 200);
        }
    }

    /**
     * Supplies tab label views and page fragments for one titles array; setupTabs creates a new
     * instance on every call.
     */
    private class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        private final String[] titles;
        private LayoutInflater inflater;

        public TabPagerAdapter(FragmentManager fragmentManager, String[] titles) {
            super(fragmentManager);

            this.titles = titles;
            // The inflater is taken from the application context.
            this.inflater = LayoutInflater.from(BeldeNorApp.getAppContext());
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // A recycled tab view is reused; the tab_search layout's root must be a TextView
                // for the cast below.
                convertView = inflater.inflate(R.layout.tab_search, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(titles[position]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            Fragment fragment = null;
            // Positions only go up to getCount() minus one, so with two titles
            // OnlineLiveListFragment is never created; other positions would yield null.
            switch (position) {
                case TAB_EVENT:
                    fragment = EventFragment.newInstance();
                    break;
                case TAB_DANCE_SAY:
                    fragment = DanceSayFragment.newInstance();
                    break;
                case TAB_LIVE:
                    fragment = OnlineLiveListFragment.newInstance();
                    break;
            }
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE tells ViewPager, whenever the data set changes, that no
            // current page keeps its place, so every page is rebuilt.
            return FragmentPagerAdapter.POSITION_NONE;
        }
    }
}
