// Stand-in for AMap location's callback (a device: the served SDK gives no fix here).
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
