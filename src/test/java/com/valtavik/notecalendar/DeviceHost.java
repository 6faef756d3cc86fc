package com.valtavik.notecalendar;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.valtavik.notecalendar.javabean.UserBean;
import com.valtavik.notecalendar.util.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import standin.CalendarStandInProvider;
import standin.DeviceGeocoder;
import standin.HttpServiceStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device around the app on Robolectric, for the launcher and the tests (the screen tests extend
 * it: each starts with the device prepared and the HTTP services stand-in running), and screen reading.
 */
public class DeviceHost {

    /**
     * Runs before every test of a subclass, so each one starts on a freshly prepared device.
     */
    @Before
    public void startDevice() {
        prepare();
        HttpServiceStandIn.start();
    }

    @After
    public void stopDevice() {
        // a bound click's re-enabling (ButterKnife's debouncing, JVM-wide) must run before the looper is reset
        ShadowLooper.idleMainLooper();
        HttpServiceStandIn.stop();
    }

    /** Lets the main looper run until background work (HTTP, the Bmob stand-in) has answered. */
    static void settle(long millis) throws InterruptedException {
        // Waits by wall clock because background threads answer in real time. Idling every 20 ms
        // delivers their posted results.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // A last idle delivers anything posted during the final sleep.
        ShadowLooper.idleMainLooper();
    }

    /** Turns the wheel to value as a user's scroll does: the wheel's value-change listener hears it. */
    static void turn(NumberPicker wheel, int value) {
        // NumberPicker.setValue does not notify the value-change listener, so the listener is
        // called here as a scroll would call it.
        int old = wheel.getValue();
        wheel.setValue(value);
        NumberPicker.OnValueChangeListener listener = shadowOf(wheel).getOnValueChangeListener();
        // The listener is skipped when the value did not change, and it is given the value the
        // wheel actually holds after setValue.
        if (listener != null && old != wheel.getValue()) listener.onValueChange(wheel, old, wheel.getValue());
    }

    /** What a phone has and Robolectric does not: the calendar provider, permissions, a position. */
    static void prepare() {
        // Registered under the authority that CalendarContract URIs use, so the app's calendar
        // queries reach this provider.
        Robolectric.setupContentProvider(CalendarStandInProvider.class, "com.android.calendar");
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so permission checks pass without a runtime prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9042);
        fix.setLongitude(116.4074);
        // The fix carries the current time.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("北京市");
        address.setLocality("北京市");
        address.setSubLocality("东城区");
        address.setAddressLine(0, "北京市东城区");
        // The geocoder answers every lookup with this one address.
        shadowOf(DeviceGeocoder.get(app)).setFromLocation(Collections.singletonList(address));
    }

    /**
     * An account on the Bmob stand-in, signed up and logged in the way RegisterActivity and
     * LoginActivity do it, and stored as the current user as LoginActivity stores it.
     */
    static UserBean loggedIn(String phone, String password) throws InterruptedException {
        UserBean user = new UserBean();
        user.setUsername(phone);
        user.setPassword(password);
        user.setMobilePhoneNumber(phone);
        // The sign-up result is ignored. If sign-up fails, for example because the phone number
        // already exists, login is still tried.
        user.signUp(new SaveListener<UserBean>() {
            @Override
            public void done(UserBean saved, BmobException e) {
            }
        });
        settle(100);
        // A one-element array lets the anonymous listener hand back the logged-in user.
        final UserBean[] current = new UserBean[1];
        user.login(new SaveListener<UserBean>() {
            @Override
            public void done(UserBean logged, BmobException e) {
                current[0] = logged;
            }
        });
        // If login failed, current[0] is still null, and null is both stored as the current user
        // and returned.
        settle(100);
        SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setCurrentUserInfo(current[0]);
        return current[0];
    }

    static void printScreen(String name, Activity activity) {
        printScreen(name, activity.getWindow().getDecorView());
    }

    static void printScreen(String name, View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== " + name + ": " + String.join(" | ", texts));
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is GONE or INVISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are dropped, and the rest are trimmed.
            if (text != null && text.length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }

    /**
     * Depth-first search for a TextView whose text equals the given text exactly. If that view's
     * performClick returns false, the search goes on to the rest of the tree.
     */
    static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
