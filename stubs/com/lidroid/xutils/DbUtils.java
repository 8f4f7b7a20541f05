// Stand-in for xUtils 2 (not served by any registry): a small entity store on SQLite, written from its callers.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One table per entity class (its simple name): a column for each non-static, non-transient field
 * of type String, int, long, boolean, double or float (superclass fields too); an int field `id`
 * is the auto-increment key, filled in on save.
 */
public class DbUtils {
    private static final Map<String, DbUtils> dbs = new HashMap<String, DbUtils>();
    private final SQLiteDatabase db;

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static synchronized DbUtils create(Context context, String dbName) {
        DbUtils dbUtils = dbs.get(dbName);
        if (dbUtils == null || !dbUtils.db.isOpen()) {
            dbUtils = new DbUtils(context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            dbs.put(dbName, dbUtils);
        }
        return dbUtils;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        Class<?> type = selector.getEntityType();
        List<T> list = new ArrayList<T>();
        try {
            // A missing table is created here and an empty list is returned. xUtils 2's findAll
            // returns null while the entity's table does not exist yet.
            createTable(type);
            Cursor cursor = db.query(table(type), null, selector.getWhere(), selector.getArgs(), null, null, null);
            try {
                List<Field> fields = columns(type);
                while (cursor.moveToNext()) {
                    Object bean = type.newInstance();
                    for (Field field : fields) {
                        int index = cursor.getColumnIndex(field.getName());
                        if (index >= 0 && !cursor.isNull(index)) field.set(bean, read(cursor, index, field.getType()));
                    }
                    list.add((T) bean);
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
        return list;
    }

    public void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) return;
        try {
            createTable(entities.get(0).getClass());
            db.beginTransaction();
            try {
                for (Object entity : entities) save(entity);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void dropTable(Class<?> entityType) throws DbException {
        try {
            db.execSQL("DROP TABLE IF EXISTS \"" + table(entityType) + "\"");
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private void save(Object entity) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        Field key = null;
        for (Field field : columns(entity.getClass())) {
            Object value = field.get(entity);
            if (isKey(field)) {
                key = field;
                if (value == null || ((Integer) value) == 0) continue;
            }
            if (value == null) values.putNull(field.getName());
            else if (value instanceof Boolean) values.put(field.getName(), (Boolean) value ? 1 : 0);
            else values.put(field.getName(), String.valueOf(value));
        }
        long rowId = db.insertOrThrow(table(entity.getClass()), null, values);
        // The new row id is written back into the entity's id field. xUtils 2's save and saveAll
        // leave it unset; only its saveBindingId variants fill it in.
        if (key != null) key.set(entity, (int) rowId);
    }

    private void createTable(Class<?> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table(type)).append("\" (");
        List<Field> fields = columns(type);
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            if (i > 0) sql.append(", ");
            sql.append('"').append(field.getName()).append("\" ");
            if (isKey(field)) sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
            else sql.append(sqlType(field.getType()));
        }
        db.execSQL(sql.append(')').toString());
    }

    private static String table(Class<?> type) {
        // The table is named after the simple class name. xUtils 2 uses the @Table name, or else
        // the full class name with dots turned into underscores.
        return type.getSimpleName().replace('.', '_');
    }

    private static boolean isKey(Field field) {
        // Only an int or Integer field named id is a key. xUtils 2 also takes a field named _id,
        // an @Id field, and long keys.
        return "id".equals(field.getName()) && (field.getType() == int.class || field.getType() == Integer.class);
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || sqlType(field.getType()) == null) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class) return "INTEGER";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        return null;
    }

    private static Object read(Cursor cursor, int index, Class<?> t) {
        if (t == String.class) return cursor.getString(index);
        if (t == int.class || t == Integer.class) return cursor.getInt(index);
        if (t == long.class || t == Long.class) return cursor.getLong(index);
        if (t == boolean.class || t == Boolean.class) return cursor.getInt(index) != 0;
        if (t == double.class || t == Double.class) return cursor.getDouble(index);
        return cursor.getFloat(index);
    }
}
