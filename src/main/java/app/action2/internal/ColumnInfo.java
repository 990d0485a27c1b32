package app.action2.internal;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.Table;

import java.util.HashMap;
import java.util.Map;

/**
 * Column keys of one class by field name.
 */
public class ColumnInfo {

    private final Map<String, Long> columnKeys;
    private final boolean mutable;

    public ColumnInfo(int columnCount, boolean mutable) {
        this.columnKeys = new HashMap<>(columnCount);
        this.mutable = mutable;
    }

    /** The column keys of an existing table. */
    public ColumnInfo(Table table) {
        this(table.getColumnNames().size(), false);
        for (int i = 0; i < table.getColumnNames().size(); i++) {
            columnKeys.put(table.getColumnNames().get(i), (long) i);
        }
    }

    protected final long addColumnDetails(String javaName, String columnName, OsObjectSchemaInfo objectSchemaInfo) {
        long key = objectSchemaInfo.getColumnKey(columnName);
        columnKeys.put(javaName, key);
        return key;
    }

    /** Column key of a field, or -1. */
    public long getColumnKey(String javaName) {
        Long key = columnKeys.get(javaName);
        return key == null ? -1 : key;
    }

    /** Copies the keys of src into dst; subclasses copy their own key fields as well. */
    public void copy(ColumnInfo src, ColumnInfo dst) {
        if (!dst.mutable) {
            throw new UnsupportedOperationException("Attempt to modify an immutable ColumnInfo");
        }
        dst.columnKeys.clear();
        dst.columnKeys.putAll(src.columnKeys);
    }

    /** The same copy under the name the Plan and Routine proxies override. */
    public void copyColumnInfo(ColumnInfo src, ColumnInfo dst) {
        copy(src, dst);
    }
}
