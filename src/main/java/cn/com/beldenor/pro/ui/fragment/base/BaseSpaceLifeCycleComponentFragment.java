package cn.com.beldenor.pro.ui.fragment.base;

import cn.com.beldenor.pro.ui.contract.UserIdProvider;

/**
 * userId stays 0 until a subclass assigns it. The after-inflation hook does nothing.
 */
public abstract class BaseSpaceLifeCycleComponentFragment extends BaseLifeCycleComponentFragment implements UserIdProvider {

    protected static final String USER_ID_KEY = "user_id";

    protected long userId;

    @Override
    protected void afterViewInflated() {

    }

}
