/*
 * Looks up the views of UserLiveListAdapter.ViewHolder when ButterKnife binds it: image from
 * live_image, title from live_title, type from live_type and the share ImageButton from btn_share.
 * Each id must be present with the stated type, or construction fails. unbind nulls the four
 * fields and the target, and a repeated unbind throws.
 */
package cn.com.beldenor.pro.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.com.beldenor.pro.R;

public class UserLiveListAdapter$ViewHolder_ViewBinding<T extends UserLiveListAdapter.ViewHolder>
        implements Unbinder {
    protected T boundTarget;

    @UiThread public UserLiveListAdapter$ViewHolder_ViewBinding(T target, View source) {
        boundTarget = target;
        target.image = butterknife.internal.Utils
                .findRequiredViewAsType(source, R.id.live_image, "field 'image'", ImageView.class);
        target.title = butterknife.internal.Utils
                .findRequiredViewAsType(source, R.id.live_title, "field 'title'", TextView.class);
        target.type = butterknife.internal.Utils
                .findRequiredViewAsType(source, R.id.live_type, "field 'type'", TextView.class);
        target.btnShare = butterknife.internal.Utils
                .findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", ImageButton.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = boundTarget;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.image = null;
        target.title = null;
        target.type = null;
        target.btnShare = null;
        boundTarget = null;
    }
}
