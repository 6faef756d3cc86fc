// Stand-in for the Bmob SDK's cn.bmob.v3.Bmob (the Bmob cloud can't be reached here; the cn.bmob.v3
// stand-in keeps users, SMS codes and objects in the app's process, see BmobStore).
package cn.bmob.v3;

import android.content.Context;

/**
 * Entry point of the Bmob cloud stand-in: remembers the application context.
 */
public class Bmob {

    private static Context applicationContext;

    /**
     * Called once at application start; the application id is accepted and not checked.
     */
    public static void initialize(Context context, String applicationId) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The context given to initialize, or null before initialize.
     */
    public static Context getApplicationContext() {
        return applicationContext;
    }
}
