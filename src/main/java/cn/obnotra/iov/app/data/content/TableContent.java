package cn.obnotra.iov.app.data.content;

import android.content.ContentValues;
import android.database.Cursor;

import cn.obnotra.iov.app.data.content.util.annotation.Column;
import cn.obnotra.iov.app.data.content.util.annotation.Table;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of every class stored as one row of an SQLite table. The table is named by the {@link Table}
 * annotation of the class, its columns by the {@link Column} annotations of its fields; rows are
 * read with {@link #restore(Cursor)} and written with {@link #toContentValues()}.
 */
public abstract class TableContent implements Serializable {

    private static final Map<Class<?>, List<Field>> sColumnFields = new HashMap<>();

    /** Row id of the stored row; 0 while the content is not read from a table. */
    protected long mId;

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public static String getTableName(Class<?> classOfContent) {
        final Table table = classOfContent.getAnnotation(Table.class);
        return table == null ? null : table.tableName();
    }

    public static String getIdColumnName(Class<?> classOfContent) {
        final Table table = classOfContent.getAnnotation(Table.class);
        return table == null ? "_id" : table.idColumnName();
    }

    /** Name under which a column of a table is returned by a joined query. */
    public static String getColumnAlias(String tableName, String columnName) {
        return tableName + "__" + columnName;
    }

    static synchronized List<Field> getColumnFields(Class<?> classOfContent) {
        List<Field> fields = sColumnFields.get(classOfContent);
        if (fields != null) {
            return fields;
        }
        fields = new ArrayList<>();
        Class<?> current = classOfContent;
        while (current != null && current != Object.class) {
            for (Field field : current.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                if (field.getAnnotation(Column.class) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            current = current.getSuperclass();
        }
        sColumnFields.put(classOfContent, fields);
        return fields;
    }

    /**
     * "table._id AS table___id, table.col AS table__col, ..." for every column of the class, so that
     * several tables can be read from one joined row.
     */
    public static String createQueryColumnsStringWithAlias(Class<? extends TableContent> classOfContent) {
        final String tableName = getTableName(classOfContent);
        final StringBuilder builder = new StringBuilder();
        final String idColumn = getIdColumnName(classOfContent);
        builder.append(tableName).append('.').append(idColumn)
                .append(" AS ").append(getColumnAlias(tableName, idColumn));
        for (Field field : getColumnFields(classOfContent)) {
            final String column = field.getAnnotation(Column.class).name();
            builder.append(", ").append(tableName).append('.').append(column)
                    .append(" AS ").append(getColumnAlias(tableName, column));
        }
        return builder.toString();
    }

    /** CREATE TABLE statement for the class: the id column and one column per field. */
    public static String createTableSql(Class<? extends TableContent> classOfContent) {
        final StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(getTableName(classOfContent))
                .append(" (").append(getIdColumnName(classOfContent))
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : getColumnFields(classOfContent)) {
            builder.append(", ").append(field.getAnnotation(Column.class).name())
                    .append(' ').append(sqlType(field.getType()));
        }
        builder.append(')');
        return builder.toString();
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class || type == short.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return "TEXT";
    }

    public void restore(Cursor cursor) {
        restore(cursor, false);
    }

    /**
     * Reads the columns of this class from the current row of the cursor. With alias, the columns
     * are looked up under the names given by {@link #createQueryColumnsStringWithAlias(Class)}.
     * A missing or NULL column leaves the field at its value.
     */
    public void restore(Cursor cursor, boolean withAlias) {
        final String tableName = getTableName(getClass());
        final String idColumn = getIdColumnName(getClass());
        int index = cursor.getColumnIndex(withAlias ? getColumnAlias(tableName, idColumn) : idColumn);
        if (index >= 0 && !cursor.isNull(index)) {
            mId = cursor.getLong(index);
        }
        for (Field field : getColumnFields(getClass())) {
            final String column = field.getAnnotation(Column.class).name();
            index = cursor.getColumnIndex(withAlias ? getColumnAlias(tableName, column) : column);
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            try {
                final Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(this, cursor.getString(index));
                } else if (type == int.class || type == Integer.class) {
                    field.set(this, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(this, cursor.getLong(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(this, cursor.getInt(index) != 0);
                } else if (type == double.class || type == Double.class) {
                    field.set(this, cursor.getDouble(index));
                } else if (type == float.class || type == Float.class) {
                    field.set(this, cursor.getFloat(index));
                } else if (type == short.class) {
                    field.set(this, cursor.getShort(index));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /** The column values of this content, without the row id. */
    public ContentValues toContentValues() {
        final ContentValues values = new ContentValues();
        for (Field field : getColumnFields(getClass())) {
            final String column = field.getAnnotation(Column.class).name();
            try {
                final Object value = field.get(this);
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof String) {
                    values.put(column, (String) value);
                } else if (value instanceof Integer) {
                    values.put(column, (Integer) value);
                } else if (value instanceof Long) {
                    values.put(column, (Long) value);
                } else if (value instanceof Boolean) {
                    values.put(column, ((Boolean) value) ? 1 : 0);
                } else if (value instanceof Double) {
                    values.put(column, (Double) value);
                } else if (value instanceof Float) {
                    values.put(column, (Float) value);
                } else if (value instanceof Short) {
                    values.put(column, (Short) value);
                } else {
                    values.put(column, String.valueOf(value));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return values;
    }

    /**
     * True when nothing was read or set: no row id and every column empty (null, "", 0 or false).
     */
    public boolean isEmptyContent() {
        if (mId > 0) {
            return false;
        }
        for (Field field : getColumnFields(getClass())) {
            try {
                final Object value = field.get(this);
                if (value == null) {
                    continue;
                }
                if (value instanceof String) {
                    if (!((String) value).isEmpty()) {
                        return false;
                    }
                } else if (value instanceof Number) {
                    if (((Number) value).doubleValue() != 0) {
                        return false;
                    }
                } else if (value instanceof Boolean) {
                    if ((Boolean) value) {
                        return false;
                    }
                } else {
                    return false;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}
