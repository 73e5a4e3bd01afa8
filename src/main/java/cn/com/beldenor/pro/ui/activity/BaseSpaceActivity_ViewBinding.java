/*
 * Binds the user space screen's header, profile, tag, praise, share, scroll and pager views to its
 * activity, and sends portrait clicks to onUserPortraitClick. The portrait view is also kept in
 * its own field so that unbind can remove the click listener after it clears the activity's
 * fields.
 */
package cn.com.beldenor.pro.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

import me.gujun.android.taggroup.TagGroup;

public class BaseSpaceActivity_ViewBinding implements Unbinder {
  private BaseSpaceActivity activity;

  private View portraitView;

  @UiThread
  public BaseSpaceActivity_ViewBinding(BaseSpaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseSpaceActivity_ViewBinding(final BaseSpaceActivity target, View source) {
    this.activity = target;

    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
    target.mBtnMenu = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'mBtnMenu'", ImageButton.class);
    View view;
    // The portrait is fetched once as a plain View and then cast, so the same object fills the
    // field and receives the listener.
    view = Utils.findRequiredView(source, R.id.user_portrait, "field 'mUserPortrait' and method 'onUserPortraitClick'");
    target.mUserPortrait = Utils.castView(view, R.id.user_portrait, "field 'mUserPortrait'", ImageView.class);
    portraitView = view;
    // The debouncing listener collapses rapid repeat taps, so a burst of clicks runs
    // onUserPortraitClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserPortraitClick();
      }
    });
    target.mUserNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'mUserNickname'", TextView.class);
    target.mUserLocation = Utils.findRequiredViewAsType(source, R.id.user_location, "field 'mUserLocation'", TextView.class);
    target.mTagGroup = Utils.findRequiredViewAsType(source, R.id.tag_group, "field 'mTagGroup'", TagGroup.class);
    target.mViewPraise = Utils.findRequiredView(source, R.id.view_praise, "field 'mViewPraise'");
    target.mViewShare = Utils.findRequiredView(source, R.id.view_share, "field 'mViewShare'");
    target.mTextPraise = Utils.findRequiredViewAsType(source, R.id.text_praise, "field 'mTextPraise'", TextView.class);
    target.mHeaderView = Utils.findRequiredView(source, R.id.header_view, "field 'mHeaderView'");
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSpaceActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the activity reference first makes any later unbind throw.
    this.activity = null;

    target.mBtnBack = null;
    target.mBtnMenu = null;
    target.mUserPortrait = null;
    target.mUserNickname = null;
    target.mUserLocation = null;
    target.mTagGroup = null;
    target.mViewPraise = null;
    target.mViewShare = null;
    target.mTextPraise = null;
    target.mHeaderView = null;
    target.mScrollView = null;
    target.mViewPager = null;

    // Detaching the listener drops its captured reference to the activity, so the view can no
    // longer call back into a released screen.
    portraitView.setOnClickListener(null);
    portraitView = null;
  }
}
