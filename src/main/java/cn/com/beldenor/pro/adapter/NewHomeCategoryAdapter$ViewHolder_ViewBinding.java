/*
 * Finds the title TextView of NewHomeCategoryAdapter.ViewHolder by id when ButterKnife binds that
 * holder, and clears it again in unbind. A missing view fails construction, and a second unbind
 * throws.
 */
package cn.com.beldenor.pro.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.com.beldenor.pro.R;

public class NewHomeCategoryAdapter$ViewHolder_ViewBinding<T extends NewHomeCategoryAdapter.ViewHolder>
        implements Unbinder {
    protected T boundTarget;

    @UiThread public NewHomeCategoryAdapter$ViewHolder_ViewBinding(T target, View source) {
        boundTarget = target;
        target.title = butterknife.internal.Utils
                .findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = boundTarget;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.title = null;
        boundTarget = null;
    }
}
