/*
 * Looks up the title text view in the source view and stores it in a
 * GuideCategoryAdapter.GuideViewHolder, then nulls it in unbind. unbind may be called only once:
 * it clears the stored target, and a second call finds it null and throws IllegalStateException.
 */
package cn.com.beldenor.pro.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.com.beldenor.pro.R;

public class GuideCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GuideCategoryAdapter.GuideViewHolder target;

    @UiThread
     public GuideCategoryAdapter$ViewHolder_ViewBinding(GuideCategoryAdapter.GuideViewHolder target,
                                                        View source) {
         this.target = target;
         // Fails with a message naming field 'title' if the id is missing or the view is not a
         // TextView.
         target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
         GuideCategoryAdapter.GuideViewHolder target = this.target;
         if (target == null) throw new IllegalStateException("Bindings already cleared.");
         this.target = null;
         target.title = null;
    }
}
