// Stand-in for AMap 3D map's AMapOptions (the map needs native libraries: a renderer stand-in).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class AMapOptions {

    CameraPosition camera;

    /**
     * The camera is kept, but MapView never reads it.
     */
    public AMapOptions camera(CameraPosition camera) {
        this.camera = camera;
        return this;
    }
}
