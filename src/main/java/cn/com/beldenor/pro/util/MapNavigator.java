/*
 * Lists the map apps installed on the device and hands a driving route to one of them. The TYPE_
 * constants index both PACKAGES and TITLES, so each MapItem from getInstalledMaps() carries a type
 * that navigate() accepts as it is. navigate() builds that app's own URI scheme and pins the
 * intent to its package. openMapDownloadPage() is the fallback when the list is empty.
 */
package cn.com.beldenor.pro.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.MapItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The map apps that can navigate to a place: which of them are installed, a route to a place in
 * one of them, and the store page of a map app when none is installed. Coordinates are GCJ-02,
 * as the AMap map gives them.
 */
public class MapNavigator {

    public static final int TYPE_AMAP = 0;
    public static final int TYPE_BAIDU = 1;
    public static final int TYPE_TENCENT = 2;

    /** Indexed by the TYPE_ constants. */
    private static final String[] PACKAGES = {"com.autonavi.minimap", "com.baidu.BaiduMap", "com.tencent.map"};
    /**
     * Must keep the same length and order as PACKAGES.
     */
    private static final int[] TITLES = {R.string.map_amap, R.string.map_baidu, R.string.map_tencent};

    /**
     * The installed map apps, in the order of the TYPE_ constants; empty when there is none.
     */
    public static List<MapItem> getInstalledMaps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<MapItem> maps = new ArrayList<>();
        for (int type = 0; type < PACKAGES.length; type++) {
            try {
                // getApplicationIcon throws NameNotFoundException for an absent package, so the
                // icon lookup is also the installed check.
                maps.add(new MapItem(type, TITLES[type], pm.getApplicationIcon(PACKAGES[type])));
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return maps;
    }

    /**
     * Opens the map app of the given type with a route from here to the place.
     */
    public static void navigate(Context context, int type, double latitude, double longitude, String address) {
        // A null address becomes an empty encoded name, so the URI still parses.
        String name = Uri.encode(address != null ? address : "");
        String uri;
        if (type == TYPE_BAIDU) {
            // Latitude comes before longitude, and coord_type tells the app the point is GCJ-02.
            uri = "baidumap://map/direction?destination=latlng:" + latitude + "," + longitude + "|name:" + name
                    + "&coord_type=gcj02&mode=driving";
        } else if (type == TYPE_TENCENT) {
            uri = "qqmap://map/routeplan?type=drive&to=" + name + "&tocoord=" + latitude + "," + longitude;
        } else {
            uri = "androidamap://route?sourceApplication=" + Uri.encode(context.getString(R.string.app_name))
                    + "&dlat=" + latitude + "&dlon=" + longitude + "&dname=" + name + "&dev=0&t=0";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Pins the intent to the chosen app. type must be one of the TYPE_ constants, since
        // PACKAGES[type] throws otherwise. An app that is not installed makes startActivity fail.
        intent.setPackage(PACKAGES[type]);
        context.startActivity(intent);
    }

    /**
     * Opens the app store's page of the AMap app.
     */
    public static void openMapDownloadPage(Context context) {
        // A market: URI, opened by whichever store app handles it.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGES[TYPE_AMAP])));
    }
}
