/*
 * Adds the news ListView to the title binding; it uses the same list_view id as the famous
 * binding, because both rows inflate the school layout.
 */
package cn.com.beldenor.pro.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class HomeRecyclerAdapter$NewsViewHolder_ViewBinding extends HomeRecyclerAdapter$BaseTitleViewHolder_ViewBinding {
  private HomeRecyclerAdapter.NewsViewHolder target;

  @UiThread
  public HomeRecyclerAdapter$NewsViewHolder_ViewBinding(HomeRecyclerAdapter.NewsViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    HomeRecyclerAdapter.NewsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    // Unbind clears this class's field first, then the superclass clears title and more.
    super.unbind();
  }
}
