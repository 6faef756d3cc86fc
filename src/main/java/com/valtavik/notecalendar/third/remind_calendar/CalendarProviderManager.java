/*
 * Reads and writes the device calendar through the CalendarContract provider.
 * obtainCalendarAccountID looks up the app's account by name and inserts it through
 * createCalendarAccount when the lookup finds nothing. addCalendarEvent calls it, then inserts the
 * event row and a reminder row that points at the new event id. queryAccountEvent reads an
 * account's events back into CalendarEvent objects, and deleteCalendarEvent removes one by id.
 * Every public method checks its calendar permissions before touching the provider.
 */
package com.valtavik.notecalendar.third.remind_calendar;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * The system calendar through CalendarContract. The app keeps its events in a local calendar
 * account of its own, created on first use. Return codes: an id (0 or more) on success, -1 on
 * failure, -2 when the calendar permission is not granted.
 */
public class CalendarProviderManager {

    /**
     * Accounts are found by this account name alone, so changing it leaves the old account unfound
     * and a new one is created on the next use.
     */
    private static final String CALENDAR_NAME = "NoteCalendar";
    private static final String CALENDAR_ACCOUNT_NAME = "NoteCalendar";
    private static final String CALENDAR_DISPLAY_NAME = "生日便签";

    /**
     * The app's calendar account id; creates the account when it is absent.
     */
    public static long obtainCalendarAccountID(Context context) {
        // Both permissions are required here: read for the lookup, write for creating the account.
        if (!hasPermission(context, Manifest.permission.READ_CALENDAR)
                || !hasPermission(context, Manifest.permission.WRITE_CALENDAR)) {
            return -2;
        }
        // checkCalendarAccount gives -1 both when no row matches and when the query returns no
        // cursor, and either case goes on to create the account.
        long calId = checkCalendarAccount(context);
        if (calId >= 0) {
            return calId;
        }
        return createCalendarAccount(context);
    }

    private static long checkCalendarAccount(Context context) {
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.ACCOUNT_NAME + " = ?",
                new String[]{CALENDAR_ACCOUNT_NAME}, null);
        if (cursor == null) {
            return -1;
        }
        try {
            // When several calendars share the account name, the id of the first row the provider
            // returns is used.
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
            return -1;
        } finally {
            // Closing in finally releases the cursor on both returns.
            cursor.close();
        }
    }

    /**
     * A local account is created through the sync-adapter uri, as the provider requires.
     */
    private static long createCalendarAccount(Context context) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDAR_ACCOUNT_NAME);
        // A local account type keeps the calendar on the device, with no server to sync to.
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_DISPLAY_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        // Owner access lets the app insert and delete events in this calendar.
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDAR_ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDAR_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri result = context.getContentResolver().insert(uri, values);
        // parseId reads the new row id from the last path segment of the returned uri; a null uri
        // means the insert failed and gives -1.
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * Adds the event to the app's calendar with a reminder advanceTime minutes before its start.
     *
     * @return the event id, -1 on failure, -2 without calendar permission
     */
    public static int addCalendarEvent(Context context, CalendarEvent calendarEvent) {
        // Missing read permission is caught one step later, since obtainCalendarAccountID also
        // checks it and returns -2.
        if (!hasPermission(context, Manifest.permission.WRITE_CALENDAR)) {
            return -2;
        }
        try {
            long calId = obtainCalendarAccountID(context);
            if (calId < 0) {
                // Passes -1 or -2 from the account step straight back to the caller.
                return (int) calId;
            }
            ContentResolver resolver = context.getContentResolver();
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calId);
            event.put(CalendarContract.Events.TITLE, calendarEvent.getTitle());
            event.put(CalendarContract.Events.DESCRIPTION, calendarEvent.getDescription());
            event.put(CalendarContract.Events.EVENT_LOCATION, calendarEvent.getEventLocation());
            // Start and end are epoch milliseconds, taken unchanged from the CalendarEvent.
            event.put(CalendarContract.Events.DTSTART, calendarEvent.getStart());
            event.put(CalendarContract.Events.DTEND, calendarEvent.getEnd());
            // The provider requires a time zone for every event; the device default is used.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            // HAS_ALARM marks the event as having reminders; the reminder row itself is inserted
            // next, once the event id is known.
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                return -1;
            }
            long eventId = ContentUris.parseId(eventUri);

            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
            // For example, an advanceTime of 15 gives an alert 15 minutes before DTSTART.
            reminder.put(CalendarContract.Reminders.MINUTES, calendarEvent.getAdvanceTime());
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            if (resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) == null) {
                return -1;
            }
            return (int) eventId;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * The events of the given calendar; empty when none can be read.
     */
    public static List<CalendarEvent> queryAccountEvent(Context context, long calId) {
        List<CalendarEvent> events = new ArrayList<>();
        // A negative calId, such as -1 or -2 straight from obtainCalendarAccountID, yields an
        // empty list instead of a query.
        if (calId < 0 || !hasPermission(context, Manifest.permission.READ_CALENDAR)) {
            return events;
        }
        Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{
                        CalendarContract.Events._ID,
                        CalendarContract.Events.TITLE,
                        CalendarContract.Events.DESCRIPTION,
                        CalendarContract.Events.EVENT_LOCATION,
                        CalendarContract.Events.DTSTART,
                        CalendarContract.Events.DTEND,
                        CalendarContract.Events.RRULE},
                CalendarContract.Events.CALENDAR_ID + " = ?",
                new String[]{String.valueOf(calId)}, null);
        if (cursor == null) {
            return events;
        }
        try {
            while (cursor.moveToNext()) {
                // Cursor indexes follow the projection order above: 0 id, 1 title, 2 description,
                // 3 location, 4 start, 5 end, 6 rule. Reminders are not read, so advanceTime is
                // always 0 in the results.
                CalendarEvent event = new CalendarEvent(
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getLong(4),
                        cursor.getLong(5),
                        0,
                        cursor.getString(6));
                // The id is set afterwards through the package-private setter, since the
                // constructor takes none.
                event.setId(cursor.getLong(0));
                events.add(event);
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    /**
     * @return the number of events deleted, -1 on failure, -2 without calendar permission
     */
    public static int deleteCalendarEvent(Context context, long eventId) {
        if (!hasPermission(context, Manifest.permission.WRITE_CALENDAR)) {
            return -2;
        }
        try {
            // The event's row uri is the events uri with the id appended, so only that one row is
            // targeted.
            Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
            // An id with no matching event deletes nothing and returns 0, not -1.
            return context.getContentResolver().delete(uri, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    private static boolean hasPermission(Context context, String permission) {
        // ContextCompat gives the same answer across API levels, including ones where permissions
        // are granted at install.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
