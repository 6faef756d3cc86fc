/*
 * Shows toasts through the application instance, so no activity is needed. The private show helper
 * sets the gravity, while showLongToast keeps the system's default position.
 */
package com.valtavik.notecalendar.util;

import android.view.Gravity;
import android.widget.Toast;

import com.valtavik.notecalendar.MyApplication;

/**
 * Toasts shown through the application context, centred, at the top or in the default place.
 */
public class ToastUtil {

    public static void showShortToastCenter(String msg) {
        show(msg, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static void showLongToastCenter(String msg) {
        show(msg, Toast.LENGTH_LONG, Gravity.CENTER);
    }

    public static void showLongToastTop(String msg) {
        show(msg, Toast.LENGTH_LONG, Gravity.TOP);
    }

    public static void showLongToast(String msg) {
        Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
    }

    private static void show(String msg, int duration, int gravity) {
        Toast toast = Toast.makeText(MyApplication.getInstance(), msg, duration);
        // Zero x and y offsets place the toast exactly at the chosen edge or centre.
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
