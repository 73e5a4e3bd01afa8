/*
 * Funnels every way a fix arrives into onLocationChanged. GpsTracker calls onLocationUpdated for
 * the seeded fix, which falls through onLocationReceived to onLocationChanged unless a subclass
 * overrides one of those steps.
 */
package cn.com.beldenor.pro.util.location;

import android.location.GpsStatus;
import android.location.Location;

/**
 * Gets the last known fix once when it is set on a GpsTracker, then every new fix through
 * onLocationChanged. A screen overrides the name it knows the first fix by.
 */
public abstract class LocationListener implements android.location.LocationListener {

    /**
     * Overriding this method or onLocationReceived lets the first fix be handled apart from later
     * ones.
     */
    public void onLocationUpdated(Location location) {
        onLocationReceived(location);
    }

    public void onLocationReceived(Location location) {
        onLocationChanged(location);
    }

    public abstract void onGpsStatusChanged(GpsStatus gpsStatus);
}
