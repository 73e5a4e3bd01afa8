package cn.com.beldenor.pro.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

import me.gujun.android.taggroup.TagGroup;

/**
 * Binds the search title bar (back button, title and search layouts, search text), the history
 * area with its delete-all button and tag group, and the result list.
 */
public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.titlebar_btn_back, "field 'mBtnBack'", ImageButton.class);
        // The title and search layouts are plain Views, so any container type fits these ids.
        target.mViewTitle = Utils.findRequiredView(source, R.id.titlebar_layout_title, "field 'mViewTitle'");
        target.mViewSearch = Utils.findRequiredView(source, R.id.titlebar_layout_search, "field 'mViewSearch'");
        target.mTextSearch = Utils.findRequiredViewAsType(source, R.id.titlebar_text_search, "field 'mTextSearch'", EditText.class);
        target.mLayoutHistory = Utils.findRequiredView(source, R.id.layout_search_history, "field 'mLayoutHistory'");
        target.mBtnDeleteAll = Utils.findRequiredViewAsType(source, R.id.btn_delete_all, "field 'mBtnDeleteAll'", ImageButton.class);
        // The layout must use TagGroup for tag_group. Any other type fails the cast check.
        target.mTagGroup = Utils.findRequiredViewAsType(source, R.id.tag_group, "field 'mTagGroup'", TagGroup.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // A second unbind throws, because the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnBack = null;
        target.mViewTitle = null;
        target.mViewSearch = null;
        target.mTextSearch = null;
        target.mLayoutHistory = null;
        target.mBtnDeleteAll = null;
        target.mTagGroup = null;
        target.mListView = null;
    }
}
