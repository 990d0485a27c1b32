/*
 * Maps each model class to its column info, failing loudly when a class was never registered.
 */
package app.action2.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * The column info of each model class of a realm.
 */
public final class ColumnIndices {

    private final Map<Class<?>, ColumnInfo> byClass = new HashMap<>();

    public void put(Class<?> clazz, ColumnInfo columnInfo) {
        byClass.put(clazz, columnInfo);
    }

    public ColumnInfo getColumnInfo(Class<?> clazz) {
        ColumnInfo info = byClass.get(clazz);
        // Lookup is by exact class, so a subclass such as a proxy class finds no entry and throws.
        if (info == null) {
            throw new IllegalStateException("No column info for " + clazz.getSimpleName());
        }
        return info;
    }
}
