// Stand-in for AMap 3D map's BitmapDescriptorFactory (the map needs native libraries: a renderer stand-in).
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
