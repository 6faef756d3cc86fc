/*
 * Covers the calendar tab (NB2) and AddNoteActivity. Notes reach the tab either as
 * AddNoteActivity's result, handed back to MainActivity by the test, or as records saved straight
 * to the Bmob server by serverNote. Checks go through the screen: a day cell counts as marked when
 * its background is a non-transparent ColorDrawable, and titles reads the visible list rows.
 * Reminders are checked as rows in the CalendarContract provider that DeviceHost.prepare
 * registers. cell, marked and select find a day cell by its text, paging forward at most once.
 */
package com.valtavik.notecalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.valtavik.notecalendar.javabean.CalendarNoteBean;
import com.valtavik.notecalendar.ui.activity.AddNoteActivity;
import com.valtavik.notecalendar.util.SharedPreferenceUtil;
import com.valtavik.notecalendar.util.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The calendar tab, adding a note, and a note's detail, completion and deletion. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class NoteJobsTest extends DeviceHost {

    @Test
    public void addedNoteMarksItsDaysAndIsListedOnThem() throws Exception {
        // The note form saves under the logged-in account.
        DeviceHost.loggedIn("13900000001", "secret01");
        MainActivity main = calendarTab();
        View tab = tab(main);
        Calendar now = Calendar.getInstance();
        // With nothing selected yet, the header shows today as "M月D日" with no padding, the year,
        // and the today label in place of a lunar date.
        assertEquals((now.get(Calendar.MONTH) + 1) + "月" + now.get(Calendar.DAY_OF_MONTH) + "日", text(tab, R.id.tv_month_day));
        assertEquals(String.valueOf(now.get(Calendar.YEAR)), text(tab, R.id.tv_year));
        assertEquals("今日", text(tab, R.id.tv_lunar));

        ShadowLooper.idleMainLooper();
        tab.findViewById(R.id.img_add_note).performClick();
        // Started for result. The same request Intent is used when the result is delivered back to
        // main below.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        AddNoteActivity add = Robolectric.buildActivity(AddNoteActivity.class, request.intent).setup().get();
        ((EditText) add.findViewById(R.id.edt_title)).setText("复诊");
        ((EditText) add.findViewById(R.id.edt_keyword)).setText("医");
        ((EditText) add.findViewById(R.id.edt_address)).setText("人民医院");
        pick(add, R.id.txt_start, day(1), 9, 30);
        pick(add, R.id.txt_end, day(2), 10, 0);
        // Moving the start to day 3 puts it after the day-2 end. Nothing is checked until save,
        // which is refused.
        pick(add, R.id.txt_start, day(3), 9, 30);   // the start moved past the end: refused on save
        click(add, R.id.title_right);
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());

        // Moves the start back to day 1 at 09:30, so the note spans day 1 through day 2.
        pick(add, R.id.txt_start, day(1), 9, 30);
        click(add, R.id.txt_remind);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);   // 10分钟前
        click(add, R.id.title_right);
        DeviceHost.settle(200);
        assertTrue(add.isFinishing());
        Intent result = shadowOf(add).getResultIntent();
        CalendarNoteBean note = (CalendarNoteBean) result.getSerializableExtra("data");
        // The start text is the day label, two spaces, then "HH时mm分".
        assertEquals(TimeUtil.getDayTime(day(1).getTime()) + "  09时30分", note.getNoteStartTime());
        assertEquals("10分钟前", note.getNoteRemind());
        // The note's noteRemindId holds the calendar event id. Its reminder row must carry 10
        // minutes for the second list item.
        try (Cursor reminder = main.getContentResolver().query(CalendarContract.Reminders.CONTENT_URI,
                new String[]{CalendarContract.Reminders.MINUTES}, CalendarContract.Reminders.EVENT_ID + "=?",
                new String[]{note.getNoteRemindId()}, null)) {
            assertTrue(reminder.moveToFirst());
            assertEquals(10, reminder.getInt(0));
        }

        // The tab learns of the note only through this result. Every day from start to end gets
        // marked, so days 1 and 2 are marked and day 3 is not.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(marked(main, day(1)));
        assertTrue(marked(main, day(2)));
        assertFalse(marked(main, day(3)));
        // Selecting a day other than today switches the header to that date and replaces the today
        // label with a non-empty lunar text.
        select(main, day(2));
        assertEquals((day(2).get(Calendar.MONTH) + 1) + "月" + day(2).get(Calendar.DAY_OF_MONTH) + "日", text(tab, R.id.tv_month_day));
        assertTrue(!"今日".equals(text(tab, R.id.tv_lunar)) && text(tab, R.id.tv_lunar).length() > 0);
        assertEquals("[复诊]", titles(tab));
        // img_other brings the selection back to today, which restores the today label.
        click(tab, R.id.img_other);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("今日", text(tab, R.id.tv_lunar));
    }

    @Test
    public void allDayNoteRemindsAtNineOnItsDay() throws Exception {
        // Built with no Intent and no login. Only the form and the calendar provider are involved.
        AddNoteActivity add = Robolectric.buildActivity(AddNoteActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.edt_title)).setText("生日会");
        ((EditText) add.findViewById(R.id.edt_keyword)).setText("会");
        ((CompoundButton) add.findViewById(R.id.img_switch)).setChecked(true);
        pick(add, R.id.txt_start, day(2), 0, 0);
        pick(add, R.id.txt_end, day(2), 0, 0);
        // The all-day start label is the date alone, with no time part.
        assertEquals(TimeUtil.getDayTime(day(2).getTime()), text(add.getWindow().getDecorView(), R.id.txt_start));
        click(add, R.id.txt_remind);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);   // 一天前9点
        click(add, R.id.title_right);
        CalendarNoteBean note = (CalendarNoteBean) shadowOf(add).getResultIntent().getSerializableExtra("data");
        assertTrue(note.isNoteIsAllDay());
        long fires;
        try (Cursor event = add.getContentResolver().query(CalendarContract.Reminders.CONTENT_URI, new String[]{CalendarContract.Reminders.MINUTES},
                CalendarContract.Reminders.EVENT_ID + "=?", new String[]{note.getNoteRemindId()}, null);
             Cursor start = add.getContentResolver().query(CalendarContract.Events.CONTENT_URI, new String[]{CalendarContract.Events.DTSTART},
                CalendarContract.Events._ID + "=?", new String[]{note.getNoteRemindId()}, null)) {
            assertTrue(event.moveToFirst() && start.moveToFirst());
            // The fire time is DTSTART minus the reminder's minutes times 60000. It must land on
            // 09:00 of the day before; with DTSTART at midnight of day 2, that means 900 minutes.
            fires = start.getLong(0) - event.getInt(0) * 60000L;
        }
        // day returns a fresh Calendar each call, so changing this one affects no other check.
        Calendar nine = day(1);
        nine.set(Calendar.HOUR_OF_DAY, 9);
        nine.set(Calendar.MINUTE, 0);
        nine.set(Calendar.SECOND, 0);
        nine.set(Calendar.MILLISECOND, 0);
        assertEquals(nine.getTimeInMillis(), fires);
    }

    @Test
    public void serverNotesOfTheDayShowDetailCompleteAndDelete() throws Exception {
        String phone = "13900000002";
        DeviceHost.loggedIn(phone, "secret02");
        // Both notes are saved for today directly on the server, as if added on another device.
        serverNote(phone, "晨跑", "公园");
        serverNote(phone, "交房租", null);
        // Left before the server answers: the answers are dropped.
        ActivityController<MainActivity> gone = Robolectric.buildActivity(MainActivity.class).setup();
        gone.get().findViewById(R.id.NB2).performClick();
        // Destroyed right after the tab tap, before anything settles, so the server's answers
        // arrive for a finished activity. The fresh MainActivity below must still list both notes.
        gone.pause().stop().destroy();
        DeviceHost.settle(100);
        MainActivity main = calendarTab();
        View tab = tab(main);
        assertEquals("[晨跑, 交房租]", titles(tab));
        assertTrue(marked(main, day(0)));

        RecyclerView list = tab.findViewById(R.id.recyclerView);
        // Tapping a row's root opens the detail dialog, which prefixes the address with "位置:".
        list.getChildAt(0).findViewById(R.id.root_view).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("晨跑", ((TextView) detail.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("位置:公园", ((TextView) detail.findViewById(R.id.txt_address)).getText().toString());
        detail.findViewById(R.id.img_close).performClick();

        // lin_click asks whether to mark the note complete. Confirming shows a toast and makes row
        // 0's delete_line visible.
        list.getChildAt(0).findViewById(R.id.lin_click).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否标记该便签为完成？", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DeviceHost.settle(100);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.delete_line).getVisibility());

        // A long press on the second row asks for deletion. Confirming removes it from the list
        // and from the server.
        list.getChildAt(1).findViewById(R.id.root_view).performLongClick();
        ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否删除该便签？", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DeviceHost.settle(100);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[晨跑]", titles(tab));
        List<CalendarNoteBean> left = serverNotes(phone);
        assertEquals(1, left.size());
        // The note left on the server is the completed one, with status 1.
        assertEquals(1, left.get(0).getCompleteStatus());

        // Logged out, another day lists none of the last account's notes.
        SharedPreferenceUtil.getInstance(main).removeCurrentUserInfo();
        select(main, day(1));
        assertEquals("[]", titles(tab));
    }

    private static MainActivity calendarTab() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.NB2).performClick();
        // Settles 300 ms for the server's note answers, then advances the looper clock 100 ms for
        // the delayed UI work.
        DeviceHost.settle(300);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return main;
    }

    private static View tab(MainActivity main) {
        return ((NavigationButton) main.findViewById(R.id.NB2)).getFragment().getView();
    }

    private static Calendar day(int fromToday) {
        // Keeps the current time of day. Only the date is shifted by fromToday, which may be
        // negative.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        return day;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        // Searches from the decor view, so ids inside the activity's whole window can be clicked.
        click(activity.getWindow().getDecorView(), id);
    }

    private static void click(View root, int id) {
        // Idles before and after the click, as in the other test classes, so the click's posted
        // results are visible to the next line.
        ShadowLooper.idleMainLooper();
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Opens the time picker behind the label, sets date and time, confirms. */
    private static void pick(Activity activity, int label, Calendar date, int hour, int minute) {
        // The label tap opens the picker dialog, which is taken as the latest dialog shown.
        click(activity, label);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(picker, DatePicker.class).updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        TimePicker time = find(picker, TimePicker.class);
        if (time != null) {   // none in all-day mode
            time.setHour(hour);
            time.setMinute(minute);
        }
        // Confirms by the button's label, since the dialog's buttons have no id this test knows.
        DeviceHost.clickText(picker, "确定");
        ShadowLooper.idleMainLooper();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        // Pre-order and depth-first; returns the first match, or null when there is none.
        if (type.isInstance(view)) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The month view's cell of the day, paging forward (›) to its month if needed. */
    private static View cell(MainActivity main, Calendar day) {
        View calendar = tab(main).findViewById(R.id.calendarView);
        ArrayList<View> found = new ArrayList<>();
        // A title "YYYY年M月" that is not found means the month view shows another month.
        calendar.findViewsWithText(found, day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月", View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) {
            calendar.findViewsWithText(found, "›", View.FIND_VIEWS_WITH_TEXT);
            // Taps the first "›" once, so only the shown month or the one after it can be reached.
            // A missing "›" throws here.
            found.get(0).performClick();
        }
        found.clear();
        String number = String.valueOf(day.get(Calendar.DAY_OF_MONTH));
        // findViewsWithText matches by case-insensitive containment, so "1" also finds "11" and
        // "21". The loop keeps only an exact match and returns the first one in traversal order.
        calendar.findViewsWithText(found, number, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (number.equals(((TextView) view).getText().toString())) return view;
        }
        // No exact match gives null, and marked or select then throws a NullPointerException.
        return null;
    }

    /** Whether the day's cell shows a mark (its background in the mark's colour). */
    private static boolean marked(MainActivity main, Calendar day) {
        Drawable background = cell(main, day).getBackground();
        // Any background that is not a ColorDrawable counts as unmarked, as does a transparent
        // colour.
        return background instanceof ColorDrawable && ((ColorDrawable) background).getColor() != Color.TRANSPARENT;
    }

    private static void select(MainActivity main, Calendar day) {
        cell(main, day).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Titles of the rows the day's list shows. */
    private static String titles(View tab) throws InterruptedException {
        // Settles first so that server answers and list updates are in before the rows are read.
        DeviceHost.settle(100);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        List<String> titles = new ArrayList<>();
        // Reads only the RecyclerView's attached children, that is the rows laid out on screen.
        // The result comes back in List.toString form, for example "[晨跑, 交房租]".
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(text(list.getChildAt(i), R.id.txt_title));
        }
        return titles.toString();
    }

    /** A note of today saved on the server, as AddNoteActivity saves one from another device. */
    private static void serverNote(String phone, String title, String address) throws InterruptedException {
        CalendarNoteBean note = new CalendarNoteBean();
        note.setAddAccount(phone);
        note.setNoteTitle(title);
        // The keyword is the title's first character.
        note.setNoteKeyWord(title.substring(0, 1));
        note.setNoteAddress(address);
        String today = TimeUtil.getDayTime(day(0).getTime());
        // Shown times are 08:00 to 09:00 of today, in the "  HH时mm分" form the form also produces.
        note.setNoteStartTime(today + "  08时00分");
        note.setNoteEndTime(today + "  09时00分");
        // The timestamps span 00:00 to 23:59 of today. The millisecond value is divided by 1000
        // and cast to int, so they are stored as seconds.
        note.setNoteStartTimeTamp((int) (TimeUtil.date2TimeStamp(today + "  00时00分", TimeUtil.format_min) / 1000));
        note.setNoteEndTimeTamp((int) (TimeUtil.date2TimeStamp(today + "  23时59分", TimeUtil.format_min) / 1000));
        note.setDateStr(today);
        // A remind id of "-1" gives the note no calendar event to look up.
        note.setNoteRemindId("-1");
        note.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
            }
        });
        // Gives the save 50 ms to reach the server before the next step.
        DeviceHost.settle(50);
    }

    private static List<CalendarNoteBean> serverNotes(String phone) throws InterruptedException {
        final List<CalendarNoteBean> found = new ArrayList<>();
        // Collects every note saved under the account.
        new BmobQuery<CalendarNoteBean>().addWhereEqualTo("addAccount", phone).findObjects(new FindListener<CalendarNoteBean>() {
            @Override
            public void done(List<CalendarNoteBean> list, BmobException e) {
                found.addAll(list);
            }
        });
        // If the answer takes longer than 50 ms, the list is returned empty.
        DeviceHost.settle(50);
        return found;
    }
}
