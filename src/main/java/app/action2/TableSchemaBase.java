/*
 * Base of a per-class schema view: keeps the realm and the class name taken from the table's name,
 * leaving column creation to subclasses.
 */
package app.action2;

import app.action2.internal.ColumnInfo;
import app.action2.internal.schema.SchemaColumn;

import io.realm.RealmFieldType;
import io.realm.internal.Table;

/**
 * Schema view of one class: its table and column keys.
 */
public abstract class TableSchemaBase {

    protected final Realm realm;
    protected final String className;

    public TableSchemaBase(Realm realm, RealmSchemaBase schema, Table table, ColumnInfo columnInfo) {
        this.realm = realm;
        this.className = Table.e(table.getName());
    }

    public abstract SchemaColumn createColumn(String name, RealmFieldType... types);
}
