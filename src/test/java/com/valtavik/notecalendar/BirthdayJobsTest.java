/*
 * Tests the birthdays list on the main screen, AddBirthdayActivity, BirthdayDetailActivity,
 * deleting, and the calendar events kept for birthdays. Fixtures come from saved, which sends each
 * record to the Bmob server and, on request, also to the LiteOrm database, so a test can tell rows
 * read locally from rows fetched from the server. The helpers read every layer back: rows and
 * names lay out the RecyclerView and read its rows, localNames and serverNames query the two
 * stores, and events reads the calendar provider together with its reminder minutes. Screens are
 * linked by hand, passing started intents and results between controllers, and settle calls let
 * asynchronous work finish before each check.
 */
package com.valtavik.notecalendar;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valtavik.notecalendar.javabean.BirthdayBean;
import com.valtavik.notecalendar.third.LiteOrmHelper;
import com.valtavik.notecalendar.third.remind_calendar.CalendarEvent;
import com.valtavik.notecalendar.third.remind_calendar.CalendarProviderManager;
import com.valtavik.notecalendar.ui.activity.AddBirthdayActivity;
import com.valtavik.notecalendar.ui.activity.BirthdayDetailActivity;
import com.valtavik.notecalendar.ui.activity.LoginActivity;
import com.valtavik.notecalendar.ui.fragment.Fragment1;
import com.valtavik.notecalendar.util.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.TimeUnit;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The birthdays tab, adding/editing, the detail screen, deleting and the calendar refresh. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayJobsTest extends DeviceHost {

    /**
     * The Robolectric application, used as the context for the local database, preferences and the
     * calendar provider.
     */
    private final Application app = RuntimeEnvironment.getApplication();


    private void saved(String account, String name, String birthday, boolean lunar, boolean leap, boolean local) {
        BirthdayBean b = new BirthdayBean();
        b.setAddAccount(account);
        b.setName(name);
        b.setSex("1");
        b.setBirthday(birthday);
        b.setIslunar(lunar);
        b.setIsleap(leap);
        // The year counts as ignored when the text has no 年, so "03月07日" gives true and
        // "1990年03月07日" false.
        b.setIgnoreYear(!birthday.contains("年"));
        // Every lunar record gets this one display text whatever birthday is passed, and each
        // lunar fixture here uses the matching 2020年04月15日 leap date.
        b.setBirthdayText(lunar ? "2020年闰四月十五" : birthday);
        b.setRemindText("点击选择提醒时间");
        b.setRemindTime("当天");
        // The server save is not awaited; later reads depend on settle calls before they look at
        // the server.
        b.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
            }
        });
        // Without local, the record lives only on the server, which is how the tests tell a server
        // fetch from a local read.
        if (local) LiteOrmHelper.getInstance(app).save(b);
    }

    private MainActivity startMain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives the main screen's first load of the list time to finish before the test reads it.
        DeviceHost.settle(200);
        return main;
    }

    private static void click(Activity activity, int id) throws Exception {
        ShadowLooper.idleMainLooper();
        activity.findViewById(id).performClick();
        // Settles after each click, because saves, loads and dialogs started by a click answer
        // later.
        DeviceHost.settle(150);
    }

    private static void pull(Activity main) throws Exception {
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        DeviceHost.settle(200);
    }

    private static List<View> rows(Activity main) {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // A RecyclerView only creates child views once it is measured and laid out; the fixed
        // 1080x1920 size makes that happen, and only rows that fit this area are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static List<String> names(Activity main) {
        List<String> names = new ArrayList<>();
        // Names come in on-screen order, unlike localNames and serverNames, which sort.
        for (View row : rows(main)) names.add(((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        return names;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private List<String> localNames(String account) {
        List<String> names = new ArrayList<>();
        for (BirthdayBean b : LiteOrmHelper.getInstance(app).query(new QueryBuilder<>(BirthdayBean.class).whereEquals("addAccount", account))) {
            // One string per record, so a lunar leap record reads "李雷 2020年04月15日 lunar leap";
            // sorting makes the comparison independent of database order.
            names.add(b.getName() + " " + b.getBirthday() + (b.isIslunar() ? " lunar" : "") + (b.isIsleap() ? " leap" : ""));
        }
        Collections.sort(names);
        return names;
    }

    private static List<String> serverNames(String account) throws Exception {
        List<String> names = new ArrayList<>();
        BmobQuery<BirthdayBean> query = new BmobQuery<>();
        query.addWhereEqualTo("addAccount", account);
        // The names list is filled in the callback, and only the settle below gives that callback
        // a chance to run before the list is sorted and returned.
        query.findObjects(new FindListener<BirthdayBean>() {
            @Override
            public void done(List<BirthdayBean> list, BmobException e) {
                for (BirthdayBean b : list) names.add(b.getName());
            }
        });
        DeviceHost.settle(100);
        Collections.sort(names);
        return names;
    }

    /** "title start minutes-before" of the app calendar's birthday events. */
    private List<String> events() {
        List<String> events = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (CalendarEvent e : CalendarProviderManager.queryAccountEvent(app, CalendarProviderManager.obtainCalendarAccountID(app))) {
            // Only events described as "system_birthday" count, so any other event in the app's
            // calendar account is skipped.
            if (!"system_birthday".equals(e.getDescription())) continue;
            String minutes = "";
            // Each reminder adds its minutes, so a reminder one day ahead gives "... 09:00 1440"
            // and a same-day reminder gives "... 09:00 0".
            Cursor c = app.getContentResolver().query(CalendarContract.Reminders.CONTENT_URI, new String[]{CalendarContract.Reminders.MINUTES},
                    CalendarContract.Reminders.EVENT_ID + " = ?", new String[]{String.valueOf(e.getId())}, null);
            while (c.moveToNext()) minutes += " " + c.getInt(0);
            c.close();
            events.add(e.getTitle() + " " + format.format(e.getStart()) + minutes);
        }
        Collections.sort(events);
        return events;
    }

    private static LocalDate nextSolar(int month, int day) {
        LocalDate today = LocalDate.now();
        LocalDate next = LocalDate.of(today.getYear(), month, day);
        // A date equal to today is not moved, so a birthday falling today counts as this year's.
        return next.isBefore(today) ? next.plusYears(1) : next;
    }

    /** The first day from today whose lunar month and day are these. */
    private static LocalDate nextLunar(int month, int day) {
        LocalDate d = LocalDate.now();
        // LunarRulesTest.lunar returns "year-month-day", with " leap" added for a leap month; the
        // optional group lets both the plain and the leap fourth month's 15th match 4 and 15, and
        // the earlier day wins.
        while (!LunarRulesTest.lunar(d.getYear(), d.getMonthValue(), d.getDayOfMonth()).matches("\\d+-" + month + "-" + day + "( leap)?")) {
            d = d.plusDays(1);
        }
        return d;
    }

    private static String days(LocalDate next) {
        long days = ChronoUnit.DAYS.between(LocalDate.now(), next);
        // Zero days shows the greeting in place of a count; 20 days gives "20天".
        return days == 0 ? "生日快乐" : days + "天";
    }

    /** Picks a date on the birthday popup: lunar or solar, year, month text, day number, ignore year. */
    private void pick(AddBirthdayActivity add, boolean lunar, int year, String month, int day, boolean ignoreYear) throws Exception {
        click(add, R.id.txt_brirthday);
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        pop.findViewById(lunar ? R.id.pop_lunar : R.id.pop_solar).performClick();
        // The year picker counts from 1900, so 2020 turns it to index 120.
        DeviceHost.turn(pop.findViewById(R.id.pop_year), year - 1900);
        NumberPicker months = pop.findViewById(R.id.pop_month);
        // The month is found by its shown text, because in a year with a leap month the index
        // drifts from the month number; in lunar 2020, "闰四月" comes right after "四月".
        DeviceHost.turn(months, Arrays.asList(months.getDisplayedValues()).indexOf(month));
        // Days are shown from 1, so day 15 is index 14.
        DeviceHost.turn(pop.findViewById(R.id.pop_day), day - 1);
        if (ignoreYear) pop.findViewById(R.id.pop_ignore_year).performClick();
        pop.findViewById(R.id.pop_confirm).performClick();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void birthdaysTabLocalFirstServerFallbackAndAddNeedsLogin() throws Exception {
        MainActivity main = startMain();
        // Before login, the list shows the login hint in place of rows, and the add button opens
        // LoginActivity.
        assertEquals("请登录查看数据", text(main, R.id.txt_empty));
        click(main, R.id.add);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        String me = "13800000002";
        // Built before the login and the fixtures, so only its later refresh, not its setup, can
        // see them.
        ActivityController<MainActivity> gone = Robolectric.buildActivity(MainActivity.class).setup();
        DeviceHost.loggedIn(me, "pass1234");
        saved(me, "王芳", "1990年03月07日", false, false, false);
        saved(me, "李雷", "2020年04月15日", true, true, false);
        // A record of another account, which must never appear in this account's list.
        saved("13800000009", "别人", "1991年05月01日", false, false, false);
        // A screen left before the server answers its refresh drops the answer.
        ((Fragment1) ((NavigationButton) gone.get().findViewById(R.id.NB1)).getFragment()).onRefresh();
        gone.pause().stop().destroy();
        pull(main);
        // These records were saved only to the server, so these rows come from a fetch, and
        // localNames then shows the fetch also stored them locally.
        assertEquals(Arrays.asList("王芳", "李雷"), names(main));
        assertEquals(View.GONE, main.findViewById(R.id.empty).getVisibility());
        assertEquals(Arrays.asList("李雷 2020年04月15日 lunar leap", "王芳 1990年03月07日"), localNames(me));

        // The local database comes first: a row only there shows on the next pull.
        saved(me, "韩梅梅", "1995年05月01日", false, false, true);
        pull(main);
        assertEquals(Arrays.asList("王芳", "李雷", "韩梅梅"), names(main));

        // Logged out, a pull shows the hint and none of the last account's rows.
        SharedPreferenceUtil.getInstance(app).removeCurrentUserInfo();
        pull(main);
        assertEquals("请登录查看数据", text(main, R.id.txt_empty));
        assertEquals(Collections.emptyList(), names(main));

        // Another account's birthday without a year: its reused row shows the default image.
        String other = "13800000012";
        DeviceHost.loggedIn(other, "pass1234");
        saved(other, "小明", "03月07日", false, false, false);
        pull(main);
        ImageView image = rows(main).get(0).findViewById(R.id.img_header);
        assertEquals(R.drawable.default_header, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void addLunarLeapAndSolarIgnoreYearBirthdays() throws Exception {
        String me = "13800000003";
        DeviceHost.loggedIn(me, "pass1234");
        saved(me, "王芳", "1990年03月07日", false, false, true);
        MainActivity main = startMain();
        // Once logged in, add opens AddBirthdayActivity; the request intent is kept so its result
        // can be handed back to main.
        click(main, R.id.add);
        Intent request = shadowOf(main).getNextStartedActivity();
        AddBirthdayActivity add = Robolectric.buildActivity(AddBirthdayActivity.class, request).setup().get();

        // Saving checks the name before the birthday, so an empty form gets the name prompt first.
        click(add, R.id.title_right);
        assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edt_name, "王芳");
        click(add, R.id.title_right);
        assertEquals("请选择生日", ShadowToast.getTextOfLatestToast());
        pick(add, true, 2020, "闰四月", 15, false);
        assertEquals("2020年闰四月十五", text(add, R.id.txt_brirthday));
        click(add, R.id.title_right);
        // 王芳 is already in the list, so the name is refused even with a different date.
        assertEquals("该好友已经添加过生日", ShadowToast.getTextOfLatestToast());

        type(add, R.id.edt_name, "李雷");
        type(add, R.id.edt_phone, "13912345678");
        click(add, R.id.txt_remind);
        // Item 1 of the reminder dialog is the day-before choice at 9, which later shows as a
        // 1440-minute reminder on the event.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("一天前9点", text(add, R.id.txt_remind));
        click(add, R.id.title_right);
        assertEquals("添加李雷生日成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Robolectric does not pass results between activities built separately, so main receives
        // the add screen's result by hand.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        DeviceHost.settle(100);
        assertEquals(Arrays.asList("王芳", "李雷"), names(main));

        // A second one: solar, year ignored, no reminder chosen.
        click(main, R.id.add);
        request = shadowOf(main).getNextStartedActivity();
        add = Robolectric.buildActivity(AddBirthdayActivity.class, request).setup().get();
        type(add, R.id.edt_name, "李雷");
        pick(add, false, 2000, "3月", 7, true);
        // With the year ignored, the shown text drops the year, and the record is stored as
        // "03月07日".
        assertEquals("3月7日", text(add, R.id.txt_brirthday));
        click(add, R.id.title_right);
        // 李雷 was added above, so this name is refused now too.
        assertEquals("该好友已经添加过生日", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edt_name, "韩梅梅");
        click(add, R.id.title_right);
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        DeviceHost.settle(100);

        assertEquals(Arrays.asList("王芳", "李雷", "韩梅梅"), names(main));
        // Both stores' lists are sorted, which is why their order differs from the on-screen order
        // above.
        assertEquals(Arrays.asList("李雷 2020年04月15日 lunar leap", "王芳 1990年03月07日", "韩梅梅 03月07日"), localNames(me));
        assertEquals(Arrays.asList("李雷", "王芳", "韩梅梅"), serverNames(me));
        // Only the two birthdays added through the screen have events, while 王芳, saved directly,
        // has none. The lunar one falls on the next lunar fourth-month 15th with a 1440-minute
        // reminder; the solar one falls on the next 7 March with no reminder chosen, which reads
        // as 0.
        assertEquals(Arrays.asList("李雷的生日 " + nextLunar(4, 15) + " 09:00 1440",
                "韩梅梅的生日 " + nextSolar(3, 7) + " 09:00 0"), events());
    }

    @Test
    public void detailShowsSignsDaysAgeAndEdits() throws Exception {
        String me = "13800000004";
        DeviceHost.loggedIn(me, "pass1234");
        saved(me, "王芳", "1990年03月07日", false, false, true);
        saved(me, "李雷", "2020年04月15日", true, true, true);
        MainActivity main = startMain();

        // Rows follow the list order shown earlier, so index 1 is the lunar leap record and index
        // 0 the solar one.
        rows(main).get(1).performClick();
        BirthdayDetailActivity lunar = Robolectric.buildActivity(BirthdayDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Activity screen = lunar;
        // Lunar leap 2020年04月15日 is solar 2020-06-06, as ConsoleChecksTest's Demo output shows,
        // which puts it in 2020 and in 双子座's 5月21日到6月21日.
        assertEquals("生肖:鼠", text(screen, R.id.txt_shengxiao));
        assertEquals(" |双子座", text(screen, R.id.txt_xingzuo));
        assertEquals("2020年闰四月十五 | 农历", text(screen, R.id.txt_birthday));
        assertEquals(days(nextLunar(4, 15)), text(screen, R.id.txt_days));

        rows(main).get(0).performClick();
        BirthdayDetailActivity detail = Robolectric.buildActivity(BirthdayDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        screen = detail;
        // 1990-03-07 falls inside 双鱼座's 2月19日到3月20日 range.
        assertEquals("生肖:马", text(screen, R.id.txt_shengxiao));
        assertEquals(" |双鱼座", text(screen, R.id.txt_xingzuo));
        assertEquals("1990年03月07日 | 新历", text(screen, R.id.txt_birthday));
        assertEquals(days(nextSolar(3, 7)), text(screen, R.id.txt_days));
        // The age until the next birthday.
        assertEquals((nextSolar(3, 7).getYear() - 1991) + "岁", text(screen, R.id.txt_yearold));

        // The edit button opens AddBirthdayActivity filled from this record, as the name field
        // shows.
        click(detail, R.id.title_right_img);
        Intent edit = shadowOf(detail).getNextStartedActivity();
        AddBirthdayActivity add = Robolectric.buildActivity(AddBirthdayActivity.class, edit).setup().get();
        assertEquals("王芳", text(add, R.id.edt_name));
        type(add, R.id.edt_name, "王小芳");
        click(add, R.id.title_right);
        assertEquals("修改王小芳生日成功", ShadowToast.getTextOfLatestToast());
        // The detail screen takes the edit result and shows the new name, while the birthday text
        // stays the same.
        shadowOf(detail).receiveResult(edit, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertEquals("王小芳", text(screen, R.id.txt_name));
        assertEquals("1990年03月07日 | 新历", text(screen, R.id.txt_birthday));
        // The edit renames the existing record in both stores rather than adding a second one.
        assertEquals(Arrays.asList("李雷 2020年04月15日 lunar leap", "王小芳 1990年03月07日"), localNames(me));
        assertEquals(Arrays.asList("李雷", "王小芳"), serverNames(me));
    }

    @Test
    public void calendarRefreshThenLongPressDelete() throws Exception {
        String me = "13800000005";
        DeviceHost.loggedIn(me, "pass1234");
        saved(me, "王芳", "1990年03月07日", false, false, true);
        saved(me, "李雷", "2020年04月15日", true, true, true);
        // Last year's reminder of 王芳's birthday is due: loading the list replaces it by the next one.
        long past = System.currentTimeMillis() - 200L * 86400000L;
        CalendarProviderManager.addCalendarEvent(app, new CalendarEvent("王芳的生日", "system_birthday", "", past, past + 3600000L, 0, null));
        MainActivity main = startMain();
        List<String> next = Collections.singletonList("王芳的生日 " + nextSolar(3, 7) + " 09:00 0");
        // After the first load only one birthday event exists: the past one is gone and the next
        // one is set at 09:00 with a 0-minute reminder, while 李雷 gets none here.
        assertEquals(next, events());

        // Within 15 days a reload does not add another.
        pull(main);
        assertEquals(next, events());

        // Long-pressing the first row, 王芳, opens the confirm dialog.
        rows(main).get(0).performLongClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The button is found by its text inside the dialog's window, since the test has no id for
        // it.
        DeviceHost.clickText(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "删除");
        DeviceHost.settle(200);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("李雷"), names(main));
        assertEquals(Collections.singletonList("李雷 2020年04月15日 lunar leap"), localNames(me));
        assertEquals(Collections.singletonList("李雷"), serverNames(me));
        // Deleting the record also removes its calendar event.
        assertEquals(Collections.emptyList(), events());
        // The deleted name may be added again.
        click(main, R.id.add);
        // The add screen receives the remaining names as "listname", so 王芳 no longer counts as
        // taken.
        assertEquals(Collections.singletonList("李雷"), shadowOf(main).getNextStartedActivity().getStringArrayListExtra("listname"));
    }
}
