/*
 * ButterKnife binding that fills the indicator and pager fields of the no-title tab activity and
 * clears them on unbind. It has no parent binding, so it implements Unbinder itself.
 */
package cn.com.beldenor.pro.ui.activity.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

import com.shizhefei.view.indicator.ScrollIndicatorView;

public class BaseTabNoTitleActivity_ViewBinding implements Unbinder {
    private BaseTabNoTitleActivity target;

    @UiThread
    public BaseTabNoTitleActivity_ViewBinding(BaseTabNoTitleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseTabNoTitleActivity_ViewBinding(BaseTabNoTitleActivity target, View source) {
        this.target = target;

        // Throws if the layout lacks the id or the view has a different type.
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'mIndicator'", ScrollIndicatorView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.tab_viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseTabNoTitleActivity target = this.target;
        // Calling unbind twice throws. The first call drops the activity reference, so the binding
        // no longer holds it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIndicator = null;
        target.mViewPager = null;
    }
}
