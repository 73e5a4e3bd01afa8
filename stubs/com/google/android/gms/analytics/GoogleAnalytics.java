// Stand-in for Google Analytics (play-services-analytics-impl is not served; an analytics service): it hands out trackers.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    /**
     * configResId names the tracker's XML configuration; the stand-in reads none.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
