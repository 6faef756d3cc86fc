/*
 * Drives the launch flow under Robolectric: WelcomActivity's agreement dialog, whose choice is
 * kept in the isUsed preference, then a countdown or a skip that opens MainActivity, then
 * MainActivity's tab switching. The first test needs isUsed unset so that the dialog appears. The
 * second test sets isUsed first so that the dialog is skipped. Started activities are read one at
 * a time from the shadow's queue, so each getNextStartedActivity call consumes the intent it
 * checks.
 */
package com.valtavik.notecalendar;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.valtavik.notecalendar.ui.activity.WebViewX5Activity;
import com.valtavik.notecalendar.ui.activity.WelcomActivity;
import com.valtavik.notecalendar.ui.fragment.Fragment1;
import com.valtavik.notecalendar.ui.fragment.Fragment2;
import com.valtavik.notecalendar.util.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The start — user agreement, countdown or skip, MainActivity's four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends DeviceHost {

    /**
     * Reads the flag that WelcomActivity keeps once the agreement is accepted.
     */
    private static boolean isUsed() {
        return SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).getBoolean("isUsed");
    }

    @Test
    public void agreementLinksDeclineThenAgreeAndCountdown() {
        WelcomActivity first = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // clickText reports whether a view with that text was found. Each link opens the web page
        // with its asset URL in the webUrl extra.
        assertTrue(DeviceHost.clickText(dialog, "《用户协议》"));
        Intent page = shadowOf(first).getNextStartedActivity();
        assertEquals(WebViewX5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("file:///android_asset/user.html", page.getStringExtra("webUrl"));
        DeviceHost.clickText(dialog, "《隐私政策》");
        assertEquals("file:///android_asset/privacy_policy.html",
                shadowOf(first).getNextStartedActivity().getStringExtra("webUrl"));
        DeviceHost.clickText(dialog, "不同意");
        assertTrue(first.isFinishing());
        assertFalse(isUsed());
        // The two link intents were already consumed above, so null here means declining started
        // nothing.
        assertNull(shadowOf(first).getNextStartedActivity());

        // Next launch: the agreement again; agreeing stores isUsed and starts the 2.5 s countdown.
        WelcomActivity second = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        DeviceHost.clickText(agreement.getWindow().getDecorView(), "同意");
        assertFalse(agreement.isShowing());
        assertTrue(isUsed());
        // Two seconds is short of the 2.5 s countdown and three seconds in total is past it, which
        // pins the delay between those two points.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(second).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());

        // Once agreed: no dialog on the next launch.
        Dialog before = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(WelcomActivity.class).setup();
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void skipOpensMainWhoseTabsKeepTheirFragments() throws Exception {
        SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).putBoolean("isUsed", true);
        WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        // Clicking txt_skill starts MainActivity at once and finishes the welcome screen.
        welcome.findViewById(R.id.txt_skill).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // The countdown is stopped: no second main screen.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(welcome).getNextStartedActivity());

        // Built from the started intent, so MainActivity receives the same extras the welcome
        // screen sent.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        Fragment first = main.getSupportFragmentManager().findFragmentByTag(Fragment1.class.getName());
        assertTrue(first.isVisible());
        // Visits every tab, returns to the second tab to check that its fragment is reused, and
        // ends on the first tab.
        int[] tabs = {R.id.NB2, R.id.NB3, R.id.NB4, R.id.NB2, R.id.NB1};
        for (int tab : tabs) {
            // Pending main-thread work from the last switch runs before the next click.
            ShadowLooper.idleMainLooper();
            main.findViewById(tab).performClick();
            DeviceHost.settle(300);
        }
        // Four fragments, each made once: the first tab's is the same one, shown again.
        assertEquals(4, tabFragments(main));
        assertSame(first, main.getSupportFragmentManager().findFragmentByTag(Fragment1.class.getName()));
        assertTrue(first.isVisible());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(Fragment2.class.getName()).isHidden());
        assertTrue(main.findViewById(R.id.NB1).isSelected());
        assertFalse(main.findViewById(R.id.NB2).isSelected());

        // Recreated with its saved state: the restored tabs' fragments give way to a fresh first one.
        main = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, tabFragments(main));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(Fragment1.class.getName()).isVisible());
    }

    /**
     * Counts only fragments whose class name begins with the ui.fragment.Fragment prefix, so other
     * fragments in the manager are left out. With no such fragments it returns 0.
     */
    private static int tabFragments(MainActivity main) {
        int tabFragments = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getName().startsWith("com.valtavik.notecalendar.ui.fragment.Fragment")) tabFragments++;
        }
        return tabFragments;
    }
}
