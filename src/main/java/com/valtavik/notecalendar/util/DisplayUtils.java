package com.valtavik.notecalendar.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen measures.
 */
public class DisplayUtils {

    /**
     * Width in pixels of the display area the activity's content is drawn in.
     */
    public static int getScreenContentWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Read fresh on each call, so a rotation shows up the next time.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
