/*
 * Adds the dance-team section's ListView to the title-row binding. The parent constructor runs
 * first. unbind clears the list before passing control to the parent.
 */
package cn.com.beldenor.pro.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class AllCategoryRecyclerAdapter$DanceTeamViewHolder_ViewBinding extends AllCategoryRecyclerAdapter$BaseTitleViewHolder_ViewBinding {
  private AllCategoryRecyclerAdapter.DanceTeamViewHolder target;

  @UiThread
  public AllCategoryRecyclerAdapter$DanceTeamViewHolder_ViewBinding(
      AllCategoryRecyclerAdapter.DanceTeamViewHolder target, View source) {
    super(target, source);
    this.target = target;

    // The school binding uses the same R.id.list_view lookup, because the adapter inflates
    // recycler_item_home_school for both sections.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    AllCategoryRecyclerAdapter.DanceTeamViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    super.unbind();
  }
}
