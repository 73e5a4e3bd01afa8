/*
 * Assigns the list, the pull-to-refresh frame and the load-more container of a BaseListActivity by
 * id after the parent BaseTitleActivity_ViewBinding has bound its own views, and clears them again
 * in unbind. unbind works only once: it drops the target first and throws if called again.
 */
package cn.com.beldenor.pro.ui.activity.base;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class BaseListActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private BaseListActivity target;

    @UiThread public BaseListActivity_ViewBinding(BaseListActivity target) {
        // The decor view of the activity's window is the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread public BaseListActivity_ViewBinding(BaseListActivity target, View source) {
        super(target, source);
        this.target = target;

        // Throws if a required id is missing or its view is not of the given class; the field name
        // appears in the error.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.listview_ptrframe, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
        target.mLoadMoreContainer = Utils.findRequiredViewAsType(source, R.id.listview_container, "field 'mLoadMoreContainer'", LoadMoreListViewContainer.class);
    }

    @Override public void unbind() {
        BaseListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled before super.unbind, the reverse of the constructor, where super runs
        // first.
        target.mListView = null;
        target.mPtrFrameLayout = null;
        target.mLoadMoreContainer = null;

        super.unbind();
    }
}
