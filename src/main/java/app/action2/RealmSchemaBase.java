/*
 * Gives each model class its table in the realm's shared schema and holds the column keys, which
 * the realm fills in after construction and checkColumnIndices guards.
 */
package app.action2;

import app.action2.internal.ColumnIndices;

import io.realm.internal.Table;

import java.util.Set;

/**
 * Schema of a realm: the table of each model class and, once set, their column keys.
 */
public abstract class RealmSchemaBase {

    protected final Realm realm;
    public ColumnIndices columnIndices;

    public RealmSchemaBase(Realm realm, ColumnIndices columnIndices) {
        this.realm = realm;
        this.columnIndices = columnIndices;
    }

    public abstract Set<TableSchemaBase> createSchemas();

    /**
     * Throws IllegalArgumentException for a class outside the schema, through Realm.tableNameOf.
     */
    public Table getTable(Class<?> clazz) {
        return realm.schemaInfo.getTable(Table.j(Realm.tableNameOf(clazz)));
    }

    public void checkColumnIndices() {
        if (columnIndices == null) {
            throw new IllegalStateException("Attempt to use column index before set.");
        }
    }

    /**
     * Currently just the column key check under a second name.
     */
    public void checkIndices() {
        checkColumnIndices();
    }
}
