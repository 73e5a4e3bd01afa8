// Stand-in for AMap location's fix (a device: the served SDK gives no fix here): a platform Location.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public AMapLocation(Location location) {
        super(location);
    }

    /**
     * Always 0, AMap's success code, even though the fix carries raw platform coordinates.
     */
    public int getErrorCode() {
        return 0;
    }
}
