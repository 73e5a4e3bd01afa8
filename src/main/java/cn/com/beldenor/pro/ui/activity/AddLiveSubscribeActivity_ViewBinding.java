/*
 * Finds AddLiveSubscribeActivity's five bound view fields in a source view by id and assigns them,
 * and clears them again on unbind. ButterKnife.bind in the activity's init reaches this class by
 * its name.
 */
package cn.com.beldenor.pro.ui.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class AddLiveSubscribeActivity_ViewBinding<T extends AddLiveSubscribeActivity> implements Unbinder
{
    /**
     * Set to null by unbind, and used as the marker that the bindings were cleared.
     */
    protected T target;

    @UiThread
    public AddLiveSubscribeActivity_ViewBinding(T target, View source)
    {
        this.target = target;

        // Throws when a view is missing or has another type; the quoted field name appears in that
        // error message.
        target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.titlebar_btn_back, "field 'mBtnBack'", ImageButton.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'mTitle'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.listview_ptrframe, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
        target.mLoadMoreContainer = Utils.findRequiredViewAsType(source, R.id.listview_container, "field 'mLoadMoreContainer'", LoadMoreListViewContainer.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        T target = this.target;
        // A second call to unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBtnBack = null;
        target.mTitle = null;
        target.mListView = null;
        target.mPtrFrameLayout = null;
        target.mLoadMoreContainer = null;

        this.target = null;
    }
}
