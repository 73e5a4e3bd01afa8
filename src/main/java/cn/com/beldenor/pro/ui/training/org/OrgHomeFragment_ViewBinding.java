/*
 * Connects an OrgHomeFragment to its inflated layout. The constructor looks up each required view
 * by id, stores it in the fragment's fields, and wires the four "more" views to their click
 * handlers through debouncing listeners. It keeps its own references to those four views, so
 * unbind can still detach their listeners after clearing the fragment's fields. unbind works once;
 * a second call throws IllegalStateException.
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

public class OrgHomeFragment_ViewBinding implements Unbinder {
  private OrgHomeFragment target;

  /**
   * The binding's own copies of the clickable views. unbind nulls the fragment's fields first, so
   * these are what remain to remove listeners from.
   */
  private View viewMoreCourse;

  private View viewMorePicture;

  private View viewMoreVideo;

  private View viewMoreEvent;

  @UiThread
  public OrgHomeFragment_ViewBinding(final OrgHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source. The message string names the field
    // so that error points at it.
    target.mTitleCourse = Utils.findRequiredView(source, R.id.category_title_course, "field 'mTitleCourse'");
    target.mTitlePicture = Utils.findRequiredView(source, R.id.category_title_picture, "field 'mTitlePicture'");
    target.mTitleVideo = Utils.findRequiredView(source, R.id.category_title_video, "field 'mTitleVideo'");
    target.mTitleEvent = Utils.findRequiredView(source, R.id.category_title_event, "field 'mTitleEvent'");
    // One lookup serves as both the field value and the click target, so the field and the
    // listener always refer to the same view.
    view = Utils.findRequiredView(source, R.id.view_more_course, "field 'mMoreCourse' and method 'onMoreCourseClick'");
    target.mMoreCourse = view;
    viewMoreCourse = view;
    // A click reaches onMoreCourseClick through doClick. The debouncing listener drops clicks that
    // arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreCourseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_more_picture, "field 'mMorePicture' and method 'onMorePictureClick'");
    target.mMorePicture = view;
    viewMorePicture = view;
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
    // The typed lookups also check the view's class and throw when it is not a GridView or
    // ListView.
    target.mGridViewCourse = Utils.findRequiredViewAsType(source, R.id.grid_view_course, "field 'mGridViewCourse'", GridView.class);
    target.mGridViewPicture = Utils.findRequiredViewAsType(source, R.id.grid_view_picture, "field 'mGridViewPicture'", GridView.class);
    target.mGridViewVideo = Utils.findRequiredViewAsType(source, R.id.grid_view_video, "field 'mGridViewVideo'", GridView.class);
    target.mListViewEvent = Utils.findRequiredViewAsType(source, R.id.list_view_event, "field 'mListViewEvent'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrgHomeFragment target = this.target;
    // target doubles as the bound marker: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleCourse = null;
    target.mTitlePicture = null;
    target.mTitleVideo = null;
    target.mTitleEvent = null;
    target.mMoreCourse = null;
    target.mMorePicture = null;
    target.mMoreVideo = null;
    target.mMoreEvent = null;
    target.mGridViewCourse = null;
    target.mGridViewPicture = null;
    target.mGridViewVideo = null;
    target.mListViewEvent = null;

    // Listeners are removed through the binding's own references, since the matching fragment
    // fields were nulled just above.
    viewMoreCourse.setOnClickListener(null);
    viewMoreCourse = null;
    viewMorePicture.setOnClickListener(null);
    viewMorePicture = null;
    viewMoreVideo.setOnClickListener(null);
    viewMoreVideo = null;
    viewMoreEvent.setOnClickListener(null);
    viewMoreEvent = null;
  }
}
