/*
 * Binds the title-bar back button, the title text and the list into the activity, and attaches a
 * click handler that calls the activity's onBackClick. unbind nulls the fields and removes that
 * handler from the saved back-button view.
 */
package cn.com.beldenor.pro.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class RewardListActivity_ViewBinding implements Unbinder {
    private RewardListActivity target;

    /**
     * Kept so unbind can remove the listener it set. That anonymous listener holds the activity,
     * so without this step the view would still reference the activity after unbind.
     */
    private View backButtonView;

    @UiThread
    public RewardListActivity_ViewBinding(RewardListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RewardListActivity_ViewBinding(RewardListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.titlebar_btn_back, "field 'mLeftButton' and method 'onBackClick'");
        target.mLeftButton = Utils.castView(view, R.id.titlebar_btn_back, "field 'mLeftButton'", ImageButton.class);
        backButtonView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before the previous one has
        // been handled, so rapid taps do not call onBackClick several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'mTitle'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLeftButton = null;
        target.mTitle = null;
        target.mListView = null;

        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
