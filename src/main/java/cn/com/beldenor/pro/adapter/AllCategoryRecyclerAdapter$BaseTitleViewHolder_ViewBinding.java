/*
 * Binds the title and more views that the actor, dance-team, school and star sections share. Their
 * bindings call this constructor first and this unbind last.
 */
package cn.com.beldenor.pro.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class AllCategoryRecyclerAdapter$BaseTitleViewHolder_ViewBinding implements Unbinder {
  private AllCategoryRecyclerAdapter.BaseTitleViewHolder target;

  @UiThread
  public AllCategoryRecyclerAdapter$BaseTitleViewHolder_ViewBinding(
      AllCategoryRecyclerAdapter.BaseTitleViewHolder target, View source) {
    this.target = target;

    // findRequiredView returns a plain View with no type check, so the adapter casts mMoreView to
    // TextView itself. Only a missing id fails here.
    target.mTitleView = Utils.findRequiredView(source, R.id.view_title, "field 'mTitleView'");
    target.mMoreView = Utils.findRequiredView(source, R.id.view_more, "field 'mMoreView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCategoryRecyclerAdapter.BaseTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mMoreView = null;
  }
}
