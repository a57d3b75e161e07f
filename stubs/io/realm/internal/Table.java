// Stand-in for Realm's io.realm.internal.Table: the rows of one class, each an array of column
// values keyed by a row key. Writes need a write transaction, as in Realm.
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Table {
    final OsSharedRealm shared;
    final String name;
    ArrayList<Property> columns = new ArrayList<>();
    LinkedHashMap<Long, Object[]> rows = new LinkedHashMap<>();
    long nextKey;
    public final long m = OsSharedRealm.ptr(this);

    Table(OsSharedRealm shared, String name) {
        this.shared = shared;
        this.name = name;
    }

    /** The table name of a class. */
    public static String o(String className) {
        return "class_" + className;
    }

    public String n() {
        return name;
    }

    /** The class name. */
    public String g() {
        return name.substring(6);
    }

    public boolean t() {
        return true;
    }

    public TableQuery C() {
        return new TableQuery(this);
    }

    /** The column key of a field, -1 when there is none. */
    public long i(String field) {
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).name.equals(field)) {
                return i;
            }
        }
        return -1;
    }

    public RealmFieldType l(long column) {
        return columns.get((int) column).type;
    }

    public List<Property> columns() {
        return columns;
    }

    public int primaryKey() {
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).primaryKey) {
                return i;
            }
        }
        return -1;
    }

    public boolean has(long key) {
        return rows.containsKey(key);
    }

    public List<Long> keys() {
        return new ArrayList<>(rows.keySet());
    }

    public Object[] row(long key) {
        return rows.get(key);
    }

    public Object get(long key, long column) {
        Object[] row = rows.get(key);
        if (row == null) {
            throw new IllegalStateException("This row was deleted.");
        }
        return row[(int) column];
    }

    private void checkWrite() {
        if (!shared.inTransaction) {
            throw new IllegalStateException("Stored objects change only inside a transaction.");
        }
        shared.writes++;
    }

    public void set(long key, long column, Object value) {
        checkWrite();
        Property property = columns.get((int) column);
        if (value == null && property.required) {
            throw new IllegalArgumentException(property.name + " is required and cannot be null.");
        }
        Object[] row = rows.get(key);
        if (row == null) {
            throw new IllegalStateException("This row was deleted.");
        }
        row[(int) column] = value instanceof Integer || value instanceof Short || value instanceof Byte ? ((Number) value).longValue() : value;
    }

    /** The key of the first row whose column equals value, -1 when none does. */
    public long find(long column, Object value) {
        for (Map.Entry<Long, Object[]> entry : rows.entrySet()) {
            if (same(entry.getValue()[(int) column], value)) {
                return entry.getKey();
            }
        }
        return -1;
    }

    public static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return Objects.equals(a, b);
    }

    /** Adds a row holding default values, and the primary key when there is one. */
    public long create(Object primaryKey) {
        checkWrite();
        int pk = primaryKey();
        if (pk >= 0 && find(pk, primaryKey) != -1) {
            // A duplicate key throws IllegalArgumentException here, while Realm throws
            // RealmPrimaryKeyConstraintException.
            throw new IllegalArgumentException("A row with primary key " + primaryKey + " is already stored.");
        }
        Object[] row = new Object[columns.size()];
        for (int i = 0; i < row.length; i++) {
            row[i] = defaultValue(columns.get(i));
        }
        if (pk >= 0) {
            row[pk] = primaryKey instanceof Number && !(primaryKey instanceof Double) ? ((Number) primaryKey).longValue() : primaryKey;
        }
        rows.put(nextKey, row);
        return nextKey++;
    }

    private static Object defaultValue(Property property) {
        switch (property.type) {
            case INTEGER: return 0L;
            case BOOLEAN: return false;
            case FLOAT: return 0f;
            case DOUBLE: return 0d;
            case STRING: return property.required ? "" : null;
            case DATE: return property.required ? new Date(0) : null;
            case OBJECT: case BINARY: return null;
            default: return new ArrayList<>();
        }
    }

    public void addColumn(Property property) {
        checkWrite();
        columns.add(property);
        for (Map.Entry<Long, Object[]> entry : rows.entrySet()) {
            Object[] row = java.util.Arrays.copyOf(entry.getValue(), columns.size());
            row[row.length - 1] = defaultValue(property);
            entry.setValue(row);
        }
    }

    Object[] copy() {
        LinkedHashMap<Long, Object[]> copy = new LinkedHashMap<>();
        for (Map.Entry<Long, Object[]> entry : rows.entrySet()) {
            Object[] row = entry.getValue().clone();
            for (int i = 0; i < row.length; i++) {
                if (row[i] instanceof List) {
                    row[i] = new ArrayList<>((List<?>) row[i]);
                }
            }
            copy.put(entry.getKey(), row);
        }
        return new Object[]{new ArrayList<>(columns), copy, nextKey};
    }

    @SuppressWarnings("unchecked")
    void restore(Object[] copy) {
        columns = (ArrayList<Property>) copy[0];
        rows = (LinkedHashMap<Long, Object[]>) copy[1];
        nextKey = (Long) copy[2];
    }

    /** findFirstLong */
    public long e(long column, long value) {
        return find(column, value);
    }

    public UncheckedRow p(long key) {
        return new UncheckedRow(this, key);
    }

    /** Deletes a row. */
    public void u(long key) {
        checkWrite();
        rows.remove(key);
    }

    /** Deletes every row. */
    public void d(boolean partial) {
        // The partial flag is ignored in this stub.
        checkWrite();
        rows.clear();
    }

    /**
     * The isDefault flag of these setters and of the native setters below is ignored in this stub.
     */
    public void A(long column, long key, boolean isDefault) {
        set(key, column, null);
    }

    public void B(long column, long key, String value, boolean isDefault) {
        set(key, column, value);
    }

    public void z(long column, long key, long value, boolean isDefault) {
        set(key, column, value);
    }

    public void y(long column, long key, Date value, boolean isDefault) {
        set(key, column, new Date(value.getTime()));
    }

    public void x(long column, long key, boolean value, boolean isDefault) {
        set(key, column, value);
    }

    private static Table at(long tablePtr) {
        return (Table) OsSharedRealm.obj(tablePtr);
    }

    public static long nativeFindFirstInt(long tablePtr, long column, long value) {
        return at(tablePtr).find(column, value);
    }

    public static void nativeSetString(long tablePtr, long column, long key, String value, boolean isDefault) {
        at(tablePtr).set(key, column, value);
    }

    public static void nativeSetNull(long tablePtr, long column, long key, boolean isDefault) {
        at(tablePtr).set(key, column, null);
    }

    public static void nativeSetLong(long tablePtr, long column, long key, long value, boolean isDefault) {
        at(tablePtr).set(key, column, value);
    }

    public static void nativeSetTimestamp(long tablePtr, long column, long key, long millis, boolean isDefault) {
        at(tablePtr).set(key, column, new Date(millis));
    }

    public static void nativeSetBoolean(long tablePtr, long column, long key, boolean value, boolean isDefault) {
        at(tablePtr).set(key, column, value);
    }
}
