/*
 * Stand-in for Realm's internal Property (see README): a property of an object schema, kept in
 * a plain list whose index stands for the native pointer.
 */
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.List;

public class Property {

    static final List<Property> ALL = new ArrayList<>();

    final String name;

    private Property(String name) {
        this.name = name;
    }

    /** The type code of a field type: its ordinal, with bit 8 set when the field may be null. */
    public static int a(RealmFieldType type, boolean required) {
        return type.ordinal() | (required ? 0 : 0x100);
    }

    /**
     * Only the name is kept; type, primary and indexed flags are ignored here.
     */
    public static long nativeCreatePersistedProperty(String name, int type, boolean isPrimary, boolean isIndexed) {
        return add(new Property(name));
    }

    public static long nativeCreatePersistedLinkProperty(String name, int type, String linkedClassName) {
        return add(new Property(name));
    }

    private static synchronized long add(Property property) {
        ALL.add(property);
        return ALL.size() - 1;
    }
}
