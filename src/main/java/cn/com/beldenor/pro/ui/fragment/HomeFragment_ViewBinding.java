/*
 * ButterKnife binding for the home fragment. It finds the title text, logo, pull-to-refresh frame
 * and recycler view, and binds two title-bar image buttons both as fields and as click sources.
 * The shared back-button id becomes the scan button, and the right image id becomes the search
 * button. Each one calls a fragment method through a debouncing listener. The two clickable views
 * are kept so unbind can detach their listeners after nulling the fragment's fields.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Description:
 * 首页自动注入
 */
public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    private View scanButtonView;
    private View searchButtonView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment fragment, View source) {
        target = fragment;

        fragment.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'mTitle'", TextView.class);
        fragment.mLogo = Utils.findRequiredViewAsType(source, R.id.titlebar_logo, "field 'mLogo'", ImageView.class);

        View view;
        // One lookup serves both the field and the click listener. castView then checks that the
        // view is an ImageButton and throws if it is not.
        view = Utils.findRequiredView(source, R.id.titlebar_btn_back, "field 'mBtnScan' and method 'onBtnScanClick'");
        fragment.mBtnScan = Utils.castView(view, R.id.titlebar_btn_back, "field 'mBtnScan'", ImageButton.class);
        scanButtonView = view;  //首页左侧二维码按钮
        // A click calls onBtnScanClick. A repeat click before the listener re-enables itself is
        // ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onBtnScanClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.titlebar_btn_right_image, "field 'mBtnSearch' and method 'onBtnSearchClick'");
        fragment.mBtnSearch = Utils.castView(view, R.id.titlebar_btn_right_image, "field 'mBtnSearch'", ImageButton.class);
        searchButtonView = view; //首页右侧搜索框
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onBtnSearchClick();
            }
        });

        fragment.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
        fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // Throws on a second call, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mLogo = null;
        target.mBtnScan = null;
        target.mBtnSearch = null;
        target.mPtrFrameLayout = null;
        target.mRecyclerView = null;

        // Clearing the listeners ends their hold on the fragment, which each anonymous listener
        // captures.
        scanButtonView.setOnClickListener(null);
        this.scanButtonView = null;

        searchButtonView.setOnClickListener(null);
        this.searchButtonView = null;
    }
}
