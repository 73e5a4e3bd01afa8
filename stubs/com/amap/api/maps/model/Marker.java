// Stand-in for AMap 3D map's Marker (the map needs native libraries: a renderer stand-in): showing its info window asks the map to show it.
package com.amap.api.maps.model;

public class Marker {

    /**
     * Shows a marker's info window; the map that holds the marker does it.
     */
    public interface InfoWindowHost {
        void showInfoWindow(Marker marker);
    }

    private final MarkerOptions mOptions;
    private final InfoWindowHost mHost;

    public Marker(MarkerOptions options, InfoWindowHost host) {
        mOptions = options;
        mHost = host;
    }

    public String getTitle() {
        return mOptions.title;
    }

    public String getSnippet() {
        return mOptions.snippet;
    }

    public void showInfoWindow() {
        mHost.showInfoWindow(this);
    }
}
