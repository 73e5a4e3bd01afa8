/*
 * ButterKnife binding for the title activity. It looks up mTitleView and attaches click listeners
 * that call onBackClick and onCloseClick. The two button views are kept in fields so unbind can
 * remove their listeners and drop them. The tab activity's binding extends this class and calls
 * this unbind after clearing its own fields.
 */
package cn.com.beldenor.pro.ui.activity.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.widget.TitleView;

/**
 * Description:
 * 找到自定义toolbar
 */

public class BaseTitleActivity_ViewBinding implements Unbinder {
    private BaseTitleActivity target;

    private View backButtonView;
    private View closeButtonView;

    @UiThread
    public BaseTitleActivity_ViewBinding(BaseTitleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseTitleActivity_ViewBinding(final BaseTitleActivity target, View source) {
        this.target = target;

        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.titlebar_btn_back, "method 'onBackClick'");
        backButtonView = view;
        // DebouncingOnClickListener ignores a repeat click that arrives before its re-enable
        // runnable has run on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.titlebar_btn_close, "method 'onCloseClick'");
        closeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseTitleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;

        // Listeners are removed because each one captures target. Leaving them in place would keep
        // the activity reachable from the views.
        backButtonView.setOnClickListener(null);
        this.backButtonView = null;

        closeButtonView.setOnClickListener(null);
        this.closeButtonView = null;
    }
}
