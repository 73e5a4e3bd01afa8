/*
 * Fragment base that tracks the device position. On creation it starts a GpsTracker only when
 * location permission is granted and GPS is on. A listener then copies every reported fix into
 * latitude and longitude. Subclasses read these through the getters, checking hasLocation first.
 * The tracker is stopped in onDestroy.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.location.GpsStatus;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.GpsTracker;
import cn.com.beldenor.pro.util.PermissionHelper;
import cn.com.beldenor.pro.util.location.LocationListener;

/**
 * 用于定位使用的fragment基类，直接继承该类即可使用定位功能
 * 1、定位之前的权限判断
 * 2、经纬度数据
 * 3、管理定位停止
 */
public abstract class BaseLocationFragment extends BasePermissionsFragment {
    private GpsTracker locationHelper;
    private double latitude, longitude;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If either check fails, no tracker is created: locationHelper stays null and both
        // coordinates stay 0.
        if (PermissionHelper.hasLocationPermission(getContext()) && CommonUtils.isGpsEnabled(getContext())) {
            startLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when tracking was never started.
        if (locationHelper != null) {
            locationHelper.stopLocation();  //关闭定位
        }
    }

    private void startLocation() {
        locationHelper = new GpsTracker(getContext());

        locationHelper.setLocationListener(new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
            }

            @Override
            public void onLocationUpdated(Location location) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onGpsStatusChanged(GpsStatus gpsStatus) {

            }
        });
    }

    public boolean hasLocation() {
        // Both fields start at 0, so (0, 0) means no fix yet. A real fix at exactly latitude 0 and
        // longitude 0 would also read as none.
        return longitude != 0 || latitude != 0;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
