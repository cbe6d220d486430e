/*
 * Computes the great-circle distance in metres between two latitude/longitude points given in
 * degrees, using the haversine formula with a radius of 6378137 m.
 */
package com.jalladex.utils;

public final class GeoUtil {

    private static double toRadians(double paramDouble) {
        return paramDouble * 3.141592653589793D / 180.0D;
    }

    public static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        // An exact 0 in any coordinate is treated as missing and returns -1.
        if ((lat1 == 0.0D) || (lng1 == 0.0D) || (lat2 == 0.0D) || (lng2 == 0.0D)) {
            return -1.0D;
        }
        
        double radLat1 = toRadians(lat1);
        double radLat2 = toRadians(lat2);
        double radLatDiff = radLat1 - radLat2;
        double radLngDiff = toRadians(lng1) - toRadians(lng2);
        
        double retValue = 2.0D * Math.asin(
        		Math.sqrt(
        				Math.pow(Math.sin(radLatDiff / 2.0D), 2.0D) 
        				+ Math.cos(radLat1) * Math.cos(radLat2) 
        				* Math.pow(Math.sin(radLngDiff / 2.0D), 2.0D)));
        
        // Math.round yields a long, and dividing by 10000L is integer division, so the result is
        // whole metres: 1234.56789 m becomes 1234.0.
        return Math.round(retValue * 6378137.0D * 10000D) / 10000L;
    }
}
