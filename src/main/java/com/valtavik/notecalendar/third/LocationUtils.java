package com.valtavik.notecalendar.third;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * Device location through AMap: each startLocation asks for one fix, with its address, and hands
 * it to the given listener.
 */
public class LocationUtils {

    private static LocationUtils instance;

    private AMapLocationClient mLocationClient;

    public static LocationUtils getInstance() {
        if (instance == null) {
            instance = new LocationUtils();
        }
        return instance;
    }

    public void startLocation(Context context, AMapLocationListener listener) {
        try {
            // A new request replaces the one before, so an earlier listener gets no more fixes.
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
            }
            // The application context keeps the client from holding on to an Activity.
            mLocationClient = new AMapLocationClient(context.getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            // One fix per call. A later fix needs another startLocation.
            option.setOnceLocation(true);
            option.setNeedAddress(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(listener);
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
