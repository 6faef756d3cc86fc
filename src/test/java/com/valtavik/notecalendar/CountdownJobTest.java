/*
 * Runs the countdown flow end to end on Robolectric. A tap on the tools tab's entry first opens
 * AddTimeWidgetActivity, which refuses an empty description and then saves one due three days
 * ahead at 23:59. A second tap on the same entry is expected to open TimeWidgetActivity, whose
 * labels are checked. The TimeWidgetService start recorded during the flow is then run against a
 * widget created on the shadow AppWidgetManager, and the HomeScreen shadow routes its name-based
 * updates to that widget. The test calls DeviceHost.prepare and HttpServiceStandIn.start again on
 * top of the inherited @Before, and stops the service in its own finally.
 */
package com.valtavik.notecalendar;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.TimePicker;

import com.valtavik.notecalendar.ui.activity.AddTimeWidgetActivity;
import com.valtavik.notecalendar.ui.activity.TimeWidgetActivity;
import com.valtavik.notecalendar.util.TimeUtil;
import com.valtavik.notecalendar.widget.TimeWidgetProvider;
import com.valtavik.notecalendar.widget.TimeWidgetService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import standin.HttpServiceStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A countdown event saved from the tools tab, shown by its screen and the home-screen widget. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CountdownJobTest.HomeScreen.class)
public class CountdownJobTest extends DeviceHost {

    /** The home screen redraws every widget of a provider updated by name, which Robolectric's host skips. */
    @Implements(AppWidgetManager.class)
    public static class HomeScreen extends ShadowAppWidgetManager {
        /**
         * Turns the ComponentName form of the update into the id-array form by looking up every id
         * created for that provider. getViewFor(widgetId) then reflects what the service pushed,
         * while widgets of other providers stay untouched.
         */
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    @Test
    public void savedEventCountsDownOnTheScreenAndTheWidget() throws Exception {
        // Repeats what the inherited @Before already did, and is paired with the finally below.
        DeviceHost.prepare();
        HttpServiceStandIn.start();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Runs the work MainActivity posted during setup before the tab is switched.
            ShadowLooper.idleMainLooper();
            main.findViewById(R.id.NB3).performClick();
            DeviceHost.settle(500);
            // Taken once after the tab switch and reused for the second tap further down, so it
            // must stay the same fragment view.
            View tools = ((NavigationButton) main.findViewById(R.id.NB3)).getFragment().getView();
            click(tools, R.id.rel_widget);
            // Built from the Intent the tap actually fired, so the activity receives whatever
            // extras the tools tab put in it.
            AddTimeWidgetActivity add = Robolectric.buildActivity(AddTimeWidgetActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            // Submitting before any description is typed must be refused with the empty-content
            // toast rather than saved.
            click(add.getWindow().getDecorView(), R.id.txt_submit);
            assertEquals("请输入事件内容", ShadowToast.getTextOfLatestToast());

            String title = "去上海参加表哥的婚礼和答谢宴";
            Calendar target = Calendar.getInstance();
            // Only the date of this calendar goes to the DatePicker. On the 10th of a month it
            // picks the 13th, and the hour and minute are set to 23:59 separately.
            target.add(Calendar.DAY_OF_MONTH, 3);
            ((EditText) add.findViewById(R.id.edt_des)).setText(title);
            click(add.getWindow().getDecorView(), R.id.txt_time);
            View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            find(picker, DatePicker.class).updateDate(target.get(Calendar.YEAR), target.get(Calendar.MONTH), target.get(Calendar.DAY_OF_MONTH));
            find(picker, TimePicker.class).setHour(23);
            find(picker, TimePicker.class).setMinute(59);
            // The dialog's confirm button is found by its label, since it has no id this test
            // knows.
            DeviceHost.clickText(picker, "确定");
            click(add.getWindow().getDecorView(), R.id.txt_submit);
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
            // Pins target to exactly 23:59:00.000 on the picked day. The remaining time below is
            // measured against this same instant.
            target.set(Calendar.HOUR_OF_DAY, 23);
            target.set(Calendar.MINUTE, 59);
            target.set(Calendar.SECOND, 0);
            target.set(Calendar.MILLISECOND, 0);
            // The expected date label, which both the screen and the widget must show.
            String day = TimeUtil.getDayTime(target.getTime());

            // With an event now saved, the same tools entry must lead to TimeWidgetActivity
            // instead of the add form.
            click(tools, R.id.rel_widget);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(TimeWidgetActivity.class.getName(), next.getComponent().getClassName());
            View screen = Robolectric.buildActivity(TimeWidgetActivity.class, next).setup().get().getWindow().getDecorView();
            assertEquals(title, text(screen, R.id.txt_des));
            assertEquals(day, text(screen, R.id.txt_time));
            assertShowsTimeLeft(screen, target);

            // The service start requested while the countdown screen came up. Its Intent is reused
            // to build the service, so the service sees the same extras.
            Intent timer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(TimeWidgetService.class.getName(), timer.getComponent().getClassName());
            ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
            // Registers one widget of the provider with its layout. The returned id is what the
            // HomeScreen shadow fills on every name-based update.
            int widgetId = home.createWidget(TimeWidgetProvider.class, R.layout.time_widget_layout);
            // Calls create, then startCommand with flags 0 and start id 1, as the system would for
            // a first start.
            ServiceController<TimeWidgetService> service = Robolectric.buildService(TimeWidgetService.class, timer)
                    .create().startCommand(0, 1);
            try {
                // Polls at most 30 times 100 ms, that is 3 s, until the widget's time label is
                // non-empty. The wait only sleeps and never idles the looper.
                for (int i = 0; i < 30 && text(home.getViewFor(widgetId), R.id.txt_time).isEmpty(); i++) {
                    Thread.sleep(100);
                }
            } finally {
                // Destroyed in finally so that the service is stopped even if the wait or a read
                // throws.
                service.destroy();
            }
            View widget = home.getViewFor(widgetId);
            assertEquals(View.VISIBLE, widget.findViewById(R.id.rel_content).getVisibility());
            assertEquals(View.GONE, widget.findViewById(R.id.txt_empty).getVisibility());
            // The widget shortens the 14-character title to its first 10 characters followed by
            // "...", while the screen at txt_des showed it whole.
            assertEquals("去上海参加表哥的婚礼...", text(widget, R.id.txt_des));
            assertEquals(day, text(widget, R.id.txt_time));
            assertShowsTimeLeft(widget, target);
        } finally {
            HttpServiceStandIn.stop();
        }
    }

    /** Days, hours, minutes and seconds shown add up to the time left, each within its unit. */
    private static void assertShowsTimeLeft(View root, Calendar target) {
        long hours = Long.parseLong(text(root, R.id.txt_hour));
        long minutes = Long.parseLong(text(root, R.id.txt_min));
        long seconds = Long.parseLong(text(root, R.id.txt_seconds));
        // Only hours, minutes and seconds are bounded. Days may be any count, because the target
        // is three days away.
        assertTrue(hours < 24 && minutes < 60 && seconds < 60);
        // Folds the four labels back into seconds. For example, 2 days 23 h 59 min 30 s gives
        // ((2*24+23)*60+59)*60+30 = 259170.
        long shown = ((Long.parseLong(text(root, R.id.txt_day)) * 24 + hours) * 60 + minutes) * 60 + seconds;
        // Integer division drops the milliseconds. The result goes negative if the target has
        // passed.
        long left = (target.getTimeInMillis() - System.currentTimeMillis()) / 1000;
        // Five seconds of slack cover the time between the labels being drawn and this check, and
        // any rounding in the shown seconds.
        assertTrue(shown + " shown, " + left + " left", Math.abs(left - shown) <= 5);
    }

    private static String text(View root, int id) {
        // Assumes the id exists under root and is a TextView. A missing id throws a
        // NullPointerException, and a view of another type throws a ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View root, int id) {
        // Idling before the click runs pending posts, such as a bound click's re-enabling. Idling
        // after it runs whatever the handler posted, such as toasts or activity starts.
        ShadowLooper.idleMainLooper();
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first and pre-order: the root itself is tested first, and the first match in child
        // order wins. The result is null when nothing matches.
        if (type.isInstance(view)) return (T) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
