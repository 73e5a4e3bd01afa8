/*
 * Looks up the portrait image and the name, post title and detail text views of a famous-person
 * row and stores them in a HomeFamousAdapter.HomeFamousViewHolder. unbind nulls those four fields
 * and the stored target. Because of that, it can run only once, and a repeated call throws
 * IllegalStateException.
 */
package cn.com.beldenor.pro.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.com.beldenor.pro.R;

public class HomeFamousAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; its being null marks the binding as already
     * released.
     */
    private HomeFamousAdapter.HomeFamousViewHolder target;

    @UiThread
     public HomeFamousAdapter$ViewHolder_ViewBinding(HomeFamousAdapter.HomeFamousViewHolder target,
                                                     View source) {
         this.target = target;
         // Each lookup finds the view by id and casts it to the given class. It reports the quoted
         // field name if the view is missing or of another type.
         target.portrait = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.famous_portrait, "field 'portrait'", ImageView.class);
         target.name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.famous_name, "field 'name'", TextView.class);
         target.postTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.famous_post_title, "field 'postTitle'", TextView.class);
         target.detail = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.famous_detail, "field 'detail'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
         HomeFamousAdapter.HomeFamousViewHolder target = this.target;
         // Catches a second unbind, because the reference was cleared by the first.
         if (target == null) throw new IllegalStateException("Bindings already cleared.");
         this.target = null;
         target.portrait = null;
         target.name = null;
         target.postTitle = null;
         target.detail = null;
    }
}
