package app.action2;

import io.realm.internal.Table;

/**
 * Finds the tables of one realm by class name, for resolving schema columns.
 */
public final class ColumnFactory {

    private final Realm realm;

    public ColumnFactory(Realm realm) {
        this.realm = realm;
    }

    /**
     * The lookup goes through this realm's schemaInfo, the shared realm built in the Realm
     * constructor.
     */
    public Table getTable(String className) {
        return realm.schemaInfo.getTable(Table.j(className));
    }
}
