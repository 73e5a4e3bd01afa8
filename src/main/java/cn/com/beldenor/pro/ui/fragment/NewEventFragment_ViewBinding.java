/*
 * Wires NewEventFragment's three view fields. The constructor looks each view up by id in the
 * source view and checks its type, failing when the view is missing or of the wrong class. unbind
 * nulls the fields and forgets the target, so a second unbind throws IllegalStateException.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

import com.shizhefei.view.indicator.ScrollIndicatorView;

public class NewEventFragment_ViewBinding<T extends NewEventFragment> implements Unbinder {
    protected T target;

    @UiThread
    public NewEventFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'mTitle'", TextView.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'mIndicator'", ScrollIndicatorView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.tab_viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mTitle = null;
        target.mIndicator = null;
        target.mViewPager = null;

        this.target = null;
    }
}
