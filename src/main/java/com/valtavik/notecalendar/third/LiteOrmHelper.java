/*
 * Hands out one shared LiteOrm handle for the database file, built lazily from the application
 * context and kept in static fields.
 */
package com.valtavik.notecalendar.third;

import android.content.Context;

import com.litesuits.orm.LiteOrm;

/**
 * The app's one LiteOrm database.
 */
public class LiteOrmHelper {

    private static final String DB_NAME = "notecalendar.db";

    private static LiteOrm liteOrm;
    private static Context sContext;

    public static LiteOrm getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A different application context rebuilds the handle.
        if (liteOrm == null || sContext != appContext) {
            sContext = appContext;
            liteOrm = LiteOrm.newSingleInstance(appContext, DB_NAME);
        }
        return liteOrm;
    }
}
