package cn.com.beldenor.pro.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import tv.danmaku.ijk.media.example.widget.media.DIjkVideoView;

public class DanceSayPlayerActivity_ViewBinding implements Unbinder {
  private DanceSayPlayerActivity targetActivity;

  @UiThread
  public DanceSayPlayerActivity_ViewBinding(DanceSayPlayerActivity target) {
    // With no root given, views are looked up from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DanceSayPlayerActivity_ViewBinding(DanceSayPlayerActivity target, View source) {
    // This class implements Unbinder directly, so nothing is bound beyond the fields listed here.
    targetActivity = target;

    // Every lookup is required. A missing id or a view of another type throws and leaves the later
    // fields unset.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", DIjkVideoView.class);
    target.mBufferingIndicator = Utils.findRequiredView(source, R.id.buffering_indicator, "field 'mBufferingIndicator'");
    target.mAnchorViewTop = Utils.findRequiredView(source, R.id.anchor_view_top, "field 'mAnchorViewTop'");
    target.mAnchorViewBottom = Utils.findRequiredView(source, R.id.anchor_view_bottom, "field 'mAnchorViewBottom'");
    target.mBottomBar = Utils.findRequiredView(source, R.id.layout_bottom_bar, "field 'mBottomBar'");
    target.mViewComment = Utils.findRequiredView(source, R.id.view_comment, "field 'mViewComment'");
    target.mViewShare = Utils.findRequiredView(source, R.id.view_share, "field 'mViewShare'");
    target.mTextComment = Utils.findRequiredViewAsType(source, R.id.text_comment, "field 'mTextComment'", TextView.class);
    target.mBtnReward = Utils.findRequiredViewAsType(source, R.id.btn_reward, "field 'mBtnReward'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.mLoadMoreContainer = Utils.findRequiredViewAsType(source, R.id.listview_container, "field 'mLoadMoreContainer'", LoadMoreListViewContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DanceSayPlayerActivity target = targetActivity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    targetActivity = null;

    target.mVideoView = null;
    target.mBufferingIndicator = null;
    target.mAnchorViewTop = null;
    target.mAnchorViewBottom = null;
    target.mBottomBar = null;
    target.mViewComment = null;
    target.mViewShare = null;
    target.mTextComment = null;
    target.mBtnReward = null;
    target.mListView = null;
    target.mLoadMoreContainer = null;
  }
}
