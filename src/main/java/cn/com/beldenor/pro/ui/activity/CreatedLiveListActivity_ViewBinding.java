/*
 * Binds the view fields of CreatedLiveListActivity. The constructor looks each id up in source and
 * assigns the view to the matching field, and unbind clears them again. findRequiredView and
 * findRequiredViewAsType fail when a view is missing or has another type, using the quoted field
 * name in their message. The fields are package-private in the activity, which lets this class in
 * the same package assign them.
 */
package cn.com.beldenor.pro.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CreatedLiveListActivity_ViewBinding<T extends CreatedLiveListActivity> implements Unbinder {
    /**
     * Becomes null after unbind, so a second unbind throws IllegalStateException.
     */
    protected T target;

    @UiThread
    public CreatedLiveListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.titlebar_btn_back, "field 'mBtnBack'", ImageButton.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'mTitle'", TextView.class);
        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source,
                R.id.ptr_frame, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
        target.mTitleOnline = Utils.findRequiredView(source, R.id.category_title_online, "field 'mTitleOnline'");
        target.mTitleEnd = Utils.findRequiredView(source, R.id.category_title_end, "field 'mTitleEnd'");
        target.mTitleNotStart = Utils.findRequiredView(source, R.id.category_title_not_start, "field 'mTitleNotStart'");
        target.mListViewOnline = Utils.findRequiredViewAsType(source, R.id.list_view_online, "field 'mListViewOnline'", ListView.class);
        target.mListViewEnd = Utils.findRequiredViewAsType(source, R.id.list_view_end, "field 'mListViewEnd'", ListView.class);
        target.mListViewNotStart = Utils.findRequiredViewAsType(source, R.id.list_view_not_start, "field 'mListViewNotStart'", ListView.class);
    }

    /**
     * Subclasses that override unbind must call super so the fields are cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mBtnBack = null;
        target.mTitle = null;
        target.mPtrFrameLayout = null;
        target.mTitleOnline = null;
        target.mTitleEnd = null;
        target.mTitleNotStart = null;
        target.mListViewOnline = null;
        target.mListViewEnd = null;
        target.mListViewNotStart = null;

        // Cleared last so the null check above catches any repeated call.
        this.target = null;
    }
}
