/*
 * Stand-in for Realm's internal OsSchemaInfo (see README): the object schemas by class name.
 */
package io.realm.internal;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class OsSchemaInfo {

    final Map<String, OsObjectSchemaInfo> infos = new LinkedHashMap<>();

    /**
     * Keeps the schemas in a plain map by class name; the real constructor builds a native schema
     * from them.
     */
    public OsSchemaInfo(Collection<OsObjectSchemaInfo> objectSchemaInfos) {
        for (OsObjectSchemaInfo info : objectSchemaInfos) {
            infos.put(info.className, info);
        }
    }

    public OsObjectSchemaInfo a(String className) {
        return getObjectSchemaInfo(className);
    }

    public OsObjectSchemaInfo getObjectSchemaInfo(String className) {
        OsObjectSchemaInfo info = infos.get(className);
        if (info == null) {
            throw new IllegalArgumentException("Object type '" + className + "' is not part of the schema.");
        }
        return info;
    }
}
