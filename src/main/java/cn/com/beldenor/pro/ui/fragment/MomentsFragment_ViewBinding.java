package cn.com.beldenor.pro.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 朋友圈动态显示fragment
 */
public class MomentsFragment_ViewBinding implements Unbinder {
    private MomentsFragment target;

    @UiThread
    public MomentsFragment_ViewBinding(MomentsFragment fragment, View source) {
        target = fragment;

        fragment.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'mTitle'", TextView.class);
        // The add button uses the title bar's right image button id.
        fragment.mBtnAdd = Utils.findRequiredViewAsType(source, R.id.titlebar_btn_right_image, "field 'mBtnAdd'", ImageButton.class);
        fragment.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
        // The pull-to-refresh frame id here is listview_ptrframe, unlike ptr_frame on the home
        // page.
        fragment.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.listview_ptrframe, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
        fragment.mLoadMoreContainer = Utils.findRequiredViewAsType(source, R.id.listview_container, "field 'mLoadMoreContainer'", LoadMoreListViewContainer.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MomentsFragment target = this.target;
        // Clearing target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mBtnAdd = null;
        target.mListView = null;
        target.mPtrFrameLayout = null;
        target.mLoadMoreContainer = null;
    }
}
