/*
 * Looks up nineteen views in the inflated home layout by resource id and stores each one in a
 * field of the home fragment, then sets those same fields back to null when unbind is called. The
 * constructor has to get the fragment together with the root view that holds every listed id,
 * because each lookup is a required one. A lookup whose id is missing throws, and so does a typed
 * lookup that finds a view of another class. After unbind the stored target is dropped, so the
 * binding can be cleared only once.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 首页
 */

public class NewHomeFragment_ViewBinding<T extends NewHomeFragment> implements Unbinder {
    /**
     * The fragment whose fields are filled. It stays set from construction until unbind, and
     * unbind uses its null value to detect a second call.
     */
    protected T target;

    @UiThread
    public NewHomeFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted description names the field, so a lookup error can say which field had no
        // matching view; the class argument gives the cast that is checked.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'mTitle'", TextView.class);
        target.mLogo = Utils.findRequiredViewAsType(source,  R.id.titlebar_logo, "field 'mLogo'", ImageView.class);
        target.mBtnSearch = Utils.findRequiredViewAsType(source, R.id.titlebar_btn_right_image , "field 'mBtnSearch'", ImageButton.class);
        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.home_ptrframe, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
        target.mCategoryGridView = Utils.findRequiredViewAsType(source, R.id.category_grid_view, "field 'mCategoryGridView'", GridView.class);
        target.mVideoGridView = Utils.findRequiredViewAsType(source, R.id.video_grid_view, "field 'mVideoGridView'", GridView.class);
        target.mNewsListView = Utils.findRequiredViewAsType(source, R.id.news_list_view, "field 'mNewsListView'", ListView.class);
        target.mFamousListView = Utils.findRequiredViewAsType(source, R.id.famous_list_view, "field 'mFamousListView'", ListView.class);
        target.mSchoolListView = Utils.findRequiredViewAsType(source, R.id.school_list_view, "field 'mSchoolListView'", ListView.class);
        // The eight views from here down to the section titles are stored as plain View with no
        // cast, so the layout may use any view class for them.
        target.mMoreVideo = Utils.findRequiredView(source, R.id.view_more_video, "field 'mMoreVideo'");
        target.mMoreNews = Utils.findRequiredView(source, R.id.view_more_news, "field 'mMoreNews'");
        target.mMoreFamous = Utils.findRequiredView(source, R.id.view_more_famous, "field 'mMoreFamous'");
        target.mMoreSchool = Utils.findRequiredView(source, R.id.view_more_school, "field 'mMoreSchool'");
        target.mTitleVideo = Utils.findRequiredView(source, R.id.category_title_video, "field 'mTitleVideo'");
        target.mTitleNews = Utils.findRequiredView(source, R.id.category_title_news, "field 'mTitleNews'");
        target.mTitleFamous = Utils.findRequiredView(source, R.id.category_title_famous, "field 'mTitleFamous'");
        target.mTitleSchool = Utils.findRequiredView(source, R.id.category_title_school, "field 'mTitleSchool'");
        // The two banners go back to typed lookups because the fragment's fields for them are
        // ImageView.
        target.mDanceSayBanner = Utils.findRequiredViewAsType(source, R.id.home_dance_say_banner, "field 'mDanceSayBanner'", ImageView.class);
        target.mLiveBanner = Utils.findRequiredViewAsType(source, R.id.home_live_banner, "field 'mLiveBanner'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading the field into a local first lets the null check and every clearing step act on
        // one reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each field bound in the constructor is nulled here, one for one, so the fragment holds
        // no view references after unbind.
        target.mTitle = null;
        target.mLogo = null;
        target.mBtnSearch = null;
        target.mPtrFrameLayout = null;
        target.mCategoryGridView = null;
        target.mVideoGridView = null;
        target.mNewsListView = null;
        target.mFamousListView = null;
        target.mSchoolListView = null;
        target.mMoreVideo = null;
        target.mMoreNews = null;
        target.mMoreFamous = null;
        target.mMoreSchool = null;
        target.mTitleVideo = null;
        target.mTitleNews = null;
        target.mTitleFamous = null;
        target.mTitleSchool = null;
        target.mDanceSayBanner = null;
        target.mLiveBanner = null;

        // Clearing target last means that a repeated unbind reaches the exception above instead of
        // running the clearing steps again.
        this.target = null;
    }
}
