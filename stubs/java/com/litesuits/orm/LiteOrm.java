// Replaces com.litesuits.orm.LiteOrm (LiteOrm ORM): stores objects of @Table classes in android SQLite, one table
// per class, made on first use from the class's String, int and boolean fields (inherited ones included), keyed by
// an int @PrimaryKey; values always SQL parameters.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.enums.AssignType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiteOrm {

    private final SQLiteOpenHelper openHelper;
    private final Set<String> createdTables = new HashSet<>();
    private final Map<Class<?>, TableInfo> tableInfos = new HashMap<>();

    private LiteOrm(Context context, String dbName) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        openHelper = new SQLiteOpenHelper(app, dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // tables are made on first use of each class
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** A database in the app's database folder under the given file name. */
    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    // ------------------------------------------------------------------ operations

    /** Inserts the object (or replaces the row with its key when the key is already set); returns the row id, -1 on failure. */
    public synchronized long save(Object entity) {
        TableInfo info = prepare(entity.getClass());
        SQLiteDatabase db = openHelper.getWritableDatabase();
        ContentValues values = info.toValues(entity, info.hasKeyValue(entity));
        long rowId = db.insertWithOnConflict(quote(info.table), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (rowId != -1 && info.autoIncrement) {
            info.setKey(entity, rowId);
        }
        return rowId;
    }

    /** Saves each object in one transaction; returns how many were saved. */
    public synchronized int save(Collection<?> entities) {
        if (entities == null || entities.isEmpty()) {
            return 0;
        }
        SQLiteDatabase db = openHelper.getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                if (entity != null && save(entity) != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /** Writes every column of the row with the object's primary key; returns the rows changed. */
    public synchronized int update(Object entity) {
        TableInfo info = prepare(entity.getClass());
        return openHelper.getWritableDatabase().update(quote(info.table), info.toValues(entity, true),
                quote(info.key.name) + " = ?", new String[]{info.keyArg(entity)});
    }

    /** Deletes the row with the object's primary key; returns the rows deleted. */
    public synchronized int delete(Object entity) {
        TableInfo info = prepare(entity.getClass());
        return openHelper.getWritableDatabase().delete(quote(info.table),
                quote(info.key.name) + " = ?", new String[]{info.keyArg(entity)});
    }

    /** Deletes every row of the class's table; returns the rows deleted. */
    public synchronized int deleteAll(Class<?> claxx) {
        TableInfo info = prepare(claxx);
        return openHelper.getWritableDatabase().delete(quote(info.table), "1", null);
    }

    /** The objects whose rows meet the builder's where clause (all rows when it has none). */
    public synchronized <T> ArrayList<T> query(QueryBuilder<T> builder) {
        Class<T> claxx = builder.getQueryClass();
        TableInfo info = prepare(claxx);
        String sql = "SELECT * FROM " + quote(info.table);
        String where = builder.getWhere();
        if (where.trim().length() > 0) {
            sql += " WHERE " + where;
        }
        List<Object> args = builder.getWhereArgs();
        // bound as text; INTEGER columns compare them as numbers (column affinity)
        String[] sqlArgs = new String[args.size()];
        for (int i = 0; i < sqlArgs.length; i++) {
            sqlArgs[i] = String.valueOf(args.get(i));
        }
        ArrayList<T> result = new ArrayList<>();
        Cursor cursor = openHelper.getReadableDatabase().rawQuery(sql, sqlArgs);
        try {
            while (cursor.moveToNext()) {
                result.add(info.fromCursor(claxx, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    // ------------------------------------------------------------------ tables

    private TableInfo prepare(Class<?> claxx) {
        TableInfo info = tableInfos.get(claxx);
        if (info == null) {
            info = new TableInfo(claxx);
            tableInfos.put(claxx, info);
        }
        if (!createdTables.contains(info.table)) {
            openHelper.getWritableDatabase().execSQL(info.createSql());
            createdTables.add(info.table);
        }
        return info;
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private static final class Column {
        final Field field;
        final String name;
        final Class<?> type;

        Column(Field field) {
            this.field = field;
            this.name = field.getName();
            this.type = field.getType();
            field.setAccessible(true);
        }

        String sqlType() {
            return type == String.class ? "TEXT" : "INTEGER";
        }

        static boolean supported(Class<?> t) {
            // Only String, int and boolean fields become columns here; fields of any other type
            // are skipped without an error, whereas LiteOrm itself also stores other field types
            // such as long and double.
            return t == String.class || t == int.class || t == boolean.class;
        }

        void put(ContentValues values, Object entity) throws IllegalAccessException {
            // SQLiteDatabase writes ContentValues keys into its SQL as they are: give them quoted
            String name = quote(this.name);
            Object v = field.get(entity);
            if (v instanceof Boolean) {
                values.put(name, ((Boolean) v) ? 1 : 0);
            } else if (v instanceof Integer) {
                values.put(name, (Integer) v);
            } else {
                values.put(name, (String) v);
            }
        }

        void read(Object entity, Cursor cursor, int index) throws IllegalAccessException {
            if (type == String.class) {
                field.set(entity, cursor.getString(index));
            } else if (type == int.class) {
                field.set(entity, cursor.getInt(index));
            } else {
                field.set(entity, cursor.getInt(index) != 0);
            }
        }
    }

    private static final class TableInfo {
        final String table;
        final List<Column> columns = new ArrayList<>();
        Column key;
        boolean autoIncrement;

        TableInfo(Class<?> claxx) {
            Table t = claxx.getAnnotation(Table.class);
            table = t != null ? t.value() : claxx.getSimpleName();
            Set<String> names = new HashSet<>();
            // the class's own fields first, then those of each superclass up to Object
            for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || !Column.supported(f.getType()) || !names.add(f.getName())) {
                        continue;
                    }
                    Column column = new Column(f);
                    columns.add(column);
                    PrimaryKey pk = f.getAnnotation(PrimaryKey.class);
                    if (pk != null && key == null) {
                        key = column;
                        autoIncrement = pk.value() == AssignType.AUTO_INCREMENT;
                    }
                }
            }
        }

        String createSql() {
            // CREATE TABLE IF NOT EXISTS never alters a table that is already there, so a field
            // added to the class later has no column in an existing database file; LiteOrm itself
            // adds such missing columns.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table)).append(" (");
            for (int i = 0; i < columns.size(); i++) {
                Column c = columns.get(i);
                if (i > 0) sql.append(", ");
                sql.append(quote(c.name)).append(' ');
                if (c == key) {
                    sql.append(autoIncrement ? "INTEGER PRIMARY KEY AUTOINCREMENT" : c.sqlType() + " PRIMARY KEY");
                } else {
                    sql.append(c.sqlType());
                }
            }
            return sql.append(')').toString();
        }

        /** An auto-increment key of 0 counts as unset: the database assigns one. */
        boolean hasKeyValue(Object entity) {
            return !autoIncrement || (Integer) get(key, entity) != 0;
        }

        String keyArg(Object entity) {
            return String.valueOf(get(key, entity));
        }

        void setKey(Object entity, long rowId) {
            try {
                key.field.set(entity, (int) rowId);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        ContentValues toValues(Object entity, boolean withKey) {
            ContentValues values = new ContentValues();
            try {
                for (Column c : columns) {
                    if (c == key && !withKey) continue;
                    c.put(values, entity);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return values;
        }

        <T> T fromCursor(Class<T> claxx, Cursor cursor) {
            try {
                Constructor<T> constructor = claxx.getDeclaredConstructor();
                constructor.setAccessible(true);
                T entity = constructor.newInstance();
                for (Column c : columns) {
                    int index = cursor.getColumnIndex(c.name);
                    if (index >= 0) {
                        c.read(entity, cursor, index);
                    }
                }
                return entity;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make " + claxx.getName() + " from a row", e);
            }
        }

        private static Object get(Column c, Object entity) {
            try {
                return c.field.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
