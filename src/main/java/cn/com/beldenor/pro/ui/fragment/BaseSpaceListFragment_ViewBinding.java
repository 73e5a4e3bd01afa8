/*
 * ButterKnife binding for the list fragment. It finds the list and its load-more container in the
 * fragment's root view and clears both on unbind.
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

/**
 * Description:
 * 控件自动装配
 */

public class BaseSpaceListFragment_ViewBinding implements Unbinder {
    private BaseSpaceListFragment target;

    @UiThread
    public BaseSpaceListFragment_ViewBinding(BaseSpaceListFragment target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
        target.loadMoreContainer = Utils.findRequiredViewAsType(source, R.id.listview_container, "field 'loadMoreContainer'", LoadMoreListViewContainer.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseSpaceListFragment target = this.target;
        // A second unbind throws IllegalStateException instead of clearing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.loadMoreContainer = null;
    }
}
