/*
 * Butter Knife binding for LiveSubscribeListActivity. The constructor looks up each view by id in
 * source and assigns it to the matching target field. findRequiredViewAsType fails if a view is
 * missing or has the wrong type. unbind nulls those fields and drops the target, so a second
 * unbind call throws.
 */
package cn.com.beldenor.pro.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class LiveSubscribeListActivity_ViewBinding<T extends LiveSubscribeListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LiveSubscribeListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.titlebar_btn_back, "field 'mBtnBack'", ImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'mTitle'", TextView.class);
    target.mBtnAdd = Utils.findRequiredViewAsType(source, R.id.titlebar_btn_right_image, "field 'mBtnAdd'", ImageButton.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    // The empty view is kept as a plain View with no type check, because the activity only uses
    // findViewById and setVisibility on it.
    target.mEmptyView = Utils.findRequiredView(source, R.id.view_empty_data, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is null only after a previous unbind, so this guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnBack = null;
    target.mTitle = null;
    target.mBtnAdd = null;
    target.mListView = null;
    target.mEmptyView = null;

    this.target = null;
  }
}
