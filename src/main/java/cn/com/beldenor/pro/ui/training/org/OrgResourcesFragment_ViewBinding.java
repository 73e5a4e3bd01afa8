/*
 * Wires the OrgResourcesFragment's three section titles, three "more" links and three content
 * views into its fields. Each "more" link also gets a click listener that calls the matching
 * fragment handler. unbind clears the fields and listeners once, and throws if it is called a
 * second time.
 */
package cn.com.beldenor.pro.ui.training.org;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class OrgResourcesFragment_ViewBinding implements Unbinder {
  private OrgResourcesFragment target;

  /**
   * These keep the "more" views so their listeners can still be removed after the fragment's
   * fields are nulled in unbind.
   */
  private View viewMorePicture;

  private View viewMoreVideo;

  private View viewMoreEvent;

  @UiThread
  public OrgResourcesFragment_ViewBinding(final OrgResourcesFragment target, View source) {
    this.target = target;

    View view;
    // The title views are bound as plain View, and the fragment looks up their inner title and
    // change_group children itself.
    target.mTitlePicture = Utils.findRequiredView(source, R.id.category_title_picture, "field 'mTitlePicture'");
    target.mTitleVideo = Utils.findRequiredView(source, R.id.category_title_video, "field 'mTitleVideo'");
    target.mTitleEvent = Utils.findRequiredView(source, R.id.category_title_event, "field 'mTitleEvent'");
    // A missing view makes this lookup fail at bind time. The description string names both the
    // field and the handler it would have served.
    view = Utils.findRequiredView(source, R.id.view_more_picture, "field 'mMorePicture' and method 'onMorePictureClick'");
    target.mMorePicture = view;
    viewMorePicture = view;
    // The debouncing listener collapses rapid repeat taps, so one burst opens one list screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMorePictureClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_more_video, "field 'mMoreVideo' and method 'onMoreVideoClick'");
    target.mMoreVideo = view;
    viewMoreVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreVideoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_more_event, "field 'mMoreEvent' and method 'onMoreEventClick'");
    target.mMoreEvent = view;
    viewMoreEvent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreEventClick();
      }
    });
    // These are typed lookups, so a layout view of a different class fails here rather than later
    // in the fragment.
    target.mGridViewPicture = Utils.findRequiredViewAsType(source, R.id.grid_view_picture, "field 'mGridViewPicture'", GridView.class);
    target.mGridViewVideo = Utils.findRequiredViewAsType(source, R.id.grid_view_video, "field 'mGridViewVideo'", GridView.class);
    target.mListViewEvent = Utils.findRequiredViewAsType(source, R.id.list_view_event, "field 'mListViewEvent'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrgResourcesFragment target = this.target;
    // Clearing target first means a second unbind hits this check instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlePicture = null;
    target.mTitleVideo = null;
    target.mTitleEvent = null;
    target.mMorePicture = null;
    target.mMoreVideo = null;
    target.mMoreEvent = null;
    target.mGridViewPicture = null;
    target.mGridViewVideo = null;
    target.mListViewEvent = null;

    // Listeners are removed through the kept references, because the fragment's fields above were
    // already set to null.
    viewMorePicture.setOnClickListener(null);
    viewMorePicture = null;
    viewMoreVideo.setOnClickListener(null);
    viewMoreVideo = null;
    viewMoreEvent.setOnClickListener(null);
    viewMoreEvent = null;
  }
}
