/*
 * Keeps a search history row's views reachable from its holder until unbind, which may run only
 * once per binding.
 */
package cn.com.beldenor.pro.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

/**
 * Binds the text view and delete button of a SearchHistoryAdapter.SearchHolder by id. Unbind
 * releases both.
 */
public class SearchHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchHistoryAdapter.SearchHolder target;

  @UiThread
  public SearchHistoryAdapter$ViewHolder_ViewBinding(SearchHistoryAdapter.SearchHolder target,
      View source) {
    this.target = target;

    // If search_text or btn_delete is not found or has another class, this throws
    // IllegalStateException, so construction fails instead of returning a binding with a null
    // field.
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", TextView.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'deleteButton'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryAdapter.SearchHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail fast at the check above.
    this.target = null;

    target.searchText = null;
    target.deleteButton = null;
  }
}
