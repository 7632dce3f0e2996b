package com.ralralor.secondhouse.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * Desc: GPS 状态
 */
public class GpsUtil {

    /**
     * GPS 是否打开
     */
    public static boolean isOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
