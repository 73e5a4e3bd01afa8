// Stand-in for AMap location's client (a device: the served SDK gives no fix under Robolectric): it takes its fixes from the platform LocationManager's enabled providers; without location permission or an enabled provider it reports nothing.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class AMapLocationClient {

    private final LocationManager mLocationManager;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;
    private boolean mStopped;

    private final LocationListener mPlatformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (mStopped) {
                return;
            }
            if (mOption.onceLocation) {
                stopLocation();
            }
            if (mListener != null) {
                mListener.onLocationChanged(new AMapLocation(location));
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        mStopped = false;
        for (String provider : mLocationManager.getProviders(true)) {
            try {
                // Every enabled provider reports at a fixed 1000 ms, so fixes from several
                // providers arrive interleaved.
                mLocationManager.requestLocationUpdates(provider, 1000, 0, mPlatformListener, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission for this provider
            }
        }
    }

    public void stopLocation() {
        mStopped = true;
        mLocationManager.removeUpdates(mPlatformListener);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }
}
