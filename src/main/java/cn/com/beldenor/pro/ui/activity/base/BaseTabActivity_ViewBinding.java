/*
 * ButterKnife binding for the tab activity. The super constructor runs the title-bar binding
 * first, then this class looks up the indicator and the pager. On unbind it clears its own fields
 * before handing over to the parent's unbind.
 */
package cn.com.beldenor.pro.ui.activity.base;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

import com.shizhefei.view.indicator.ScrollIndicatorView;

public class BaseTabActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private BaseTabActivity target;

    @UiThread
    public BaseTabActivity_ViewBinding(BaseTabActivity target) {
        // With no explicit root, views are searched in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseTabActivity_ViewBinding(BaseTabActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'mIndicator'", ScrollIndicatorView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.tab_viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        BaseTabActivity target = this.target;
        // A second unbind throws instead of clearing again, because target was set to null by the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIndicator = null;
        target.mViewPager = null;

        super.unbind();
    }
}
