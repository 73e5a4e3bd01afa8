/*
 * Binds views for ShortVideoPlayerActivity: the constructor looks up the video view, play button
 * and buffering indicator by id and assigns them to the activity's fields. It also routes
 * play-button clicks to onPlayClick. unbind clears the fields and detaches that click listener,
 * and may run only once.
 */
package cn.com.beldenor.pro.ui.shortvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

import tv.danmaku.ijk.media.example.widget.media.DIjkVideoView;

public class ShortVideoPlayerActivity_ViewBinding implements Unbinder {
    private ShortVideoPlayerActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View playButtonView;

    @UiThread
    public ShortVideoPlayerActivity_ViewBinding(ShortVideoPlayerActivity target) {
        // With no source given, lookups search the activity's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShortVideoPlayerActivity_ViewBinding(final ShortVideoPlayerActivity target, View source) {
        this.target = target;

        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", DIjkVideoView.class);
        View view;
        // One lookup serves both the field and the click handler, as the error text naming both
        // shows.
        view = Utils.findRequiredView(source, R.id.btn_play, "field 'mBtnPlay' and method 'onPlayClick'");
        target.mBtnPlay = Utils.castView(view, R.id.btn_play, "field 'mBtnPlay'", ImageView.class);
        playButtonView = view;
        // ButterKnife's debouncing listener ignores a click that follows another too closely, so a
        // fast double tap starts playback once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayClick();
            }
        });
        target.mBufferingProgress = Utils.findRequiredViewAsType(source, R.id.buffering_progress, "field 'mBufferingProgress'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShortVideoPlayerActivity target = this.target;
        // A second call throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoView = null;
        target.mBtnPlay = null;
        target.mBufferingProgress = null;

        // Removing the listener ensures the button no longer holds a callback into the activity.
        playButtonView.setOnClickListener(null);
        playButtonView = null;
    }
}
