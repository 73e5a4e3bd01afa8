/*
 * Binds views for ShortVideoCaptureActivity: the constructor looks up each view by id in the
 * source view, casting typed ones, and writes it into the activity's fields. unbind clears those
 * fields and may run only once.
 */
package cn.com.beldenor.pro.ui.shortvideo;

import android.opengl.GLSurfaceView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ui.shortvideo.view.FocusIndicator;
import cn.com.beldenor.pro.ui.shortvideo.view.SectionProgressBar;

public class ShortVideoCaptureActivity_ViewBinding implements Unbinder {
    private ShortVideoCaptureActivity target;

    @UiThread
    public ShortVideoCaptureActivity_ViewBinding(ShortVideoCaptureActivity target) {
        // With no source given, lookups search the activity's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShortVideoCaptureActivity_ViewBinding(ShortVideoCaptureActivity target, View source) {
        this.target = target;

        // Fails if the id is missing or the view is not a GLSurfaceView. The quoted text names the
        // field in that error.
        target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", GLSurfaceView.class);
        target.mFocusIndicator = Utils.findRequiredViewAsType(source, R.id.focus_indicator, "field 'mFocusIndicator'", FocusIndicator.class);
        target.mSectionProgressBar = Utils.findRequiredViewAsType(source, R.id.record_progressbar, "field 'mSectionProgressBar'", SectionProgressBar.class);
        target.mRecordBtn = Utils.findRequiredView(source, R.id.record, "field 'mRecordBtn'");
        target.mDeleteBtn = Utils.findRequiredView(source, R.id.delete, "field 'mDeleteBtn'");
        target.mConcatBtn = Utils.findRequiredView(source, R.id.concat, "field 'mConcatBtn'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ShortVideoCaptureActivity target = this.target;
        // A second call throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity holding views after unbinding.
        target.mPreview = null;
        target.mFocusIndicator = null;
        target.mSectionProgressBar = null;
        target.mRecordBtn = null;
        target.mDeleteBtn = null;
        target.mConcatBtn = null;
    }
}
