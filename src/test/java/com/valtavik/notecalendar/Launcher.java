package com.valtavik.notecalendar;

import android.app.Dialog;
import android.content.Intent;

import com.valtavik.notecalendar.ui.activity.WelcomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.HttpServiceStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on its host. Android is played by Robolectric: this registers what the device
 * would have (the calendar provider, a location fix), starts the local stand-in of the HTTP
 * services, then launches the manifest's launcher activity as Android does (MyApplication first),
 * accepts the user agreement, lets the countdown run into MainActivity and prints what each screen
 * shows. Run by the README's start command only; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        DeviceHost.prepare();
        // start returns the address it listens on, which is printed for the run.
        System.out.println("HTTP services stand-in at " + HttpServiceStandIn.start());
        try {
            ActivityController<WelcomActivity> welcome = Robolectric.buildActivity(WelcomActivity.class).setup();
            DeviceHost.printScreen("WelcomActivity", welcome.get());
            // The agreement dialog may be absent or already closed. The launch continues either
            // way.
            Dialog agreement = ShadowDialog.getLatestDialog();
            if (agreement != null && agreement.isShowing()) {
                DeviceHost.printScreen("User agreement", agreement.getWindow().getDecorView());
                DeviceHost.clickText(agreement.getWindow().getDecorView(), "同意");
                ShadowLooper.idleMainLooper();
            }
            // Advances the clock 3 s so the welcome screen's delayed steps run and it starts the
            // next screen.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            Intent next = shadowOf(welcome.get()).getNextStartedActivity();
            // A missing next screen is printed, not failed, because this run only shows screens.
            if (next == null) {
                System.out.println("WelcomActivity started no screen");
                return;
            }
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
            ShadowLooper.idleMainLooper();
            DeviceHost.printScreen("MainActivity: " + main.get().getString(R.string.fragment1), main.get());
            // Tabs and their titles are paired by index. The first tab, NB1, is already printed
            // above.
            int[] tabs = {R.id.NB2, R.id.NB3, R.id.NB4};
            int[] titles = {R.string.fragment2, R.string.fragment3, R.string.fragment4};
            for (int i = 0; i < tabs.length; i++) {
                main.get().findViewById(tabs[i]).performClick();
                // Advances the clock for delayed posts, then waits in real time for HTTP answers
                // before printing.
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                DeviceHost.settle(1500);
                DeviceHost.printScreen("MainActivity: " + main.get().getString(titles[i]), main.get());
            }
        } finally {
            HttpServiceStandIn.stop();
        }
    }
}
