/*
 * Connects EventLiveListItemViewHolder to its row view and later disconnects it. The constructor
 * looks up the four views by id and assigns them to the holder's fields. unbind nulls those fields
 * and the stored target, so a binding can be cleared only once.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class EventLiveListItemViewHolder_ViewBinding<T extends EventLiveListItemViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public EventLiveListItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type; the quoted field
        // name is used in that error message.
        target.mImage = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'mImage'", ImageView.class);
        target.mPlayCount = Utils.findRequiredViewAsType(source, R.id.video_play_count, "field 'mPlayCount'", TextView.class);
        target.mCommentCount = Utils.findRequiredViewAsType(source, R.id.video_comment_count, "field 'mCommentCount'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'mTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mImage = null;
        target.mPlayCount = null;
        target.mCommentCount = null;
        target.mTitle = null;

        // Clearing target stops the binding from referencing the holder and marks it as unbound.
        this.target = null;
    }
}
