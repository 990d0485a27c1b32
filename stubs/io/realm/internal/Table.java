/*
 * Stand-in for Realm's internal Table (see README): rows of column values in memory. The
 * short names are the ones the proxy layer (app.action2) calls; a row key is the row's
 * position and a native pointer is the table's position in a plain list.
 */
package io.realm.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Table {

    public static final long NO_MATCH = -1;
    private static final String CLASS_PREFIX = "class_";
    private static final List<Table> ALL = new ArrayList<>();

    /** Native pointer. */
    public final long c;
    /** The shared realm holding this table. */
    public final OsSharedRealm e;
    private final String name;
    final List<String> columnNames = new ArrayList<>();
    private final List<Map<Long, Object>> rows = new ArrayList<>();

    Table(OsSharedRealm sharedRealm, String name, OsObjectSchemaInfo info) {
        this.e = sharedRealm;
        this.name = name;
        if (info != null) {
            for (Property property : info.properties) {
                columnNames.add(property.name);
            }
        }
        synchronized (ALL) {
            ALL.add(this);
            this.c = ALL.size() - 1;
        }
    }

    public static Table of(long nativePtr) {
        synchronized (ALL) {
            return ALL.get((int) nativePtr);
        }
    }

    /** Class name of a table name. */
    public static String e(String tableName) {
        return tableName != null && tableName.startsWith(CLASS_PREFIX) ? tableName.substring(CLASS_PREFIX.length()) : null;
    }

    /** Table name of a class name. */
    public static String j(String className) {
        return CLASS_PREFIX + className;
    }

    public String i() {
        return getName();
    }

    public String getName() {
        return name;
    }

    public List<String> getColumnNames() {
        return columnNames;
    }

    /** Checks that the table may be written: only while its realm is in a write. */
    public void a() {
        if (!e.isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    synchronized long addRow() {
        rows.add(new HashMap<Long, Object>());
        return rows.size() - 1;
    }

    synchronized Object get(long column, long row) {
        return rows.get((int) row).get(column);
    }

    synchronized void set(long column, long row, Object value) {
        rows.get((int) row).put(column, value);
    }

    public long b(long column) {
        return findFirstNull(column);
    }

    public long c(long column, String value) {
        return findFirstString(column, value);
    }

    public synchronized long findFirstNull(long column) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).get(column) == null) {
                return i;
            }
        }
        return NO_MATCH;
    }

    public synchronized long findFirstString(long column, String value) {
        for (int i = 0; i < rows.size(); i++) {
            if (value.equals(rows.get(i).get(column))) {
                return i;
            }
        }
        return NO_MATCH;
    }

    public UncheckedRow k(long row) {
        return getUncheckedRow(row);
    }

    public UncheckedRow getUncheckedRow(long row) {
        return new UncheckedRow(e.context, this, row);
    }

    public void o(long column, long row, boolean isDefault) {
        setNull(column, row, isDefault);
    }

    public void p(long column, long row, String value, boolean isDefault) {
        setString(column, row, value, isDefault);
    }

    public void n(long column, long row, long value, boolean isDefault) {
        setLink(column, row, value, isDefault);
    }

    /**
     * These setters write the value with no write check and ignore isDefault; the real table first
     * checks that it may be modified and hands isDefault on to native code.
     */
    public void setNull(long column, long row, boolean isDefault) {
        set(column, row, null);
    }

    public void setString(long column, long row, String value, boolean isDefault) {
        set(column, row, value);
    }

    public void setLink(long column, long row, long value, boolean isDefault) {
        set(column, row, value);
    }

    public static void nativeSetLong(long nativePtr, long column, long row, long value, boolean isDefault) {
        of(nativePtr).set(column, row, value);
    }

    public static void nativeSetString(long nativePtr, long column, long row, String value, boolean isDefault) {
        of(nativePtr).set(column, row, value);
    }

    public static void nativeSetNull(long nativePtr, long column, long row, boolean isDefault) {
        of(nativePtr).set(column, row, null);
    }

    public static void nativeSetLink(long nativePtr, long column, long row, long value, boolean isDefault) {
        of(nativePtr).set(column, row, value);
    }

    public static void nativeNullifyLink(long nativePtr, long column, long row) {
        of(nativePtr).set(column, row, null);
    }

    public static long nativeFindFirstString(long nativePtr, long column, String value) {
        return of(nativePtr).findFirstString(column, value);
    }

    public static long nativeFindFirstNull(long nativePtr, long column) {
        return of(nativePtr).findFirstNull(column);
    }
}
