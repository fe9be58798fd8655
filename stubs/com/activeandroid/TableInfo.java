// Stand-in for the ActiveAndroid ORM: a model class's table, read from its annotations by reflection.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TableInfo {

    static final String ID = "Id";

    private static final Map<Class<?>, TableInfo> tables = new HashMap<>();

    public final String name;
    private final Class<? extends Model> type;
    private final List<Field> fields = new ArrayList<>();

    private TableInfo(Class<? extends Model> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        name = table != null ? table.name() : type.getSimpleName();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
    }

    public static synchronized TableInfo of(Class<? extends Model> type) {
        TableInfo info = tables.get(type);
        if (info == null) {
            info = new TableInfo(type);
            tables.put(type, info);
        }
        return info;
    }

    public static String quote(String identifier) {
        return "\"" + identifier + "\"";
    }

    private static String columnName(Field field) {
        String name = field.getAnnotation(Column.class).name();
        return name.isEmpty() ? field.getName() : name;
    }

    String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name))
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        Map<String, List<String>> groups = new LinkedHashMap<>();
        Map<String, Column.ConflictAction> actions = new HashMap<>();
        for (Field field : fields) {
            Column column = field.getAnnotation(Column.class);
            sql.append(", ").append(quote(columnName(field))).append(' ').append(sqlType(field.getType()));
            if (column.unique()) {
                sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
            }
            for (String group : column.uniqueGroups()) {
                if (!groups.containsKey(group)) {
                    groups.put(group, new ArrayList<String>());
                    actions.put(group, column.onUniqueConflicts());
                }
                groups.get(group).add(quote(columnName(field)));
            }
        }
        for (Map.Entry<String, List<String>> group : groups.entrySet()) {
            sql.append(", UNIQUE (").append(TextUtils.join(", ", group.getValue()))
                    .append(") ON CONFLICT ").append(actions.get(group.getKey()).name());
        }
        return sql.append(')').toString();
    }

    /**
     * Any other field type throws here, including a Model reference, which ActiveAndroid stores as
     * the referenced row's id.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class || type.isEnum()) {
            return "TEXT";
        } else if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        throw new IllegalArgumentException("no column type for " + type.getName());
    }

    ContentValues values(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields) {
                String column = columnName(field);
                Object value = field.get(model);
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Enum) {
                    values.put(column, ((Enum<?>) value).name());
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(column, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(column, ((Number) value).longValue());
                } else {
                    values.put(column, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    /** A model of this table's class holding the cursor's current row. */
    @SuppressWarnings("unchecked")
    public <T extends Model> T load(Cursor cursor) {
        try {
            Constructor<? extends Model> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Model model = constructor.newInstance();
            model.id = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
            for (Field field : fields) {
                int index = cursor.getColumnIndex(columnName(field));
                if (index >= 0 && !cursor.isNull(index)) {
                    field.set(model, read(cursor, index, field.getType()));
                }
            }
            return (T) model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type.isEnum()) {
            return Enum.valueOf((Class) type, cursor.getString(index));
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getLong(index) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        }
        return cursor.getString(index);
    }
}
