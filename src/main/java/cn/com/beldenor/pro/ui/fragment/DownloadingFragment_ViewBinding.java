/*
 * ButterKnife binding for the downloading-list fragment. It takes the list and the empty-data
 * placeholder from the supplied root view and releases both fields on unbind.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

/**
 * 下载中的列表视图
 */
public class DownloadingFragment_ViewBinding implements Unbinder {
    private DownloadingFragment target;

    @UiThread
    public DownloadingFragment_ViewBinding(DownloadingFragment fragment, View source) {
        target = fragment;

        fragment.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
        // No type check is made here: any view with the view_empty_data id is accepted.
        fragment.emptyView = Utils.findRequiredView(source, R.id.view_empty_data, "field 'emptyView'");
    }

    @CallSuper
    @Override
    public void unbind() {
        DownloadingFragment target = this.target;

        // Unbinding twice throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.emptyView = null;
    }
}
