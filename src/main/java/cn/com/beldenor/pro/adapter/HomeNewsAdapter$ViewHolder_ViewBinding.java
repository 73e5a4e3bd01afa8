/*
 * Looks up the image, title and summary views of a news row and stores them in a
 * HomeNewsAdapter.HomeNewsViewHolder. unbind clears those three fields and the target reference,
 * so it works only once and throws IllegalStateException if called again.
 */
package cn.com.beldenor.pro.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.com.beldenor.pro.R;

public class HomeNewsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HomeNewsAdapter.HomeNewsViewHolder target;

    @UiThread
     public HomeNewsAdapter$ViewHolder_ViewBinding(HomeNewsAdapter.HomeNewsViewHolder target, View source) {
         this.target = target;
         // A missing id or a view of the wrong type fails with a message naming the quoted field.
         target.image = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.news_image, "field 'image'", ImageView.class);
         target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.news_title, "field 'title'", TextView.class);
         target.summary = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.news_summary, "field 'summary'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
         HomeNewsAdapter.HomeNewsViewHolder target = this.target;
         // A null target here means the fields were already cleared by an earlier unbind.
         if (target == null) throw new IllegalStateException("Bindings already cleared.");
         this.target = null;
         target.image = null;
         target.title = null;
         target.summary = null;
    }
}
