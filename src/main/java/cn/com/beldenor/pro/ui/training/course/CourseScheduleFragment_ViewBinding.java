/*
 * Generated binding for the schedule fragment. It assigns the list view from the root view, and
 * unbind clears it once.
 */
package cn.com.beldenor.pro.ui.training.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class CourseScheduleFragment_ViewBinding implements Unbinder {

    private CourseScheduleFragment target;

    @UiThread
    public CourseScheduleFragment_ViewBinding(CourseScheduleFragment target, View source) {
        this.target = target;

        // Throws if the layout has no such id or the view is not a ListView.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseScheduleFragment target = this.target;
        // A repeated unbind fails because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mListView = null;
    }
}
