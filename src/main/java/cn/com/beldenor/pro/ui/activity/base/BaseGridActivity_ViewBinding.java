/*
 * Binds and releases the three grid views of a BaseGridActivity after the parent binding from
 * BaseTitleActivity_ViewBinding has run. The constructor looks up each view by id in the source
 * view and casts it, and unbind clears the fields before handing on to the parent. unbind may be
 * called only once; a second call throws.
 */
package cn.com.beldenor.pro.ui.activity.base;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class BaseGridActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private BaseGridActivity target;

    @UiThread public BaseGridActivity_ViewBinding(BaseGridActivity target) {
        // The window's decor view is the root searched for the views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread public BaseGridActivity_ViewBinding(BaseGridActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and
        // names the field in the message.
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridView'", GridViewWithHeaderAndFooter.class);
        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.gridview_ptrframe, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
        target.mLoadMoreContainer = Utils.findRequiredViewAsType(source, R.id.gridview_container, "field 'mLoadMoreContainer'", LoadMoreGridViewContainer.class);
    }

    @Override public void unbind() {
        BaseGridActivity target = this.target;

        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mGridView = null;
        target.mPtrFrameLayout = null;
        target.mLoadMoreContainer = null;

        super.unbind();
    }
}
