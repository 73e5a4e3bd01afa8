/*
 * Binds the recycler view after the base title binding has bound its own views, and on unbind
 * clears the recycler field before handing off to the base unbind. Calling super first in the
 * constructor and last in unbind keeps the base views bound for as long as this class's field is.
 */
package cn.com.beldenor.pro.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ui.activity.base.BaseTitleActivity_ViewBinding;

public class HomeAllCategoryActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private HomeAllCategoryActivity target;

    @UiThread
    public HomeAllCategoryActivity_ViewBinding(HomeAllCategoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeAllCategoryActivity_ViewBinding(HomeAllCategoryActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeAllCategoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        super.unbind();
    }
}
