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

/**
 * Binds the player, comment list and bottom bar views of the live player screen. Every id is
 * required. A missing id, or a view of another type, fails the bind with a message naming the
 * field.
 */
public class LivePlayerActivity_ViewBinding implements Unbinder {
    private LivePlayerActivity target;

    @UiThread
    public LivePlayerActivity_ViewBinding(LivePlayerActivity target) {
        // Rooted at the decor view, so the whole window is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LivePlayerActivity_ViewBinding(LivePlayerActivity target, View source) {
        this.target = target;

        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", DIjkVideoView.class);
        // Fields bound with findRequiredView alone are plain Views, so any view type works for
        // these ids.
        target.mBufferingIndicator = Utils.findRequiredView(source, R.id.buffering_indicator, "field 'mBufferingIndicator'");
        target.mAnchorViewTop = Utils.findRequiredView(source, R.id.anchor_view_top, "field 'mAnchorViewTop'");
        target.mAnchorViewBottom = Utils.findRequiredView(source, R.id.anchor_view_bottom, "field 'mAnchorViewBottom'");
        target.mCommentCount = Utils.findRequiredViewAsType(source, R.id.text_comment_count, "field 'mCommentCount'", TextView.class);
        target.mBtnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'mBtnShare'", ImageButton.class);
        target.mCommentHeader = Utils.findRequiredView(source, R.id.layout_comment_header, "field 'mCommentHeader'");
        target.mBottomBar = Utils.findRequiredView(source, R.id.layout_bottom_bar, "field 'mBottomBar'");
        target.mEditReply = Utils.findRequiredViewAsType(source, R.id.edit_reply, "field 'mEditReply'", EditText.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
        // The layout must use LoadMoreListViewContainer for this id, not just any container.
        target.mLoadMoreContainer = Utils.findRequiredViewAsType(source, R.id.listview_container, "field 'mLoadMoreContainer'", LoadMoreListViewContainer.class);
        target.mViewLiveEnd = Utils.findRequiredView(source, R.id.view_live_end, "field 'mViewLiveEnd'");
        target.mBtnReturnToList = Utils.findRequiredViewAsType(source, R.id.btn_return_to_list, "field 'mBtnReturnToList'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LivePlayerActivity target = this.target;
        // Clearing twice throws. The target is nulled before the fields are cleared, so a second
        // call is caught.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoView = null;
        target.mBufferingIndicator = null;
        target.mAnchorViewTop = null;
        target.mAnchorViewBottom = null;
        target.mCommentCount = null;
        target.mBtnShare = null;
        target.mCommentHeader = null;
        target.mBottomBar = null;
        target.mEditReply = null;
        target.mListView = null;
        target.mLoadMoreContainer = null;
        target.mViewLiveEnd = null;
        target.mBtnReturnToList = null;
    }
}
