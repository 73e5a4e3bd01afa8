/*
 * Connects eleven views of a DanceSayPlayerActivity layout to the activity's fields. They include
 * the video view, several plain views, two text views and a list held in a load-more container.
 * unbind clears the same eleven fields. It implements Unbinder directly, so there is no base
 * binding to run before or after it.
 */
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
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DanceSayPlayerActivity_ViewBinding(DanceSayPlayerActivity target, View source) {
    // The target is stored before the lookups so that unbind can reach it. If any lookup throws,
    // construction fails and no binder exists to unbind.
    targetActivity = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", DIjkVideoView.class);
    // These fields are bound as plain View with no class check, so any view type with the id is
    // accepted.
    target.bufferingIndicator = Utils.findRequiredView(source, R.id.buffering_indicator, "field 'bufferingIndicator'");
    target.anchorViewTop = Utils.findRequiredView(source, R.id.anchor_view_top, "field 'anchorViewTop'");
    target.anchorViewBottom = Utils.findRequiredView(source, R.id.anchor_view_bottom, "field 'anchorViewBottom'");
    target.bottomBar = Utils.findRequiredView(source, R.id.layout_bottom_bar, "field 'bottomBar'");
    target.commentView = Utils.findRequiredView(source, R.id.view_comment, "field 'commentView'");
    target.shareView = Utils.findRequiredView(source, R.id.view_share, "field 'shareView'");
    target.commentText = Utils.findRequiredViewAsType(source, R.id.text_comment, "field 'commentText'", TextView.class);
    target.rewardButton = Utils.findRequiredViewAsType(source, R.id.btn_reward, "field 'rewardButton'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.listViewContainer = Utils.findRequiredViewAsType(source, R.id.listview_container, "field 'listViewContainer'", LoadMoreListViewContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DanceSayPlayerActivity target = targetActivity;
    // A second call finds the reference already cleared and throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    targetActivity = null;

    target.videoView = null;
    target.bufferingIndicator = null;
    target.anchorViewTop = null;
    target.anchorViewBottom = null;
    target.bottomBar = null;
    target.commentView = null;
    target.shareView = null;
    target.commentText = null;
    target.rewardButton = null;
    target.listView = null;
    target.listViewContainer = null;
  }
}
