// Stand-in for AMap 3D map's AMap controller (the map needs native libraries: a renderer stand-in): it keeps the markers and shows a marker's info window, from the adapter, in the middle of the map view; a click on it goes to the listener.
package com.amap.api.maps;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

public class AMap implements Marker.InfoWindowHost {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final MapView mMapView;
    private InfoWindowAdapter mInfoWindowAdapter;
    private OnInfoWindowClickListener mOnInfoWindowClickListener;
    private View mInfoWindow;

    AMap(MapView mapView) {
        mMapView = mapView;
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options, this);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        mOnInfoWindowClickListener = listener;
    }

    @Override
    public void showInfoWindow(final Marker marker) {
        if (mInfoWindow != null) {
            mMapView.removeView(mInfoWindow);
        }
        // Only getInfoWindow is asked, and a null adapter or view shows nothing, whereas AMap
        // falls back to getInfoContents inside its default window frame.
        mInfoWindow = mInfoWindowAdapter == null ? null : mInfoWindowAdapter.getInfoWindow(marker);
        if (mInfoWindow == null) {
            return;
        }
        if (mInfoWindow.getParent() != null) {
            ((ViewGroup) mInfoWindow.getParent()).removeView(mInfoWindow);
        }
        mInfoWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnInfoWindowClickListener != null) {
                    mOnInfoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        // The window sits in the middle of the view rather than above the marker, since this stub
        // never places markers on screen.
        mMapView.addView(mInfoWindow, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
