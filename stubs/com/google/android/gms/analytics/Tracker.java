// Stand-in for Google Analytics' Tracker (not served; an analytics service): hits are logged, not sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private String mScreenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.v("Tracker", "screen " + mScreenName + ": " + hit);
    }
}
