/*
 * Binds PersonalLiveFragment's seven annotated view fields to views found by id in the given root,
 * and clears them again on unbind. ButterKnife.bind in PersonalLiveFragment.initViews creates this
 * binding, so the fields are set before any later step of initViews uses them.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PersonalLiveFragment_ViewBinding<T extends PersonalLiveFragment> implements Unbinder {
    protected T target;

    @UiThread
    public PersonalLiveFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup fails with an error naming the field when the id is missing from
        // the layout. The typed lookups also fail when the view has another class.
        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
        target.mTitleOnline = Utils.findRequiredView(source, R.id.category_title_online, "field 'mTitleOnline'");
        target.mTitleEnd = Utils.findRequiredView(source, R.id.category_title_end, "field 'mTitleEnd'");
        target.mMoreOnline = Utils.findRequiredView(source, R.id.view_more_online, "field 'mMoreOnline'");
        target.mMoreEnd = Utils.findRequiredView(source, R.id.view_more_end, "field 'mMoreEnd'");
        target.mGridViewOnline = Utils.findRequiredViewAsType(source, R.id.grid_view_online, "field 'mGridViewOnline'", GridView.class);
        target.mGridViewEnd = Utils.findRequiredViewAsType(source, R.id.grid_view_end, "field 'mGridViewEnd'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPtrFrameLayout = null;
        target.mTitleOnline = null;
        target.mTitleEnd = null;
        target.mMoreOnline = null;
        target.mMoreEnd = null;
        target.mGridViewOnline = null;
        target.mGridViewEnd = null;

        this.target = null;
    }
}
