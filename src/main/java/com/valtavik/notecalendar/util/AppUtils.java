/*
 * Reads this app's own package info to return its version name or code, falling back to an empty
 * string or 0 when the lookup fails.
 */
package com.valtavik.notecalendar.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's version name and code, from the package manager.
 */
public class AppUtils {

    public static String getVersionName(Context context) {
        try {
            // Flags 0 asks only for the basic package info, which already holds the version
            // fields.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
