package cn.com.beldenor.pro.ui.fragment;

import com.umeng.analytics.MobclickAgent;

/**
 * Base for the space page fragments: it wraps resume and pause with Umeng page start and end under
 * getPageName, makes afterViewInflated a no-op and leaves loadMore to subclasses.
 */
public abstract class BaseSpaceFragment extends BaseFragment {

    protected static final String EXTRA_USER_ID = "user_id";

    protected long userId;

    @Override
    protected void afterViewInflated() {
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
    }

    /**
     * 加载更多
     */
    public abstract void loadMore();

    @Override
    protected abstract String getPageName();
}
