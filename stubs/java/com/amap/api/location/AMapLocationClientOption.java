// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationClientOption (AMap's location
// service can't be had here; see AMapLocationClient).
package com.amap.api.location;

/**
 * How the stand-in client locates: once or every interval milliseconds (default: repeatedly, every
 * 2000 ms), with or without the address lookup (default: with).
 */
public class AMapLocationClientOption {

    /** Accuracy modes; the stand-in reads the device's last known position in every mode. */
    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean onceLocation = false;
    private boolean needAddress = true;
    private long interval = 2000L;

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    boolean isOnceLocation() {
        return onceLocation;
    }

    boolean isNeedAddress() {
        return needAddress;
    }

    long getInterval() {
        return interval;
    }
}
