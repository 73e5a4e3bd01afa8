/*
 * Looks up the player's video view, overlay anchors, buffering indicator, comment header, comment
 * list with its load-more container, reply box, bottom bar and end-of-live panel in a view tree,
 * and writes them into the activity's fields. unbind sets each of them back to null. Every lookup
 * is required, so a layout missing any of these ids fails at construction instead of leaving a
 * null field.
 */
package cn.com.beldenor.pro.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import tv.danmaku.ijk.media.example.widget.media.DIjkVideoView;

public class LivePlayerActivity_ViewBinding implements Unbinder {
    private LivePlayerActivity target;

    @UiThread
    public LivePlayerActivity_ViewBinding(LivePlayerActivity target) {
        // The decor view is the window root, so this constructor can only run after the activity
        // has set its content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LivePlayerActivity_ViewBinding(LivePlayerActivity target, View source) {
        this.target = target;

        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", DIjkVideoView.class);
        // Fields bound with findRequiredView keep the plain View type and get no class check.
        // Lookups that pass a class argument also fail if the view found is not of that type.
        target.bufferingIndicator = Utils.findRequiredView(source, R.id.buffering_indicator, "field 'bufferingIndicator'");
        target.anchorViewTop = Utils.findRequiredView(source, R.id.anchor_view_top, "field 'anchorViewTop'");
        target.anchorViewBottom = Utils.findRequiredView(source, R.id.anchor_view_bottom, "field 'anchorViewBottom'");
        target.commentCountText = Utils.findRequiredViewAsType(source, R.id.text_comment_count, "field 'commentCountText'", TextView.class);
        target.shareButton = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'shareButton'", ImageButton.class);
        target.commentHeader = Utils.findRequiredView(source, R.id.layout_comment_header, "field 'commentHeader'");
        target.bottomBar = Utils.findRequiredView(source, R.id.layout_bottom_bar, "field 'bottomBar'");
        target.replyEdit = Utils.findRequiredViewAsType(source, R.id.edit_reply, "field 'replyEdit'", EditText.class);
        target.commentListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'commentListView'", ListView.class);
        target.loadMoreContainer = Utils.findRequiredViewAsType(source, R.id.listview_container, "field 'loadMoreContainer'", LoadMoreListViewContainer.class);
        target.liveEndView = Utils.findRequiredView(source, R.id.view_live_end, "field 'liveEndView'");
        target.returnToListButton = Utils.findRequiredViewAsType(source, R.id.btn_return_to_list, "field 'returnToListButton'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LivePlayerActivity target = this.target;
        // unbind works only once: a second call finds target null and throws. This binding sets no
        // listeners, so only the fields need clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoView = null;
        target.bufferingIndicator = null;
        target.anchorViewTop = null;
        target.anchorViewBottom = null;
        target.commentCountText = null;
        target.shareButton = null;
        target.commentHeader = null;
        target.bottomBar = null;
        target.replyEdit = null;
        target.commentListView = null;
        target.loadMoreContainer = null;
        target.liveEndView = null;
        target.returnToListButton = null;
    }
}
