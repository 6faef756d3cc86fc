package com.valtavik.notecalendar;

import android.app.Application;

import cn.bmob.v3.Bmob;

import com.lzy.okgo.OkGo;
import com.socks.library.KLog;

/**
 * The app's Application: keeps itself for getInstance() and sets up logging, the Bmob cloud and
 * OkGo before any screen starts.
 */
public class MyApplication extends Application {

    /**
     * Bmob application id, a placeholder like the other service keys.
     */
    private static final String BMOB_APP_ID = "YOUR_BMOB_APPID";

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set first in onCreate. getInstance() returns null until the Application has been
        // created.
        instance = this;
        // Logs are printed only in non-release builds.
        KLog.init(!Constant.isRelease, "NoteCalendar");
        // Bmob and OkGo are given the Application itself, which lives as long as the process.
        Bmob.initialize(this, BMOB_APP_ID);
        OkGo.getInstance().init(this);
    }
}
