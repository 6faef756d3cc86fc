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

/**
 * The calendars, events and reminders tables in an in-memory SQLite database, addressed by
 * content://com.android.calendar/{calendars,events,reminders} and events/id (for deleting an
 * event, which deletes its reminders too). Query parameters such as caller_is_syncadapter,
 * account_name and account_type are accepted. Selection arguments are passed to SQLite as
 * parameters.
 */
public class CalendarStandInProvider extends ContentProvider {

    private static final String CALENDARS = "calendars";
    private static final String EVENTS = "events";
    private static final String REMINDERS = "reminders";

    private static final int M_CALENDARS = 1;
    private static final int M_EVENTS = 2;
    private static final int M_EVENT_ID = 3;
    private static final int M_REMINDERS = 4;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(CalendarContract.AUTHORITY, CALENDARS, M_CALENDARS);
        MATCHER.addURI(CalendarContract.AUTHORITY, EVENTS, M_EVENTS);
        MATCHER.addURI(CalendarContract.AUTHORITY, EVENTS + "/#", M_EVENT_ID);
        MATCHER.addURI(CalendarContract.AUTHORITY, REMINDERS, M_REMINDERS);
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
                    + Events.HAS_ALARM + " INTEGER NOT NULL DEFAULT 0, "
                    + Events.EVENT_TIMEZONE + " TEXT)");
            db.execSQL("CREATE TABLE " + REMINDERS + " ("
                    + Reminders._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + Reminders.EVENT_ID + " INTEGER NOT NULL, "
                    + Reminders.MINUTES + " INTEGER, "
                    + Reminders.METHOD + " INTEGER NOT NULL DEFAULT " + Reminders.METHOD_DEFAULT + ")");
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
                return CALENDARS;
            case M_EVENTS:
            case M_EVENT_ID:
                return EVENTS;
            default:
                return REMINDERS;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // An events/id uri reads the whole events table, because its id is not applied. Event rows
        // also lack the calendar columns that the system provider adds to them.
        return helper.getReadableDatabase().query(table(match(uri)), projection, selection, selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        int m = match(uri);
        String kind = m == M_EVENT_ID ? "vnd.android.cursor.item/" : "vnd.android.cursor.dir/";
        return kind + table(m);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insertOrThrow(table(match(uri)), null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates are refused for every uri, whereas the system calendar provider accepts updates
        // to calendars, events and reminders.
        throw new UnsupportedOperationException("update " + uri);
    }

    /** Deletes the event of events/id and its reminders. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The selection and its arguments are ignored, and the id is read from the uri's last
        // segment, so only an events/id uri deletes anything. The system provider also deletes by
        // selection, and for callers that are not sync adapters it marks events as deleted rather
        // than removing the rows.
        String[] id = {String.valueOf(ContentUris.parseId(uri))};
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(REMINDERS, Reminders.EVENT_ID + " = ?", id);
        return db.delete(EVENTS, "_id = ?", id);
    }
}
