/*
 * Reports the device's position, either from the providers' cached fixes or from live updates.
 * currentLocation() is the one source every getter reads. With no listener it rereads the GPS and
 * network last-known fixes and keeps the newer one. After setLocationListener() it returns the fix
 * the wrapping listener last stored, and stop() returns it to last-known reads. The location field
 * is shared between those reads and the update callbacks.
 */
package cn.com.beldenor.pro.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import cn.com.beldenor.pro.util.location.LocationListener;

/**
 * The device's position from the GPS and network providers. Without a listener it only reads the
 * last known fix, so a holder may create one and never stop it; with a listener it follows the
 * providers until stopped. Without the location permission it knows no position.
 */
public class GpsTracker {
    /**
     * Passed to requestLocationUpdates: updates come at most once a minute (60 × 1000 ms), and
     * only after a move of at least 10 metres.
     */
    private static final long MIN_TIME_MS = 60 * 1000;
    private static final float MIN_DISTANCE_M = 10;

    private final Context context;
    private final LocationManager manager;
    /**
     * The fix last returned. While no listener is set, every read rewrites it; while one is set,
     * the update callback does.
     */
    private Location location;
    /**
     * Non-null exactly while updates are requested. It holds the wrapper built in
     * setLocationListener, not the caller's listener, so removeUpdates must be given this one.
     */
    private LocationListener listener;

    public GpsTracker(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * While a listener follows the providers, its last fix; otherwise the newest of the
     * providers' last known fixes, read again on each call.
     */
    private Location currentLocation() {
        if (listener == null) {
            location = null;
            if (PermissionHelper.hasLocationPermission(context)) {
                for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                    Location last = manager.getLastKnownLocation(provider);
                    // The strict comparison keeps the GPS fix when both times are equal, since GPS
                    // is read first.
                    if (last != null && (location == null || last.getTime() > location.getTime())) {
                        location = last;
                    }
                }
            }
        }
        return location;
    }

    public boolean hasLocation() {
        return currentLocation() != null;
    }

    public boolean canGetLocation() {
        return hasLocation();
    }

    public boolean isEnabled() {
        return hasLocation();
    }

    public boolean isAvailable() {
        return hasLocation();
    }

    public boolean isLocationAvailable() {
        return hasLocation();
    }

    /**
     * 0 while no position is known.
     */
    public double getLatitude() {
        // Reads the field right after hasLocation() has refreshed it, so the check and the value
        // agree.
        return hasLocation() ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return hasLocation() ? location.getLongitude() : 0;
    }

    public void setLocationListener(final LocationListener locationListener) {
        if (!PermissionHelper.hasLocationPermission(context)) {
            return;
        }
        // Seeds location from the last-known fixes before listener is set, because
        // currentLocation() stops reading them once listener is non-null.
        currentLocation();
        listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location newLocation) {
                location = newLocation;
                locationListener.onLocationChanged(newLocation);
            }

            @Override
            public void onGpsStatusChanged(android.location.GpsStatus gpsStatus) {
                locationListener.onGpsStatusChanged(gpsStatus);
            }
        };
        // Only enabled providers are returned, so a disabled GPS gets no request. Callbacks run on
        // the main thread.
        for (String provider : manager.getProviders(true)) {
            if (LocationManager.GPS_PROVIDER.equals(provider) || LocationManager.NETWORK_PROVIDER.equals(provider)) {
                manager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, listener, Looper.getMainLooper());
            }
        }
        // Hands the seeded fix to the caller at once, instead of waiting up to a minute for the
        // first update.
        if (location != null) {
            locationListener.onLocationUpdated(location);
        }
    }

    public void stop() {
        if (listener != null) {
            manager.removeUpdates(listener);
            listener = null;
        }
    }

    public void stopLocation() {
        stop();
    }
}
