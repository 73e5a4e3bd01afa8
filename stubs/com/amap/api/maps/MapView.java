// Stand-in for AMap 3D map's MapView (the map draws through native libraries: a renderer stand-in): a plain view that draws no map and holds the markers' info windows.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final AMap mMap = new AMap(this);

    /**
     * The options are ignored, so no starting camera applies.
     */
    public MapView(Context context, AMapOptions options) {
        super(context);
        setBackgroundColor(Color.rgb(0xe8, 0xe4, 0xd8));
    }

    public AMap getMap() {
        return mMap;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
