/*
 * Adds the famous ListView to the title binding: the superclass constructor fills the title and
 * more views first, and unbind clears the list before chaining to the superclass.
 */
package cn.com.beldenor.pro.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class HomeRecyclerAdapter$FamousViewHolder_ViewBinding extends HomeRecyclerAdapter$BaseTitleViewHolder_ViewBinding {
  private HomeRecyclerAdapter.FamousViewHolder target;

  @UiThread
  public HomeRecyclerAdapter$FamousViewHolder_ViewBinding(HomeRecyclerAdapter.FamousViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    HomeRecyclerAdapter.FamousViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    // Chaining last lets the superclass clear the title and more views and run its own
    // repeat-unbind check.
    super.unbind();
  }
}
