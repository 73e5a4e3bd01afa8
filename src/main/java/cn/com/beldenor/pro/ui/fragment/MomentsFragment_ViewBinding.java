/*
 * ButterKnife binding for the moments-list fragment. It finds the title text, the right image
 * button, the list, the pull-to-refresh frame and the load-more container in the root view, then
 * nulls all five on unbind. The title ids are the same ones the home fragment's binding uses, so
 * both layouts share those title-bar view ids.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 朋友圈动态显示fragment
 */
public class MomentsFragment_ViewBinding implements Unbinder {
    private MomentsFragment target;

    @UiThread
    public MomentsFragment_ViewBinding(MomentsFragment fragment, View source) {
        target = fragment;

        fragment.titleView = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titleView'", TextView.class);
        // Bound only as a field. No click listener is attached here, unlike the home fragment's
        // search button on the same id.
        fragment.rightButton = Utils.findRequiredViewAsType(source, R.id.titlebar_btn_right_image, "field 'rightButton'", ImageButton.class);
        fragment.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
        fragment.ptrFrame = Utils.findRequiredViewAsType(source, R.id.listview_ptrframe, "field 'ptrFrame'", PtrFrameLayout.class);
        fragment.loadMoreContainer = Utils.findRequiredViewAsType(source, R.id.listview_container, "field 'loadMoreContainer'", LoadMoreListViewContainer.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MomentsFragment target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.rightButton = null;
        target.listView = null;
        target.ptrFrame = null;
        target.loadMoreContainer = null;
    }
}
