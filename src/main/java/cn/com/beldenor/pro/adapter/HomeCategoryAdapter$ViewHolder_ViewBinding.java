/*
 * The binding lasts from the constructor until a single unbind call. unbind clears the target
 * reference first, so any later call throws IllegalStateException instead of touching the holder
 * again.
 */
package cn.com.beldenor.pro.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.com.beldenor.pro.R;

/**
 * Looks up the category_title view for the holder's categoryTitle field.
 */
public class HomeCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is the state the guard in unbind tests for.
     */
    private HomeCategoryAdapter.HomeCategoryViewHolder target;

    @UiThread
     public HomeCategoryAdapter$ViewHolder_ViewBinding(HomeCategoryAdapter.HomeCategoryViewHolder target,
                                                       View source) {
         this.target = target;
         // Fails with a message naming field 'categoryTitle' if the id is absent or is not a
         // TextView.
         target.categoryTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.category_title, "field 'categoryTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
         HomeCategoryAdapter.HomeCategoryViewHolder target = this.target;
         // Reaching here with a null target means unbind already ran once.
         if (target == null) throw new IllegalStateException("Bindings already cleared.");
         this.target = null;
         target.categoryTitle = null;
    }
}
