/*
 * Shows one training location on an AMap map that is built in code and added to a container view.
 * The location arrives as a Parcelable extra packed by createArguments. onCreate builds the map,
 * puts a marker with a custom info window on it, and opens that window. Tapping the window opens a
 * chooser of installed map apps for navigation. The lifecycle overrides pass each event to the
 * MapView only when one was created, since a missing extra leaves mapView null.
 */
package cn.com.beldenor.pro.ui.training;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.adapter.MapListAdapter;
import cn.com.beldenor.pro.data.MapItem;
import cn.com.beldenor.pro.data.TrainLocation;
import cn.com.beldenor.pro.util.MapNavigator;
import cn.com.beldenor.pro.ui.activity.base.BaseTitleActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.List;

public class TrainingOrgLocationActivity extends BaseTitleActivity {

    private static final String TAG = "TrainingOrgLocationActivity";
    /**
     * Key shared by createArguments and the read in onCreate; both must use the same string.
     */
    private static final String EXTRA_LOCATION = "location";

    @BindView(R.id.map_container)
    ViewGroup mMapContainer;

    private MapView mapView;

    /**
     * Build the extras bundle with this when starting the screen; onCreate ignores any other key.
     */
    public static Bundle createArguments(TrainLocation location) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(EXTRA_LOCATION, location);
        return arguments;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_training_org_location;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_location);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            final TrainLocation trainLocation = bundle.getParcelable(EXTRA_LOCATION);
            // With no location, the map is never created and mapView stays null, which the
            // lifecycle methods below rely on.
            if (trainLocation == null) {
                return;
            }

            LatLng trainLatLng = new LatLng(trainLocation.getLatitude(),
                    trainLocation.getLongitude());

            // Camera centred on the location at zoom 15, with no tilt and no bearing, so the map
            // opens on the marker.
            AMapOptions options = new AMapOptions()
                    .camera(new CameraPosition(trainLatLng, 15, 0, 0));
            mapView = new MapView(this, options);
            // The MapView needs its own onCreate, with the saved state, before it is used; the
            // later lifecycle overrides keep it in step with the activity.
            mapView.onCreate(savedInstanceState);
            mMapContainer.addView(mapView);

            AMap map = mapView.getMap();

            Marker marker = map.addMarker(new MarkerOptions()
                    .position(trainLatLng)
                    .title(trainLocation.getTitle())
                    .snippet(trainLocation.getAddress())
                    .icon(BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory.decodeResource(getResources(),
                                    R.drawable.ic_location_marker)))
                    .draggable(true));

            map.setInfoWindowAdapter(new MarkerInfoWindowAdapter(this));
            // trainLocation is final so this lambda can capture it; the marker it receives is not
            // used.
            map.setOnInfoWindowClickListener(clickedMarker -> showMapChooser(trainLocation));

            // Opens the info window at once, so title and address show without a tap.
            marker.showInfoWindow();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    /**
     * Navigation targets come from the installed map apps. If at least one is found, a dialog
     * lists them. If the list is null or empty, a toast is shown and a download page is opened
     * instead.
     */
    private void showMapChooser(TrainLocation location) {
        List<MapItem> mapList = MapNavigator.getInstalledMaps(this);

        if (mapList != null && mapList.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this,
                    R.style.MapListDialogTheme);

            builder.setTitle(R.string.title_select_map);

            ListAdapter adapter  = new MapListAdapter(this, mapList);
            builder.setAdapter(adapter, (dialog, which) -> {
                // which is the tapped row's position, which matches its index in mapList because
                // the adapter was built from that same list.
                MapItem item = mapList.get(which);
                MapNavigator.navigate(this, item.getType(), location.getLatitude(),
                        location.getLongitude(), location.getAddress());
            });

            AlertDialog dialog = builder.create();
            dialog.show();

        } else {
            showToastResId(R.string.toast_get_map);
            MapNavigator.openMapDownloadPage(this);
        }
    }

    /**
     * Supplies a whole custom info window filled from the marker's title and snippet.
     */
    private class MarkerInfoWindowAdapter implements AMap.InfoWindowAdapter {

        View infoWindowView = null;
        Context context;

        MarkerInfoWindowAdapter(Context context) {
            this.context = context;
        }

        @Override
        public View getInfoWindow(final Marker marker) {
            // The layout is inflated on the first call only and the same view is refilled for
            // every later call.
            if (infoWindowView == null) {
                infoWindowView = LayoutInflater.from(context).inflate(R.layout.custom_info_window, null);
            }

            fillInfoWindow(marker, infoWindowView);
            return infoWindowView;
        }

        @Override
        public View getInfoContents(Marker marker) {
            // Returns null because getInfoWindow already supplies the full window.
            return null;
        }

        private void fillInfoWindow(Marker marker, View view) {
            TextView titleView = (TextView) view.findViewById(R.id.text_title);
            TextView addressView = (TextView) view.findViewById(R.id.text_address);
            titleView.setText(marker.getTitle());
            addressView.setText(marker.getSnippet());
        }
    }
}
