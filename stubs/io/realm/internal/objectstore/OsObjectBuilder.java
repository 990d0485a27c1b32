/*
 * Stand-in for Realm's internal OsObjectBuilder (see README): collects column values, then
 * writes them as a new row, or over the row with the same primary key (column 0).
 */
package io.realm.internal.objectstore;

import io.realm.internal.Table;

import java.util.HashMap;
import java.util.Map;

public class OsObjectBuilder {

    private static final Map<Long, Map<Long, Object>> BUILDERS = new HashMap<>();
    private static long next;

    public static synchronized long nativeCreateBuilder(long size) {
        BUILDERS.put(next, new HashMap<Long, Object>());
        return next++;
    }

    private static synchronized Map<Long, Object> of(long builder) {
        return BUILDERS.get(builder);
    }

    public static void nativeAddNull(long builder, long column) {
        of(builder).put(column, null);
    }

    public static void nativeAddString(long builder, long column, String value) {
        of(builder).put(column, value);
    }

    public static void nativeAddInteger(long builder, long column, long value) {
        of(builder).put(column, value);
    }

    /** Links to the row whose key is rowPtr. */
    public static void nativeAddObject(long builder, long column, long rowPtr) {
        of(builder).put(column, rowPtr);
    }

    /** Returns the key of the written row. */
    public static long nativeCreateOrUpdate(long sharedRealmPtr, long tablePtr, long builder, boolean update, boolean ignoreSameValues) {
        Map<Long, Object> values = of(builder);
        Table table = Table.of(tablePtr);
        Object key = values.get(0L);
        long row = key == null ? Table.NO_MATCH : table.findFirstString(0, key.toString());
        if (row == Table.NO_MATCH || !update) {
            row = io.realm.internal.OsObject.createRowWithPrimaryKey(table, 0, key);
        }
        for (Map.Entry<Long, Object> value : values.entrySet()) {
            if (value.getKey() == 0L) {
                continue;
            }
            if (value.getValue() == null) {
                Table.nativeSetNull(tablePtr, value.getKey(), row, false);
            } else if (value.getValue() instanceof String) {
                Table.nativeSetString(tablePtr, value.getKey(), row, (String) value.getValue(), false);
            } else {
                Table.nativeSetLong(tablePtr, value.getKey(), row, (Long) value.getValue(), false);
            }
        }
        return row;
    }

    public static synchronized void nativeDestroyBuilder(long builder) {
        BUILDERS.remove(builder);
    }
}
