// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationClientOption (AMap's location
// service can't be had here; see AMapLocationClient).
package com.amap.api.location;

/**
 * How the stand-in client locates: with or without the address lookup (default: with). It always
 * locates once per start.
 */
public class AMapLocationClientOption {

    private boolean needAddress = true;

    /** The stand-in locates once per start whatever is set (the app asks for once). */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    boolean isNeedAddress() {
        return needAddress;
    }
}
