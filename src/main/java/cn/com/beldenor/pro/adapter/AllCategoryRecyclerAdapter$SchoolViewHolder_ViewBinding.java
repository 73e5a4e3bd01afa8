/*
 * Adds the school section's ListView to the title-row binding, in the same way as the dance-team
 * binding on the same layout. This subclass and its parent each keep their own target reference,
 * and each checks its own reference on a repeated unbind.
 */
package cn.com.beldenor.pro.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class AllCategoryRecyclerAdapter$SchoolViewHolder_ViewBinding extends AllCategoryRecyclerAdapter$BaseTitleViewHolder_ViewBinding {
  private AllCategoryRecyclerAdapter.SchoolViewHolder target;

  @UiThread
  public AllCategoryRecyclerAdapter$SchoolViewHolder_ViewBinding(
      AllCategoryRecyclerAdapter.SchoolViewHolder target, View source) {
    super(target, source);
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    AllCategoryRecyclerAdapter.SchoolViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    // This call must run, and it must run last; without it the holder keeps its title and more
    // views.
    super.unbind();
  }
}
