// Stand-in for ActiveAndroid's Model: one row of the table named by @Table, its @Column fields kept by reflection.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class Model {
    private static final String ID_COLUMN = "Id";
    private static final Set<Class<?>> createdTables = new HashSet<>();

    private Long mId;

    public final Long getId() {
        return mId;
    }

    /** Inserts the row the first time, updates it by id afterwards; returns the id. */
    public final Long save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columnFields(getClass())) {
                putValue(values, field.getAnnotation(Column.class).name(), field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        String table = getTableName(getClass());
        if (mId == null) {
            mId = db.insertOrThrow(table, null, values);
        } else {
            db.update(table, values, ID_COLUMN + "=?", new String[]{mId.toString()});
        }
        return mId;
    }

    /**
     * Unlike ActiveAndroid, save and delete here neither update its entity cache nor notify the
     * content resolver.
     */
    public final void delete() {
        ActiveAndroid.getDatabase().delete(getTableName(getClass()), ID_COLUMN + "=?", new String[]{String.valueOf(mId)});
    }

    /** Fills the id and the @Column fields from the current row of the cursor. */
    public final void loadFromCursor(Cursor cursor) {
        mId = cursor.getLong(cursor.getColumnIndexOrThrow(ID_COLUMN));
        try {
            for (Field field : columnFields(getClass())) {
                int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
                if (index >= 0 && !cursor.isNull(index)) {
                    field.set(this, readValue(cursor, index, field.getType()));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** The @Table name of the class; its table is created on first use. */
    public static String getTableName(Class<? extends Model> type) {
        String table = type.getAnnotation(Table.class).name();
        synchronized (createdTables) {
            // Tables are created lazily on first lookup here, while ActiveAndroid creates every
            // model's table from its schema when initialized.
            if (createdTables.add(type)) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                        .append(" (").append(ID_COLUMN).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field field : columnFields(type)) {
                    sql.append(", ").append(field.getAnnotation(Column.class).name()).append(' ').append(sqlType(field.getType()));
                }
                ActiveAndroid.getDatabase().execSQL(sql.append(')').toString());
            }
        }
        return table;
    }

    static void clearCreatedTables() {
        synchronized (createdTables) {
            createdTables.clear();
        }
    }

    private static List<Field> columnFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static boolean isInteger(Class<?> t) {
        return t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class;
    }

    private static boolean isReal(Class<?> t) {
        return t == double.class || t == Double.class || t == float.class || t == Float.class;
    }

    private static String sqlType(Class<?> t) {
        return isInteger(t) ? "INTEGER" : isReal(t) ? "REAL" : "TEXT";
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else {
            // A field holding another Model is stored here as its toString text, whereas
            // ActiveAndroid stores the related row's id.
            values.put(column, value.toString());
        }
    }

    private static Object readValue(Cursor cursor, int index, Class<?> t) {
        if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (t == int.class || t == Integer.class) {
            return cursor.getInt(index);
        } else if (t == long.class || t == Long.class) {
            return cursor.getLong(index);
        } else if (t == short.class || t == Short.class) {
            return cursor.getShort(index);
        } else if (t == byte.class || t == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (t == double.class || t == Double.class) {
            return cursor.getDouble(index);
        } else if (t == float.class || t == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getString(index);
    }
}
