/*
 * Stand-in for Realm's internal OsObjectSchemaInfo (see README): the properties of one class; a
 * property's column key is its position.
 */
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

public class OsObjectSchemaInfo {

    private static final List<OsObjectSchemaInfo> ALL = new ArrayList<>();

    public final long c;
    final String className;
    final List<Property> properties = new ArrayList<>();

    /**
     * The primary key argument is ignored here, unlike Realm, which records it.
     */
    public OsObjectSchemaInfo(String className, String primaryKey) {
        this.className = className;
        synchronized (ALL) {
            ALL.add(this);
            this.c = ALL.size() - 1;
        }
    }

    public static void nativeAddProperties(long nativePtr, long[] persistedProperties, long[] computedProperties) {
        OsObjectSchemaInfo info;
        synchronized (ALL) {
            info = ALL.get((int) nativePtr);
        }
        for (long property : persistedProperties) {
            info.properties.add(Property.ALL.get((int) property));
        }
        for (long property : computedProperties) {
            info.properties.add(Property.ALL.get((int) property));
        }
    }

    /** The largest column key. */
    public long a() {
        return properties.size() - 1;
    }

    /** The column key of a property, or -1 when the class has none of that name. */
    public long getColumnKey(String name) {
        for (int i = 0; i < properties.size(); i++) {
            if (properties.get(i).name.equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
