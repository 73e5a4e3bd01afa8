/*
 * Connects VideoShowActivity's annotated view fields to the views of a laid-out hierarchy and
 * later detaches them. The constructor looks up each id under source and assigns the view to the
 * target's field, failing at once if a required view is absent. unbind nulls the same fields and
 * then the target reference, so it can succeed only once per binding.
 */
package cn.com.beldenor.pro.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;

/**
 * Generic over subclasses of the activity, so the same binding also fills their inherited fields.
 */
public class VideoShowActivity_ViewBinding<T extends VideoShowActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  protected T target;

  @UiThread
  public VideoShowActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.titlebar_btn_back, "field 'mBtnBack'", ImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'mTitle'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mCategoryGridView = Utils.findRequiredViewAsType(source, R.id.category_grid_view, "field 'mCategoryGridView'", GridView.class);
    target.mTitleView1 = Utils.findRequiredView(source, R.id.category_title_1, "field 'mTitleView1'");
    target.mTitleView2 = Utils.findRequiredView(source, R.id.category_title_2, "field 'mTitleView2'");
    target.mTitleView3 = Utils.findRequiredView(source, R.id.category_title_3, "field 'mTitleView3'");
    target.mTitleView4 = Utils.findRequiredView(source, R.id.category_title_4, "field 'mTitleView4'");
    target.mTitleView5 = Utils.findRequiredView(source, R.id.category_title_5, "field 'mTitleView5'");
    target.mTitleRecommend = Utils.findRequiredView(source, R.id.category_title_recommend, "field 'mTitleRecommend'");
    target.mMoreView1 = Utils.findRequiredView(source, R.id.view_more_1, "field 'mMoreView1'");
    target.mMoreView2 = Utils.findRequiredView(source, R.id.view_more_2, "field 'mMoreView2'");
    target.mMoreView3 = Utils.findRequiredView(source, R.id.view_more_3, "field 'mMoreView3'");
    target.mMoreView4 = Utils.findRequiredView(source, R.id.view_more_4, "field 'mMoreView4'");
    target.mMoreView5 = Utils.findRequiredView(source, R.id.view_more_5, "field 'mMoreView5'");
    target.mGridView1 = Utils.findRequiredViewAsType(source, R.id.grid_view_1, "field 'mGridView1'", GridView.class);
    target.mGridView2 = Utils.findRequiredViewAsType(source, R.id.grid_view_2, "field 'mGridView2'", GridView.class);
    target.mGridView3 = Utils.findRequiredViewAsType(source, R.id.grid_view_3, "field 'mGridView3'", GridView.class);
    target.mGridView4 = Utils.findRequiredViewAsType(source, R.id.grid_view_4, "field 'mGridView4'", GridView.class);
    target.mGridView5 = Utils.findRequiredViewAsType(source, R.id.grid_view_5, "field 'mGridView5'", GridView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridView'", GridViewWithHeaderAndFooter.class);
    target.mLoadMoreContainer = Utils.findRequiredViewAsType(source, R.id.gridview_container, "field 'mLoadMoreContainer'", LoadMoreGridViewContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to the views.
    target.mBtnBack = null;
    target.mTitle = null;
    target.mScrollView = null;
    target.mCategoryGridView = null;
    target.mTitleView1 = null;
    target.mTitleView2 = null;
    target.mTitleView3 = null;
    target.mTitleView4 = null;
    target.mTitleView5 = null;
    target.mTitleRecommend = null;
    target.mMoreView1 = null;
    target.mMoreView2 = null;
    target.mMoreView3 = null;
    target.mMoreView4 = null;
    target.mMoreView5 = null;
    target.mGridView1 = null;
    target.mGridView2 = null;
    target.mGridView3 = null;
    target.mGridView4 = null;
    target.mGridView5 = null;
    target.mGridView = null;
    target.mLoadMoreContainer = null;

    // Marks this binding as cleared for the check above.
    this.target = null;
  }
}
