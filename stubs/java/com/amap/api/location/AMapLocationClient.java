// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationClient (AMap's location
// service can't be had here). A device stand-in: the position is Android's LocationManager's last
// known one (gps, network, passive in turn) and the province/city/district/address come from
// android.location.Geocoder (the application's one, standin.DeviceGeocoder), so the host (on
// Robolectric: ShadowLocationManager, ShadowGeocoder) supplies both.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import standin.DeviceGeocoder;

/**
 * startLocation delivers one result to the listener on the main thread. A result without a
 * position carries an error code other than 0 and its reason.
 */
public class AMapLocationClient {

    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = locateOnce();
            started = false;
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        started = true;
        handler.post(locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    private AMapLocation locateOnce() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        boolean denied = false;
        if (manager != null) {
            for (String provider : PROVIDERS) {
                try {
                    fix = manager.getLastKnownLocation(provider);
                } catch (SecurityException e) {
                    denied = true;
                } catch (IllegalArgumentException e) {
                    // provider not present on this device
                }
                if (fix != null) {
                    break;
                }
            }
        }
        if (fix == null) {
            AMapLocation failed = new AMapLocation("lbs");
            if (denied) {
                failed.setErrorCode(12); // AMap's code for a missing location permission
                failed.setErrorInfo("缺少定位权限");
            } else {
                failed.setErrorCode(13); // AMap's code for no position to be had
                failed.setErrorInfo("定位失败，没有可用的位置");
            }
            return failed;
        }
        AMapLocation location = new AMapLocation(fix);
        if (option.isNeedAddress()) {
            try {
                List<Address> addresses = DeviceGeocoder.get(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address a = addresses.get(0);
                    location.setProvince(a.getAdminArea());
                    location.setCity(a.getLocality());
                    location.setDistrict(a.getSubLocality());
                    location.setAddress(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
                }
            } catch (Exception e) {
                // no address lookup available: the position is still delivered
            }
        }
        return location;
    }
}
