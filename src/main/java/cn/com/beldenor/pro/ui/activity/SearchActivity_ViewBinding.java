/*
 * Binds the title-bar back button, the title and search layouts, and the search input. It also
 * binds the history area with its clear button, tag group and list. unbind clears all eight
 * fields. No listeners are attached, so unbind has nothing else to release.
 */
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

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        target.backButton = Utils.findRequiredViewAsType(source, R.id.titlebar_btn_back, "field 'backButton'", ImageButton.class);
        // Both title-bar layouts and the history area are bound as plain Views with no type check.
        // Only views used through their own widget API are cast.
        target.titleLayout = Utils.findRequiredView(source, R.id.titlebar_layout_title, "field 'titleLayout'");
        target.searchLayout = Utils.findRequiredView(source, R.id.titlebar_layout_search, "field 'searchLayout'");
        target.searchInput = Utils.findRequiredViewAsType(source, R.id.titlebar_text_search, "field 'searchInput'", EditText.class);
        target.historyLayout = Utils.findRequiredView(source, R.id.layout_search_history, "field 'historyLayout'");
        target.clearHistoryButton = Utils.findRequiredViewAsType(source, R.id.btn_delete_all, "field 'clearHistoryButton'", ImageButton.class);
        // TagGroup comes from a third-party library, so the layout must use that widget class at
        // tag_group, or the cast fails.
        target.tagGroup = Utils.findRequiredViewAsType(source, R.id.tag_group, "field 'tagGroup'", TagGroup.class);
        target.historyList = Utils.findRequiredViewAsType(source, R.id.listview, "field 'historyList'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backButton = null;
        target.titleLayout = null;
        target.searchLayout = null;
        target.searchInput = null;
        target.historyLayout = null;
        target.clearHistoryButton = null;
        target.tagGroup = null;
        target.historyList = null;
    }
}
