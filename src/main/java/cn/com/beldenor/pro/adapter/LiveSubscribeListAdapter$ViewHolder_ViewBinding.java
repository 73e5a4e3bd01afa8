/*
 * Fills and clears the view fields of LiveSubscribeListAdapter.ViewHolder. ButterKnife.bind in
 * that holder's bind finds this class by the holder's name plus _ViewBinding and runs its
 * constructor on the inflated row.
 */
package cn.com.beldenor.pro.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.com.beldenor.pro.R;

public class LiveSubscribeListAdapter$ViewHolder_ViewBinding<T extends LiveSubscribeListAdapter.ViewHolder>
        implements Unbinder {
    protected T boundTarget;

    /**
     * Each view must exist with the given id and type, or construction fails; the quoted field
     * name appears in the error raised for a missing view.
     */
    @UiThread public LiveSubscribeListAdapter$ViewHolder_ViewBinding(T target, View source) {
        boundTarget = target;
        target.image = butterknife.internal.Utils
                .findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.title = butterknife.internal.Utils
                .findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.summary = butterknife.internal.Utils
                .findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
        target.btnSubscribe = butterknife.internal.Utils
                .findRequiredViewAsType(source, R.id.btn_subscribe, "field 'btnSubscribe'", TextView.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = boundTarget;
        // unbind may run only once per binding; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.image = null;
        target.title = null;
        target.summary = null;
        target.btnSubscribe = null;
        // Clearing the target as well makes a later unbind hit the check above.
        boundTarget = null;
    }
}
