// Part of the AMap location stand-in (com.amap.api.location.AMapLocationClient): the device's geocoder,
// one android.location.Geocoder for the application, as a phone has one geocoding service. Under
// Robolectric a test gives it the address for a position:
//   shadowOf(DeviceGeocoder.get(context)).setFromLocation(addresses)
// (Robolectric's ShadowGeocoder keeps its addresses per Geocoder instance).
package standin;

import android.content.Context;
import android.location.Geocoder;

import java.util.Locale;

public final class DeviceGeocoder {

    private static Context owner;
    private static Geocoder geocoder;

    private DeviceGeocoder() {
    }

    /** The application's geocoder (a new one when the application changes). */
    public static synchronized Geocoder get(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (geocoder == null || owner != app) {
            owner = app;
            geocoder = new Geocoder(app, Locale.CHINA);
        }
        return geocoder;
    }
}
