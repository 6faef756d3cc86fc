// Replaces com.socks.library.KLog (the KLog logging library): the calls the app makes, handed on to android.util.Log.
package com.socks.library;

import android.util.Log;

public final class KLog {

    private static boolean showLog = true;
    private static String defaultTag = "KLog";

    private KLog() {
    }

    /** Set up at application start: whether to log at all, and the tag of one-argument calls. */
    public static void init(boolean isShowLog, String tag) {
        showLog = isShowLog;
        if (tag != null && tag.length() > 0) {
            defaultTag = tag;
        }
    }

    public static void d(String msg) {
        // Unlike KLog, no caller location is added; the text goes unchanged.
        if (showLog) Log.d(defaultTag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (showLog) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (showLog) Log.e(defaultTag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (showLog) Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (showLog) Log.i(tag, String.valueOf(msg));
    }
}
