/*
 * Stand-in for Realm's internal OsSharedRealm (see README): the tables of one realm in memory,
 * with the write state.
 */
package io.realm.internal;

import app.action2.internal.RealmContext;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class OsSharedRealm {

    private static long count;

    public final RealmContext context = new RealmContext();
    private final long nativePtr;
    private final Map<String, Table> tables = new LinkedHashMap<>();
    private boolean inTransaction;

    /** Makes one table per class of the schema. */
    public OsSharedRealm(OsSchemaInfo schemaInfo) {
        for (OsObjectSchemaInfo info : schemaInfo.infos.values()) {
            tables.put(Table.j(info.className), new Table(this, Table.j(info.className), info));
        }
        synchronized (OsSharedRealm.class) {
            nativePtr = count++;
        }
    }

    public long getNativePtr() {
        return nativePtr;
    }

    public synchronized long size() {
        return tables.size();
    }

    public synchronized String getTableName(int index) {
        return new ArrayList<>(tables.keySet()).get(index);
    }

    public synchronized boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    public synchronized Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            throw new IllegalArgumentException("The class '" + name + "' doesn't exist in this Realm.");
        }
        return table;
    }

    /**
     * Only flips a flag here, so a commit saves nothing and a second begin is not caught; the real
     * shared realm opens and commits a write on its storage.
     */
    public void beginTransaction() {
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }
}
