package app.action2.internal;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.Table;

/**
 * Column keys of one class; each proxy's subclass keeps its own key fields.
 */
public class ColumnInfo {

    public ColumnInfo(int columnCount, boolean mutable) {
    }

    /** The column keys of an existing table (no key fields of its own). */
    public ColumnInfo(Table table) {
    }

    /**
     * The key comes from columnName alone, so javaName does not affect the result.
     */
    protected final long addColumnDetails(String javaName, String columnName, OsObjectSchemaInfo objectSchemaInfo) {
        return objectSchemaInfo.getColumnKey(columnName);
    }

    /** Overridden by the Action proxy's column info, which copies its key fields; nothing calls it. */
    public void copy(ColumnInfo src, ColumnInfo dst) {
    }

    /** The same under the name the Plan and Routine proxies override. */
    public void copyColumnInfo(ColumnInfo src, ColumnInfo dst) {
    }
}
