/*
 * Connects a BaseSpaceLifeCycleComponentActivity to its title bar views found under a root view.
 * The constructor fills mBtnBack and mTitle and routes back clicks to onBtnBackClick. unbind
 * clears them and the listener, and subclasses' bindings call it last from their own unbind.
 */
package cn.com.beldenor.pro.ui.space.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class BaseSpaceLifeCycleComponentActivity_ViewBinding implements Unbinder {
  private BaseSpaceLifeCycleComponentActivity target;

  private View backButtonView;

  @UiThread
  public BaseSpaceLifeCycleComponentActivity_ViewBinding(BaseSpaceLifeCycleComponentActivity target) {
    // With only the activity given, the window's decor view is the root searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseSpaceLifeCycleComponentActivity_ViewBinding(final BaseSpaceLifeCycleComponentActivity target,
                                                         View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the message names the field and method that need it.
    view = Utils.findRequiredView(source, R.id.titlebar_btn_back, "field 'mBtnBack' and method 'onBtnBackClick'");
    target.mBtnBack = Utils.castView(view, R.id.titlebar_btn_back, "field 'mBtnBack'", ImageButton.class);
    backButtonView = view;
    // Debouncing drops a quick repeat click, so one tap finishes the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnBackClick();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSpaceLifeCycleComponentActivity target = this.target;
    // The target is taken and cleared first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mTitle = null;

    // Removing the listener drops the view's reference to the activity through the inner class.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
