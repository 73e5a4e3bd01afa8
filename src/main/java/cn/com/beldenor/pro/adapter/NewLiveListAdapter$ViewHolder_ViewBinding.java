/*
 * Looks up the four views of NewLiveListAdapter.ViewHolder when ButterKnife binds it. The image
 * field comes from video_image, and playCount, commentCount and title come from the matching
 * video_ ids. A missing view fails construction. unbind clears the four fields and the target, and
 * calling it twice throws IllegalStateException.
 */
package cn.com.beldenor.pro.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.com.beldenor.pro.R;

public class NewLiveListAdapter$ViewHolder_ViewBinding<T extends NewLiveListAdapter.ViewHolder>
        implements Unbinder {
    protected T boundTarget;

    @UiThread public NewLiveListAdapter$ViewHolder_ViewBinding(T target, View source) {
        boundTarget = target;
        target.image = butterknife.internal.Utils
                .findRequiredViewAsType(source, R.id.video_image, "field 'image'", ImageView.class);
        target.playCount = butterknife.internal.Utils
                .findRequiredViewAsType(source, R.id.video_play_count, "field 'playCount'", TextView.class);
        target.commentCount = butterknife.internal.Utils
                .findRequiredViewAsType(source, R.id.video_comment_count, "field 'commentCount'", TextView.class);
        target.title = butterknife.internal.Utils
                .findRequiredViewAsType(source, R.id.video_title, "field 'title'", TextView.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = boundTarget;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.image = null;
        target.playCount = null;
        target.commentCount = null;
        target.title = null;
        boundTarget = null;
    }
}
