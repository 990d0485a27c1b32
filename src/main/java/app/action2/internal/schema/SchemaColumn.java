/*
 * Resolves a field name of a class to a column key through the realm's table for that class.
 */
package app.action2.internal.schema;

import app.action2.ColumnFactory;

import io.realm.RealmFieldType;
import io.realm.internal.Table;

/**
 * A field of a class resolved to its column key.
 */
public final class SchemaColumn {

    public final long columnKey;

    private SchemaColumn(long columnKey) {
        this.columnKey = columnKey;
    }

    public static SchemaColumn create(ColumnFactory factory, String className, String fieldName, RealmFieldType... types) {
        Table table = factory.getTable(className);
        // The key is the field's position in the table's column names; indexOf gives -1 when the
        // name is absent, which the check below turns into IllegalArgumentException.
        long key = table.getColumnNames().indexOf(fieldName);
        if (key < 0) {
            throw new IllegalArgumentException("Invalid field '" + fieldName + "' in class '" + className + "'");
        }
        return new SchemaColumn(key);
    }
}
