/*
 * Stand-in for Realm's internal OsObject (see README): row creation by primary key, and the
 * observer entry the proxy state keeps.
 */
package io.realm.internal;

import app.action2.internal.ObserverList;

public class OsObject {

    /** A new row whose primary key column holds the value. */
    public static long createRowWithPrimaryKey(Table table, long primaryKeyColumn, Object primaryKeyValue) {
        // Duplicate keys throw IllegalArgumentException here; Realm throws
        // RealmPrimaryKeyConstraintException.
        if (primaryKeyValue != null && table.findFirstString(primaryKeyColumn, primaryKeyValue.toString()) != Table.NO_MATCH) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
        }
        long row = table.addRow();
        table.set(primaryKeyColumn, row, primaryKeyValue);
        return row;
    }

    /** An observer of one object and the listener it calls. */
    public static class b extends ObserverList.Entry {
    }
}
