// Stand-in for Android's system calendar provider (CalendarContract, authority "com.android.calendar"),
// which Robolectric does not have. Tests and the launcher register it:
//   Robolectric.setupContentProvider(CalendarStandInProvider.class, "com.android.calendar");
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;

/**
 * The calendars, events and reminders tables in an in-memory SQLite database, addressed by
 * content://com.android.calendar/{calendars,events,reminders}[/id]. Query parameters such as
 * caller_is_syncadapter, account_name and account_type are accepted. Selection arguments are passed
 * to SQLite as parameters. An event query also returns its calendar's columns, as Android's does;
 * adding a reminder sets its event's hasAlarm; deleting an event deletes its reminders, deleting a
 * calendar deletes its events.
 */
public class CalendarStandInProvider extends ContentProvider {

    private static final String CALENDARS = "calendars";
    private static final String EVENTS = "events";
    private static final String REMINDERS = "reminders";
    private static final String EVENTS_VIEW = "view_events";

    private static final int M_CALENDARS = 1;
    private static final int M_CALENDAR_ID = 2;
    private static final int M_EVENTS = 3;
    private static final int M_EVENT_ID = 4;
    private static final int M_REMINDERS = 5;
    private static final int M_REMINDER_ID = 6;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(CalendarContract.AUTHORITY, CALENDARS, M_CALENDARS);
        MATCHER.addURI(CalendarContract.AUTHORITY, CALENDARS + "/#", M_CALENDAR_ID);
        MATCHER.addURI(CalendarContract.AUTHORITY, EVENTS, M_EVENTS);
        MATCHER.addURI(CalendarContract.AUTHORITY, EVENTS + "/#", M_EVENT_ID);
        MATCHER.addURI(CalendarContract.AUTHORITY, REMINDERS, M_REMINDERS);
        MATCHER.addURI(CalendarContract.AUTHORITY, REMINDERS + "/#", M_REMINDER_ID);
    }

    private SQLiteOpenHelper helper;

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, null, null, 1); // in memory: the calendar lives as long as the provider
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + CALENDARS + " ("
                    + Calendars._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + Calendars.NAME + " TEXT, "
                    + Calendars.ACCOUNT_NAME + " TEXT, "
                    + Calendars.ACCOUNT_TYPE + " TEXT, "
                    + Calendars.CALENDAR_DISPLAY_NAME + " TEXT, "
                    + Calendars.VISIBLE + " INTEGER NOT NULL DEFAULT 1, "
                    + Calendars.CALENDAR_COLOR + " INTEGER, "
                    + Calendars.CALENDAR_ACCESS_LEVEL + " INTEGER, "
                    + Calendars.OWNER_ACCOUNT + " TEXT, "
                    + Calendars.SYNC_EVENTS + " INTEGER NOT NULL DEFAULT 0, "
                    + Calendars.CALENDAR_TIME_ZONE + " TEXT, "
                    + Calendars.CAN_ORGANIZER_RESPOND + " INTEGER NOT NULL DEFAULT 1)");
            db.execSQL("CREATE TABLE " + EVENTS + " ("
                    + Events._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + Events.CALENDAR_ID + " INTEGER NOT NULL, "
                    + Events.TITLE + " TEXT, "
                    + Events.DESCRIPTION + " TEXT, "
                    + Events.EVENT_LOCATION + " TEXT, "
                    + Events.DTSTART + " INTEGER, "
                    + Events.DTEND + " INTEGER, "
                    + Events.RRULE + " TEXT, "
                    + Events.DURATION + " TEXT, "
                    + Events.HAS_ALARM + " INTEGER NOT NULL DEFAULT 0, "
                    + Events.EVENT_TIMEZONE + " TEXT, "
                    + Events.ALL_DAY + " INTEGER NOT NULL DEFAULT 0)");
            db.execSQL("CREATE TABLE " + REMINDERS + " ("
                    + Reminders._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + Reminders.EVENT_ID + " INTEGER NOT NULL, "
                    + Reminders.MINUTES + " INTEGER, "
                    + Reminders.METHOD + " INTEGER NOT NULL DEFAULT " + Reminders.METHOD_DEFAULT + ")");
            // An event row together with its calendar's columns, as Android's Events queries return.
            db.execSQL("CREATE VIEW " + EVENTS_VIEW + " AS SELECT " + EVENTS + ".*, "
                    + CALENDARS + "." + Calendars.NAME + " AS " + Calendars.NAME + ", "
                    + CALENDARS + "." + Calendars.ACCOUNT_NAME + " AS " + Calendars.ACCOUNT_NAME + ", "
                    + CALENDARS + "." + Calendars.ACCOUNT_TYPE + " AS " + Calendars.ACCOUNT_TYPE + ", "
                    + CALENDARS + "." + Calendars.CALENDAR_DISPLAY_NAME + " AS " + Calendars.CALENDAR_DISPLAY_NAME + ", "
                    + CALENDARS + "." + Calendars.VISIBLE + " AS " + Calendars.VISIBLE + ", "
                    + CALENDARS + "." + Calendars.CALENDAR_COLOR + " AS " + Calendars.CALENDAR_COLOR + ", "
                    + CALENDARS + "." + Calendars.CALENDAR_ACCESS_LEVEL + " AS " + Calendars.CALENDAR_ACCESS_LEVEL + ", "
                    + CALENDARS + "." + Calendars.OWNER_ACCOUNT + " AS " + Calendars.OWNER_ACCOUNT + ", "
                    + CALENDARS + "." + Calendars.SYNC_EVENTS + " AS " + Calendars.SYNC_EVENTS + ", "
                    + CALENDARS + "." + Calendars.CALENDAR_TIME_ZONE + " AS " + Calendars.CALENDAR_TIME_ZONE + " "
                    + "FROM " + EVENTS + " LEFT JOIN " + CALENDARS + " ON " + EVENTS + "." + Events.CALENDAR_ID
                    + " = " + CALENDARS + "." + Calendars._ID);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        helper = new Helper(getContext());
        return true;
    }

    private static int match(Uri uri) {
        int m = MATCHER.match(uri);
        if (m == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        return m;
    }

    private static String table(int m) {
        switch (m) {
            case M_CALENDARS:
            case M_CALENDAR_ID:
                return CALENDARS;
            case M_EVENTS:
            case M_EVENT_ID:
                return EVENTS;
            default:
                return REMINDERS;
        }
    }

    private static boolean hasId(int m) {
        return m == M_CALENDAR_ID || m == M_EVENT_ID || m == M_REMINDER_ID;
    }

    /** selection, narrowed to the uri's id when it has one (the id goes in as a parameter). */
    private static String where(Uri uri, int m, String selection) {
        if (!hasId(m)) {
            return selection;
        }
        String byId = "_id = ?";
        return TextUtils.isEmpty(selection) ? byId : byId + " AND (" + selection + ")";
    }

    private static String[] whereArgs(Uri uri, int m, String[] selectionArgs) {
        if (!hasId(m)) {
            return selectionArgs;
        }
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[n + 1];
        args[0] = String.valueOf(ContentUris.parseId(uri));
        if (n > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, n);
        }
        return args;
    }

    private static Uri withoutQuery(Uri uri) {
        return uri.buildUpon().clearQuery().build();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int m = match(uri);
        String table = table(m).equals(EVENTS) ? EVENTS_VIEW : table(m);
        Cursor c = helper.getReadableDatabase().query(table, projection, where(uri, m, selection),
                whereArgs(uri, m, selectionArgs), null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), withoutQuery(uri));
        return c;
    }

    @Override
    public String getType(Uri uri) {
        int m = match(uri);
        String kind = hasId(m) ? "vnd.android.cursor.item/" : "vnd.android.cursor.dir/";
        return kind + table(m);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int m = match(uri);
        if (hasId(m)) {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        String table = table(m);
        if (table.equals(EVENTS)) {
            if (values.getAsLong(Events.CALENDAR_ID) == null) {
                throw new IllegalArgumentException("New events must specify a calendar id");
            }
            if (values.getAsLong(Events.DTSTART) == null) {
                throw new IllegalArgumentException("DTSTART cannot be empty.");
            }
        }
        if (table.equals(REMINDERS) && values.getAsLong(Reminders.EVENT_ID) == null) {
            throw new IllegalArgumentException("Reminders must specify an event id");
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        long id = db.insertOrThrow(table, null, values);
        if (table.equals(REMINDERS)) {
            ContentValues alarm = new ContentValues();
            alarm.put(Events.HAS_ALARM, 1);
            db.update(EVENTS, alarm, "_id = ?", new String[]{String.valueOf(values.getAsLong(Reminders.EVENT_ID))});
        }
        Uri base = withoutQuery(uri);
        getContext().getContentResolver().notifyChange(base, null);
        return ContentUris.withAppendedId(base, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int m = match(uri);
        int n = helper.getWritableDatabase().update(table(m), values, where(uri, m, selection), whereArgs(uri, m, selectionArgs));
        if (n > 0) {
            getContext().getContentResolver().notifyChange(withoutQuery(uri), null);
        }
        return n;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int m = match(uri);
        String table = table(m);
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = where(uri, m, selection);
        String[] args = whereArgs(uri, m, selectionArgs);
        int n;
        db.beginTransaction();
        try {
            if (table.equals(CALENDARS)) {
                String ids = "SELECT _id FROM " + CALENDARS + (TextUtils.isEmpty(where) ? "" : " WHERE " + where);
                String eventIds = "SELECT _id FROM " + EVENTS + " WHERE " + Events.CALENDAR_ID + " IN (" + ids + ")";
                db.delete(REMINDERS, Reminders.EVENT_ID + " IN (" + eventIds + ")", args);
                db.delete(EVENTS, Events.CALENDAR_ID + " IN (" + ids + ")", args);
            } else if (table.equals(EVENTS)) {
                String ids = "SELECT _id FROM " + EVENTS + (TextUtils.isEmpty(where) ? "" : " WHERE " + where);
                db.delete(REMINDERS, Reminders.EVENT_ID + " IN (" + ids + ")", args);
            }
            n = db.delete(table, where, args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (n > 0) {
            getContext().getContentResolver().notifyChange(withoutQuery(uri), null);
        }
        return n;
    }
}
