/*
 * Generated view binding for the organisation list. It runs the base list binding, then routes
 * clicks on the title bar's right image button to onNearbyClick. unbind reverses this and may be
 * called only once.
 */
package cn.com.beldenor.pro.ui.training;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ui.activity.base.BaseListActivity_ViewBinding;

public class TrainingOrgListActivity_ViewBinding extends BaseListActivity_ViewBinding {

    private TrainingOrgListActivity target;
    private View rightImageView;

    @UiThread
    public TrainingOrgListActivity_ViewBinding(TrainingOrgListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrainingOrgListActivity_ViewBinding(final TrainingOrgListActivity target, View source) {
        super(target, source);
        this.target = target;

        // Throws if the layout lacks this id; the description names the method for that error.
        View view = Utils.findRequiredView(source, R.id.titlebar_btn_right_image, "method 'onNearbyClick'");
        rightImageView = view;
        // The debouncing listener drops clicks that come in quick succession before forwarding to
        // the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNearbyClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind fails here because target was cleared by the first.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        // The listener is detached before the view reference is dropped, so the view no longer
        // points back to the activity.
        rightImageView.setOnClickListener(null);
        rightImageView = null;

        super.unbind();
    }
}
