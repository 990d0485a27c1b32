/*
 * Builds a schema entry for every table named in the realm's schema info, kept in that order by
 * the LinkedHashSet. Each table name is mapped to a class name and back again. An entry is kept
 * only when a table exists under the mapped-back name.
 */
package app.action2;

import io.realm.internal.Table;

import java.util.LinkedHashSet;
import java.util.Set;

public class RealmSchemaSet extends RealmSchemaBase {
	public RealmSchemaSet(Realm realm) {
		super(realm, null);
	}

	@Override
	public Set<TableSchemaBase> createSchemas() {
		final int size = (int) realm.schemaInfo.size();
		final Set<TableSchemaBase> tables = new LinkedHashSet<>(size);
		String className;
		for (int i = 0; i < size; i++) {
			className = Table.e(realm.schemaInfo.getTableName(i));
			// Any table whose name maps to a null or empty class name aborts the whole build.
			if (className == null || className.isEmpty()) {
				throw new IllegalArgumentException(
						"Null or empty class names are not allowed");
			}
			final String tableName = Table.j(className);
			final TableSchema table;
			if (!realm.schemaInfo.hasTable(tableName)) {
				table = null;
			} else {
				final Table rawTable = realm.schemaInfo.getTable(tableName);
				table = new TableSchema(realm, this, rawTable);
			}
			if (table != null) {
				tables.add(table);
			}
		}
		return tables;
	}
}
