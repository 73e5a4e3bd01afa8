/*
 * Connects LiveSubscribeListItemViewHolder to its layout. The constructor looks up each bound view
 * in the source view and stores it in the holder's fields, and unbind clears them again.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class LiveSubscribeListItemViewHolder_ViewBinding<T extends LiveSubscribeListItemViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public LiveSubscribeListItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // field name goes into that error message.
        target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mSummary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'mSummary'", TextView.class);
        target.mBtnSubscribe = Utils.findRequiredViewAsType(source, R.id.btn_subscribe, "field 'mBtnSubscribe'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, since the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mImage = null;
        target.mTitle = null;
        target.mSummary = null;
        target.mBtnSubscribe = null;

        this.target = null;
    }
}
