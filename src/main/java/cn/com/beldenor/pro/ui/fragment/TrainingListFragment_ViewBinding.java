/*
 * Connects TrainingListFragment's three view fields to views found by id in a source view, and
 * clears them again in unbind.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Holds the target fragment from construction until unbind; a null target marks the bindings as
 * cleared.
 */
public class TrainingListFragment_ViewBinding<T extends TrainingListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public TrainingListFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type; the quoted field name is
        // used to describe a missing or mismatched view.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.listview_ptrframe, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
        target.mLoadMoreContainer = Utils.findRequiredViewAsType(source, R.id.listview_container, "field 'mLoadMoreContainer'", LoadMoreListViewContainer.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mListView = null;
        target.mPtrFrameLayout = null;
        target.mLoadMoreContainer = null;

        // Clearing the reference lets the fragment be collected independently of this binding and
        // makes any repeat call fail above.
        this.target = null;
    }
}
