/*
 * Shows a two-tab screen of nearby organisations and courses, based on one location fix from the
 * AMap location SDK. initViews only starts a single location request. The parent's initViews is
 * called from onLocationChanged, and only once a fix with error code 0 has been stored in
 * lastLocation. Tab order in tabTitles matches the positions handled by createFragment. The
 * location client is stopped and destroyed together with the activity.
 */
package cn.com.beldenor.pro.ui.training.nearby;

import android.support.v4.app.Fragment;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ui.activity.base.BaseTabActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class NearbyListActivity extends BaseTabActivity implements AMapLocationListener {

    public static final String EXTRA_LONGITUDE = "longitude";
    public static final String EXTRA_LATITUDE = "latitude";

    private static final String TAG = "NearbyListActivity";

    @Override
    protected String getTitleText() {
        return getString(R.string.title_nearby);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    private AMapLocationClient locationClient;
    private AMapLocation lastLocation;

    @Override
    protected void initViews() {
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        // Asks the client for a single fix instead of continuous updates.
        locationOption.setOnceLocation(true);
        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null location or a nonzero error code is dropped, and in that case the parent's
        // initViews is not called.
        if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
            lastLocation = aMapLocation;
            super.initViews();
        }
    }

    private double currentLongitude() {
        // Falls back to 0 when no fix has been stored, and currentLatitude does the same.
        return lastLocation != null ? lastLocation.getLongitude() : 0;
    }

    private double currentLatitude() {
        return lastLocation != null ? lastLocation.getLatitude() : 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationClient is still null if initViews never ran.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }

    /**
     * Position 0 is the organisation tab and position 1 the course tab, matching the cases in
     * createFragment.
     */
    private final int[] tabTitles = new int[]{R.string.title_nearby_org, R.string.title_nearby_course};

    @Override
    protected int[] getTabTitles() {
        return tabTitles;
    }

    @Override
    protected Fragment createFragment(int position) {
        Fragment fragment = null;
        // Positions other than 0 and 1 return null.
        switch (position) {
            case 0:
                fragment = NearbyOrgListFragment.newInstance(currentLongitude(), currentLatitude());
                break;
            case 1:
                fragment = NearbyCourseListFragment.newInstance(currentLongitude(), currentLatitude());
                break;
        }
        return fragment;
    }
}
