/*
 * Wraps one private preferences file in a process-wide instance tied to the application context.
 * The user and widget objects go through Gson to and from JSON strings under fixed keys, and the
 * plain getters and putters pass any other key straight to the same file. Every write uses apply,
 * so it returns before the data reaches disk.
 */
package com.valtavik.notecalendar.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.valtavik.notecalendar.javabean.TimeWidgetBean;
import com.valtavik.notecalendar.javabean.UserBean;

/**
 * The app's one preferences file. The logged-in user and the countdown widget's event are kept
 * whole as JSON and read back as objects, null when nothing is stored.
 */
public class SharedPreferenceUtil {

    private static final String FILE_NAME = "note_calendar";
    private static final String KEY_CURRENT_USER = "current_user_info";
    private static final String KEY_TIME_WIDGET = "time_widget_info";

    /**
     * Cached instance; getInstance rebuilds it only when it is handed a different application
     * context.
     */
    private static SharedPreferenceUtil instance;

    private final Context mContext;
    private final SharedPreferences mPreferences;
    private final Gson mGson = new Gson();

    private SharedPreferenceUtil(Context context) {
        mContext = context;
        mPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferenceUtil getInstance(Context context) {
        // Taking the application context keeps the static instance from holding on to an activity.
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.mContext != appContext) {
            instance = new SharedPreferenceUtil(appContext);
        }
        return instance;
    }

    public UserBean getCurrentUserInfo() {
        String json = mPreferences.getString(KEY_CURRENT_USER, null);
        // A missing key gives null without calling Gson.
        return json == null ? null : mGson.fromJson(json, UserBean.class);
    }

    public void setCurrentUserInfo(UserBean userBean) {
        // Stores the whole user as one JSON string, replacing any earlier one.
        mPreferences.edit().putString(KEY_CURRENT_USER, mGson.toJson(userBean)).apply();
    }

    public void removeCurrentUserInfo() {
        // After this, getCurrentUserInfo returns null.
        mPreferences.edit().remove(KEY_CURRENT_USER).apply();
    }

    public TimeWidgetBean getTimeWidgetInfo() {
        String json = mPreferences.getString(KEY_TIME_WIDGET, null);
        return json == null ? null : mGson.fromJson(json, TimeWidgetBean.class);
    }

    public void setTimeWidgetInfo(TimeWidgetBean timeWidgetBean) {
        // Overwrites the whole stored widget object; no fields are merged.
        mPreferences.edit().putString(KEY_TIME_WIDGET, mGson.toJson(timeWidgetBean)).apply();
    }

    public boolean getBoolean(String key) {
        // A key that was never stored reads as false.
        return mPreferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }
}
