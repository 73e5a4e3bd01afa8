/*
 * Computes the great-circle distance between two longitude/latitude points given in degrees. It
 * renders the result as a whole-number string in meters (米) below 10 km, and in kilometers (千米)
 * from there up.
 */
package cn.com.beldenor.pro.util;

public class GeoDistance {
    /**
     * Equatorial radius in meters from WGS84, so the distance comes out in meters.
     */
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * funtion:根据空间两点经、纬度求距离
     */
    private static double getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        double Lat1, Lng1, Lat2, Lng2;
        Lat1 = GeoDistance.rad(latitude1);
        Lng1 = GeoDistance.rad(longitude1);
        Lat2 = GeoDistance.rad(latitude2);
        Lng2 = GeoDistance.rad(longitude2);
        double a, b;
        a = Lat1 - Lat2;
        b = Lng1 - Lng2;
        double s;
        // Haversine formula: a and b are the latitude and longitude differences in radians, and s
        // is the central angle before it is scaled by the radius.
        s = 2 * Math.asin(
                Math.sqrt(
                        Math.pow(Math.sin(a / 2), 2)
                                + Math.cos(Lat1) * Math.cos(Lat2) * Math.pow(Math.sin(b / 2), 2)
                )
        );
        s = s * EARTH_RADIUS;
        s = Math.round(s * 10000) / 10000;
        return s;
    }

    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    public static String formatDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        double distanceDouble = getDistance(longitude1, latitude1, longitude2, latitude2);
        String distanceStr;
        // The int casts truncate, so 9999.9 m gives "9999米" and 15800 m gives "15千米".
        if (distanceDouble < 10000) {
            distanceStr = (int) distanceDouble + "米";
        } else {
            distanceStr = (int) (distanceDouble / 1000) + "千米";
        }
        return distanceStr;
    }
}
