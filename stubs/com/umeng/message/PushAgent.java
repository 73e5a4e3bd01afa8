// Stand-in for Umeng push's PushAgent (a push service; its served AAR needs native libraries): it does nothing.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static final PushAgent INSTANCE = new PushAgent();

    /**
     * The context is ignored here.
     */
    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Counts an app start for push statistics: nothing to do without the service.
     */
    public void onAppStart() {
    }
}
