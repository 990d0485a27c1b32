package app.action2;

import app.action2.internal.ColumnInfo;
import app.action2.internal.schema.SchemaColumn;
import io.realm.RealmFieldType;
import io.realm.internal.Table;

/**
 * Schema view of one table, with column info built from the table itself.
 */
public class TableSchema extends TableSchemaBase {
	public TableSchema(Realm realm, RealmSchemaBase schema, Table table) {
		super(realm, schema, table, new ColumnInfo(table));
	}

	/**
	 * Resolves a field of this class to a column descriptor.
	 * 
	 * @param name
	 *            Name of the field
	 * @param types
	 *            Accepted field types
	 * @return Descriptor for the column
	 */
	@Override
	public SchemaColumn createColumn(String name, RealmFieldType... types) {
		// Columns are resolved through a factory bound to this realm.
		return SchemaColumn.create(new ColumnFactory(realm), className, name,
				types);
	}

}
