/*
 * Holds either a Context or a Fragment and hands out a Context on demand. For a fragment,
 * getContext resolves it through getActivity at each call instead of at construction.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * The constructor argument of the list holders that load images: the screen that shows them, an
 * activity's context or a fragment. A fragment's activity is looked up at each call, since the
 * holders are created before it may be attached.
 */
public class ContextWrapper {
    private final Context context;
    private final Fragment fragment;

    public ContextWrapper(Context context) {
        this.context = context;
        this.fragment = null;
    }

    public ContextWrapper(Fragment fragment) {
        this.context = null;
        this.fragment = fragment;
    }

    public Context getContext() {
        // This gives null while the fragment is not attached to an activity, or when the holder
        // was built with a null context.
        return fragment != null ? fragment.getActivity() : context;
    }
}
