/*
 * Backs a Detail with a row of the "Target" table. A static block declares the table's two string
 * properties, and TargetColumnInfo resolves their keys. A proxy pulls its realm, row and column
 * info out of the thread-local context that Realm.get fills, and its getters read that row on the
 * realm's thread. copyOrUpdate and insert write an unmanaged Detail into the table, both sharing a
 * per-call cache with the other proxies. createDetachedCopy reads a managed one back out as a
 * plain Detail.
 */
package app.action2;

import app.action.model.Detail;
import app.action2.internal.ColumnInfo;
import app.action2.internal.RealmModel;
import app.action2.internal.RealmObjectProxy;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Proxy that backs a Detail with a row of the "Target" table: id is the primary key, text a
 * string. It answers to the hooks of both proxy styles, since every other proxy links to it.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class TargetProxy extends Detail implements RealmModel, RealmObjectProxy {

    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    static {
        // The array length matches the two properties added; id is created with both flags set and
        // text with neither, and both are strings.
        long[] persistedProperties = new long[2];
        persistedProperties[0] = Property.nativeCreatePersistedProperty("id", Property.a(RealmFieldType.STRING, false), true, true);
        persistedProperties[1] = Property.nativeCreatePersistedProperty("text", Property.a(RealmFieldType.STRING, false), false, false);
        OsObjectSchemaInfo info = new OsObjectSchemaInfo("Target", null);
        OsObjectSchemaInfo.nativeAddProperties(info.c, persistedProperties, new long[0]);
        expectedObjectSchemaInfo = info;
    }

    public static final class TargetColumnInfo extends ColumnInfo {
        public long idIndex;
        public long textIndex;

        public TargetColumnInfo(OsSchemaInfo schemaInfo) {
            // The column count given matches the two keys resolved below, and each Java name
            // equals its column name.
            super(2, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Target");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.textIndex = addColumnDetails("text", "text", objectSchemaInfo);
        }
    }

    public TargetColumnInfo columnInfo;
    public ProxyState<Detail> proxyState;

    public TargetProxy() {
        // The context is read first so proxyState exists before invalidate is called on it.
        injectContext();
        proxyState.invalidate();
    }

    public static TargetColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TargetColumnInfo(schemaInfo);
    }

    @Override
    public void injectContext() {
        // Returns early once injected, so calling the hook again does not overwrite the row with
        // whatever the thread-local holds at that moment.
        if (proxyState != null) {
            return;
        }
        // Outside Realm.get the context is cleared, so a proxy created there holds null realm, row
        // and column info, and its getters fail.
        Realm.ObjectContext context = Realm.objectContext.get();
        this.columnInfo = (TargetColumnInfo) context.columnInfo;
        this.proxyState = new ProxyState<>(this);
        this.proxyState.realm = context.realm;
        this.proxyState.row = context.row;
        this.proxyState.acceptDefaultValue = context.acceptDefaultValue;
        this.proxyState.excludeFields = context.excludeFields;
    }

    @Override
    public void realm$injectObjectContext() {
        injectContext();
    }

    @Override
    public ProxyState<?> getProxyState() {
        return proxyState;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public String getId() {
        // Throws IllegalStateException when called from a thread other than the one that created
        // the realm.
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.idIndex);
    }

    @Override
    public void setId(String value) {
        // The call does nothing while proxyState.valid is true; otherwise it checks the thread and
        // then always throws, so id never changes through a proxy.
        if (!proxyState.valid) {
            proxyState.realm.checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public String getText() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.textIndex);
    }

    @Override
    public void setText(String value) {
        // When proxyState.valid is true the value is dropped; otherwise a null text clears the
        // column and any other value is stored.
        if (proxyState.valid) {
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.textIndex);
        } else {
            proxyState.row.setString(columnInfo.textIndex, value);
        }
    }

    /**
     * Returns the managed Detail for object: itself when this realm already holds it, the copy
     * made earlier in this call, or a new row (with update, the row of the same id is written).
     */
    public static Detail copyOrUpdate(Realm realm, TargetColumnInfo columnInfo, Detail object, boolean update, Map cache, Set<ImportFlag> flags) {
        // A proxy counts as this realm's when its realm has the same canonical path; it is
        // returned unchanged and nothing is written.
        if (object instanceof TargetProxy && ((TargetProxy) object).proxyState.realm != null
                && ((TargetProxy) object).proxyState.realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
            return object;
        }
        // A cache hit returns the copy made earlier in the same call; for example a Detail linked
        // from two objects yields one row, not two.
        Object cached = cache.get(object);
        if (cached != null) {
            return (Detail) cached;
        }
        Table table = realm.schema.getTable(Detail.class);
        long rowIndex = Table.NO_MATCH;
        // A lookup by id happens only with update and a non-null id; otherwise rowIndex stays
        // NO_MATCH and a new row is always created.
        if (update && object.getId() != null) {
            rowIndex = table.findFirstString(columnInfo.idIndex, object.getId());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idIndex, object.getId());
        }
        UncheckedRow row = table.getUncheckedRow(rowIndex);
        if (object.getText() == null) {
            row.setNull(columnInfo.textIndex);
        } else {
            row.setString(columnInfo.textIndex, object.getText());
        }
        // The proxy is built through Realm.get so it goes through the same context injection as
        // any other managed Detail.
        Detail managed = realm.get(Detail.class, rowIndex, false, Collections.<String>emptyList());
        cache.put(object, managed);
        return managed;
    }

    /** Writes object to the table without a proxy and returns its row key. */
    public static long insert(Realm realm, Detail object, Map cache) {
        // Same ownership test as copyOrUpdate, but the existing row key is returned instead of the
        // object.
        if (object instanceof TargetProxy && ((TargetProxy) object).proxyState.realm != null
                && ((TargetProxy) object).proxyState.realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
            return ((TargetProxy) object).proxyState.row.getIndex();
        }
        Table table = realm.schema.getTable(Detail.class);
        realm.schema.checkColumnIndices();
        TargetColumnInfo columnInfo = (TargetColumnInfo) realm.schema.columnIndices.getColumnInfo(Detail.class);
        String id = object.getId();
        // Unlike copyOrUpdate, insert always looks the id up, null ids included, so an existing
        // row with that id is reused and its text overwritten.
        long rowIndex = id == null ? Table.nativeFindFirstNull(table.c, columnInfo.idIndex)
                : Table.nativeFindFirstString(table.c, columnInfo.idIndex, id);
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idIndex, id);
        }
        // The cache holds the row key, not a proxy, so callers sharing this map with copyOrUpdate
        // get different value types.
        cache.put(object, rowIndex);
        if (object.getText() != null) {
            Table.nativeSetString(table.c, columnInfo.textIndex, rowIndex, object.getText(), false);
        } else {
            Table.nativeSetNull(table.c, columnInfo.textIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /** An unmanaged copy, or null past maxDepth. */
    public static Detail createDetachedCopy(Detail realmObject, int currentDepth, int maxDepth, Map cache) {
        // Depth rises by one per link followed; a call with currentDepth 3 and maxDepth 2 returns
        // null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<Object> cachedObject = (RealmObjectProxy.CacheData<Object>) cache.get(realmObject);
        // An entry is reused only if it was first reached at a depth no deeper than now; seen at
        // depth 2 and now at depth 1, 1 < 2, so the copy is refilled and minDepth set to 1.
        if (cachedObject != null && currentDepth >= cachedObject.minDepth) {
            return (Detail) cachedObject.object;
        }
        Detail unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Detail();
            cache.put(realmObject, new RealmObjectProxy.CacheData<Object>(currentDepth, unmanagedObject));
        } else {
            unmanagedObject = (Detail) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // Detail has only two plain string fields and no links, so nothing here recurses.
        unmanagedObject.setId(realmObject.getId());
        unmanagedObject.setText(realmObject.getText());
        return unmanagedObject;
    }
}
