/*
 * Requests location permissions on create and, if they are granted and GPS is on, starts a
 * GpsTracker whose callbacks keep the latest latitude and longitude. Subclasses read the position
 * through hasLocation, getLatitude and getLongitude. The tracker is stopped on destroy.
 */
package cn.com.beldenor.pro.ui.activity.base;

import android.Manifest;
import android.location.GpsStatus;
import android.location.Location;
import android.os.Bundle;

import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.GpsTracker;
import cn.com.beldenor.pro.util.location.LocationListener;

/**
 * 提供location
 */
public abstract class BaseLocationActivity extends BasePermissionsActivity {
    private GpsTracker locator;
    private double latitude;
    private double longitude;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, because permissions is assigned there; the request emits true
        // only when both permissions are granted.
        permissions.request(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    // If permission is denied or GPS is off, no tracker is started and both
                    // coordinates stay 0.
                    if (granted && CommonUtils.isGpsEnabled(this)) {
                        startLocating();
                    }
                });
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // locator is null when locating never started.
        if (null != locator) {
            locator.stop();
        }
    }

    private void startLocating() {
        locator = new GpsTracker(this);
        locator.setLocationListener(new LocationListener() {
            @Override public void onLocationChanged(Location location) {
                BaseLocationActivity.this.longitude = location.getLongitude();
                BaseLocationActivity.this.latitude = location.getLatitude();
            }

            @Override public void onLocationReceived(Location location) {
                BaseLocationActivity.this.longitude = location.getLongitude();
                BaseLocationActivity.this.latitude = location.getLatitude();
            }

            @Override public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override public void onGpsStatusChanged(GpsStatus gpsStatus) {
            }
        });
    }

    protected boolean hasLocation() {
        // Both values start at 0 and are set only by the callbacks, so (0, 0) gives false, while
        // (31.2, 121.5) gives true.
        return longitude != 0 || latitude != 0;
    }

    protected double getLongitude() {
        return longitude;
    }

    protected double getLatitude() {
        return latitude;
    }
}
