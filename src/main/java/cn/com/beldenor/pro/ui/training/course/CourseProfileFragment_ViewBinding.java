/*
 * Generated binding for the course profile fragment. It assigns its two text views from the given
 * root view. unbind nulls them and may be called once only.
 */
package cn.com.beldenor.pro.ui.training.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class CourseProfileFragment_ViewBinding implements Unbinder {

    private CourseProfileFragment target;

    @UiThread
    public CourseProfileFragment_ViewBinding(CourseProfileFragment target, View source) {
        // Views are looked up under source, which the fragment passes as its root view.
        this.target = target;

        target.mTextCrowd = Utils
                .findRequiredViewAsType(source, R.id.text_crowd, "field 'mTextCrowd'", TextView.class);
        target.mTextProfile = Utils
                .findRequiredViewAsType(source, R.id.text_profile, "field 'mTextProfile'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseProfileFragment target = this.target;
        // Target is cleared on the first unbind, so a second call fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTextCrowd = null;
        target.mTextProfile = null;
    }
}
