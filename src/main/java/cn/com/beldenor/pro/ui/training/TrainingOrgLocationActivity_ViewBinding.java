/*
 * Generated view binding for the location screen. It runs the base title binding, then assigns the
 * map container field that onCreate adds the map into. unbind clears it and can run only once.
 */
package cn.com.beldenor.pro.ui.training;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ui.activity.base.BaseTitleActivity_ViewBinding;

public class TrainingOrgLocationActivity_ViewBinding extends BaseTitleActivity_ViewBinding {

    private TrainingOrgLocationActivity target;

    @UiThread
    public TrainingOrgLocationActivity_ViewBinding(TrainingOrgLocationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrainingOrgLocationActivity_ViewBinding(TrainingOrgLocationActivity target,
                                                   View source) {
        super(target, source);
        this.target = target;

        // Fails if the id is missing or the view is not a ViewGroup; onCreate needs it to add the
        // map.
        target.mMapContainer = Utils
                .findRequiredViewAsType(source, R.id.map_container, "field 'mMapContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        TrainingOrgLocationActivity target = this.target;
        // A repeated unbind is rejected because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Dropping the field lets the container and the map inside it be freed with the activity.
        target.mMapContainer = null;

        super.unbind();
    }
}
