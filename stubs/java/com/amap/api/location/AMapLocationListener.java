// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationListener (AMap's location
// service can't be had here; see AMapLocationClient).
package com.amap.api.location;

/**
 * Receives each location result; a failed one has getErrorCode() != 0.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation aMapLocation);
}
