/*
 * Maps the Plan model onto a native Realm table named ActionOption with the columns id,
 * description and target. The static block registers that schema, and ColumnInfo resolves the
 * column indices from it. The static copyOrUpdate, insertOrUpdate and createDetachedCopy move Plan
 * values into or out of the table. Each of them follows the target link into TargetProxy and
 * shares an identity cache with it. Instance accessors read and write the row held in proxyState,
 * which injectContext fills from the thread-local object context that copyOrUpdate sets just
 * before it builds each proxy.
 */
package app.action2;

import io.realm.RealmObject;
import app.action.model.Detail;
import app.action.model.Plan;
import app.action2.internal.ProxyRow;
import app.action2.internal.RealmContext;
import app.action2.internal.RealmModel;
import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Property;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Getters and setters work on the native row through proxyState and columnInfo, so both must be
 * set before any accessor runs.
 */
public class ActionOptionProxy extends Plan implements RealmModel, ActionOptionInterface {
    /**
     * Built once by the static block and shared by all instances.
     */
    public static final OsObjectSchemaInfo schemaInfo;
    /**
     * Column indices for this table, set in injectContext from the thread-local object context.
     */
    public ColumnInfo columnInfo;
    public ProxyState<Plan> proxyState;

    static {
        // Three persisted properties and no computed ones are handed to the native schema in one
        // call below.
        long[] persistedProperties = new long[3];
        long[] computedProperties = new long[0];
        // id is a string column, and the two true flags mark it as primary key and indexed;
        // copyOrUpdate and insertOrUpdate rely on this when they look rows up by id.
        persistedProperties[0] = Property.nativeCreatePersistedProperty("id", Property.a(RealmFieldType.STRING, false), true, true);
        persistedProperties[1] = Property.nativeCreatePersistedProperty("description", Property.a(RealmFieldType.STRING, true), false,
                false);
        // target links to a single object of the class registered as Target.
        persistedProperties[2] = Property.nativeCreatePersistedLinkProperty("target", Property.a(RealmFieldType.OBJECT, false), "Target");
        OsObjectSchemaInfo info = new OsObjectSchemaInfo("ActionOption", null);
        OsObjectSchemaInfo.nativeAddProperties(info.c, persistedProperties, computedProperties);
        schemaInfo = info;
    }

    /**
     * Holds the column index of each field, resolved by name from the live schema, so accessors
     * never hard-code column positions.
     */
    public static final class ColumnInfo extends app.action2.internal.ColumnInfo {
        public long idIndex;
        public long descriptionIndex;
        public long targetIndex;
        public long maxColumnIndex;

        public ColumnInfo(OsSchemaInfo schemaInfo) {
            super(3, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("ActionOption");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.descriptionIndex = addColumnDetails("description", "description", objectSchemaInfo);
            this.targetIndex = addColumnDetails("target", "target", objectSchemaInfo);
            // copyOrUpdate uses this to size its object builder to maxColumnIndex + 1 slots.
            this.maxColumnIndex = objectSchemaInfo.a();
        }

        @Override
        public final void copyColumnInfo(app.action2.internal.ColumnInfo rawSrc, app.action2.internal.ColumnInfo rawDst) {
            ColumnInfo src = (ColumnInfo)rawSrc;
            ColumnInfo dst = (ColumnInfo)rawDst;
            dst.idIndex = src.idIndex;
            dst.descriptionIndex = src.descriptionIndex;
            dst.targetIndex = src.targetIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    public ActionOptionProxy() {
        proxyState.invalidate();
    }

    public static ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ColumnInfo(schemaInfo);
    }

    /**
     * Returns a managed Plan for object. In update mode an existing row with the same id is
     * overwritten; otherwise a new row is created. cache maps source objects to their managed
     * results, so an object reached twice, or through a cycle of target links, is copied only
     * once. Example: with update true and id "a1", if no row holds "a1" then rowIndex is -1 and
     * canUpdate is false, so a new row is created just as when update is false.
     */
    public static Plan copyOrUpdate(Realm realm, ColumnInfo columnInfo, Plan object, boolean update, Map<RealmObject, RealmModel> cache, Set<ImportFlag> flags) {
        ImportFlag checkSameValues = ImportFlag.CHECK_SAME_VALUES_BEFORE_SET;
        if (object instanceof RealmModel) {
            RealmModel realmModel = (RealmModel) object;
            // Only objects already managed by some Realm are checked here; unmanaged ones go on to
            // be copied.
            if (realmModel.getProxyState().realm != null) {
                Realm otherRealm = realmModel.getProxyState().realm;
                // A managed object from another thread is rejected before any lookup.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same thread and same file path means the object already lives in this Realm, so
                // it is returned as is with no write.
                if (otherRealm.configuration.path.equals(realm.configuration.path)) {
                    return object;
                }
            }
        }
        Realm.ObjectContext objectContext = Realm.localObjectContext.get();
        // A hit returns the copy made earlier in this call tree.
        RealmModel cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Plan) cachedRealmObject;
        }

        boolean canUpdate;
        ActionOptionProxy realmObject;
        if (update) {
            Table table = realm.schema.getTable(Plan.class);
            long pkColumnIndex = columnInfo.idIndex;
            String value = object.getId();
            long rowIndex;
            // A null id is searched with the null lookup, and a result of -1 means no row matched.
            if (value == null) {
                rowIndex = table.b(pkColumnIndex);
            } else {
                rowIndex = table.c(pkColumnIndex, value);
            }
            if (rowIndex != -1L) {
                // The context is filled before the proxy is constructed, from the same
                // thread-local that injectContext reads, and it is cleared in finally even if
                // construction throws.
                try {
                    UncheckedRow row = table.k(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    objectContext.realm = realm;
                    objectContext.row = row;
                    objectContext.columnInfo = columnInfo;
                    objectContext.acceptDefaultValue = false;
                    objectContext.excludeFields = excludeFields;
                    realmObject = new ActionOptionProxy();
                    // The proxy is cached before any field is written, so a target that links back
                    // to object finds it.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
                canUpdate = update;
            } else {
                // No row matched, so control falls through to the create path.
                canUpdate = false;
                realmObject = null;
            }
        } else {
            canUpdate = update;
            realmObject = null;
        }

        Plan result;
        // The update path writes every field, id included, into a builder and applies it with the
        // builder's update flag set.
        if (canUpdate) {
            // Overwrite the existing row with the values of the given object
            Table table = realm.schema.getTable(Plan.class);
            long maxColumnIndex = columnInfo.maxColumnIndex;
            long sharedRealmPtr = table.e.getNativePtr();
            long tablePtr = table.c;
            long builderPtr = OsObjectBuilder.nativeCreateBuilder(maxColumnIndex + 1L);
            try {
                // Whether CHECK_SAME_VALUES_BEFORE_SET is in flags is passed on to the native
                // write below.
                boolean checkSameValuesBeforeSet = flags.contains(checkSameValues);
                long idIndex = columnInfo.idIndex;
                String id = object.getId();
                if (id == null) {
                    OsObjectBuilder.nativeAddNull(builderPtr, idIndex);
                } else {
                    OsObjectBuilder.nativeAddString(builderPtr, idIndex, id);
                }
                long descriptionIndex = columnInfo.descriptionIndex;
                String description = object.getDescription();
                if (description == null) {
                    OsObjectBuilder.nativeAddNull(builderPtr, descriptionIndex);
                } else {
                    OsObjectBuilder.nativeAddString(builderPtr, descriptionIndex, description);
                }
                Detail targetObj = object.getTarget();
                if (targetObj == null) {
                    OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.targetIndex);
                } else {
                    // A target that was already copied is linked by its row pointer, with no
                    // second copy.
                    Detail cachetarget = (Detail) cache.get(targetObj);
                    long targetIndex = columnInfo.targetIndex;
                    ProxyState<?> targetState;
                    if (cachetarget != null) {
                        targetState = ((RealmModel) cachetarget).getProxyState();
                        OsObjectBuilder.nativeAddObject(builderPtr, targetIndex, ((UncheckedRow) targetState.row).e);
                    } else {
                        RealmSchemaBase schema = realm.schema;
                        schema.checkColumnIndices();
                        // Otherwise the target is copied with update forced to true, sharing the
                        // same cache and flags.
                        Detail managedTarget = TargetProxy.copyOrUpdate(realm, (TargetProxy.TargetColumnInfo) schema.columnIndices.getColumnInfo(Detail.class), targetObj, true, cache, flags);
                        if (managedTarget == null) {
                            OsObjectBuilder.nativeAddNull(builderPtr, targetIndex);
                        } else {
                            targetState = ((RealmModel) managedTarget).getProxyState();
                            OsObjectBuilder.nativeAddObject(builderPtr, targetIndex, ((UncheckedRow) targetState.row).e);
                        }
                    }
                }
                // The builder is destroyed in finally so its native memory is released even when
                // the target copy or the write throws.
                OsObjectBuilder.nativeCreateOrUpdate(sharedRealmPtr, tablePtr, builderPtr, true, checkSameValuesBeforeSet);
            } finally {
                OsObjectBuilder.nativeDestroyBuilder(builderPtr);
            }
            // result is the proxy made earlier for the matched row.
            result = realmObject;
        } else {
            RealmModel proxy = cache.get(object);
            if (proxy != null) {
                result = (Plan) proxy;
            } else {
                // Create a new row and a managed proxy for it
                Table table = realm.schema.getTable(Plan.class);
                long maxColumnIndex = columnInfo.maxColumnIndex;
                OsSharedRealm sharedRealm = table.e;
                long sharedRealmPtr = sharedRealm.getNativePtr();
                long tablePtr = table.c;
                long builderPtr = OsObjectBuilder.nativeCreateBuilder(maxColumnIndex + 1L);
                RealmContext context = sharedRealm.context;
                flags.contains(checkSameValues);
                long idIndex = columnInfo.idIndex;
                String id = object.getId();
                if (id == null) {
                    OsObjectBuilder.nativeAddNull(builderPtr, idIndex);
                } else {
                    OsObjectBuilder.nativeAddString(builderPtr, idIndex, id);
                }
                long descriptionIndex = columnInfo.descriptionIndex;
                String description = object.getDescription();
                if (description == null) {
                    OsObjectBuilder.nativeAddNull(builderPtr, descriptionIndex);
                } else {
                    OsObjectBuilder.nativeAddString(builderPtr, descriptionIndex, description);
                }
                UncheckedRow row;
                try {
                    // The two false arguments mean no update of an existing row and no same-value
                    // check.
                    long rowPtr = OsObjectBuilder.nativeCreateOrUpdate(sharedRealmPtr, tablePtr, builderPtr,
                            false, false);
                    row = new UncheckedRow(context, table, rowPtr);
                } finally {
                    OsObjectBuilder.nativeDestroyBuilder(builderPtr);
                }
                Realm.ObjectContext newContext = Realm.localObjectContext.get();
                RealmSchemaBase schema = realm.schema;
                schema.checkColumnIndices();
                // Column info for the new proxy comes from the schema, not from the columnInfo
                // argument.
                app.action2.internal.ColumnInfo newColumnInfo = schema.columnIndices.getColumnInfo(Plan.class);
                List<String> excludeFields = Collections.emptyList();
                newContext.realm = realm;
                newContext.row = row;
                newContext.columnInfo = newColumnInfo;
                newContext.acceptDefaultValue = false;
                newContext.excludeFields = excludeFields;
                ActionOptionProxy newProxy = new ActionOptionProxy();
                result = newProxy;
                newContext.clear();
                // newProxy is cached before the target is copied, so a target that links back to
                // object resolves to it.
                cache.put(object, newProxy);
                Detail targetObj = object.getTarget();
                Detail managedTarget;
                if (targetObj == null) {
                    managedTarget = null;
                } else {
                    // A cached target is linked and the method returns at once.
                    Detail cachetarget = (Detail) cache.get(targetObj);
                    if (cachetarget != null) {
                        newProxy.setTarget(cachetarget);
                        return result;
                    }
                    RealmSchemaBase targetSchema = realm.schema;
                    targetSchema.checkColumnIndices();
                    // Unlike the update path, this passes on the caller's own update flag.
                    managedTarget = TargetProxy.copyOrUpdate(realm, (TargetProxy.TargetColumnInfo) targetSchema.columnIndices.getColumnInfo(Detail.class), targetObj, update, cache, flags);
                }
                // A null managedTarget leaves the link empty.
                newProxy.setTarget(managedTarget);
            }
        }
        return result;
    }

    /**
     * Writes object into the table without creating a proxy and returns its row index. An object
     * already managed by a Realm with the same path returns its current index with no write, and
     * no thread check is made. cache maps objects to row indices, so a target shared by several
     * objects is inserted only once.
     */
    public static long insertOrUpdate(Realm realm, Plan object, Map<RealmObject, Long> cache) {
        if (object instanceof RealmModel) {
            RealmModel realmModel = (RealmModel) object;
            if (realmModel.getProxyState().realm != null && realmModel.getProxyState().realm.configuration.path.equals(realm.configuration.path)) {
                return realmModel.getProxyState().row.getIndex();
            }
        }
        Table table = realm.schema.getTable(Plan.class);
        long tableNativePtr = table.c;
        RealmSchemaBase schema = realm.schema;
        schema.checkColumnIndices();
        ColumnInfo columnInfo = (ColumnInfo) schema.columnIndices.getColumnInfo(Plan.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.getId();
        long rowIndex;
        // The row is found by id; -1 creates a new row keyed by that id, so repeated calls with
        // the same id keep updating one row.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // The index is cached before the target is written, so a cycle back to object resolves to
        // this row.
        cache.put(object, rowIndex);
        String realmGet$description = object.getDescription();
        if (realmGet$description != null) {
                   Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
               } else {
                   Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
               }
               
        Detail targetObj = object.getTarget();
        if (targetObj != null) {
                   // A target inserted earlier in this call reuses its index; otherwise
                   // TargetProxy.insert writes it and returns a new index.
                   Long cachetarget = cache.get(targetObj);
                   if (cachetarget == null) {
                       cachetarget = TargetProxy.insert(realm, targetObj, cache);
                   }
                   Table.nativeSetLink(tableNativePtr, columnInfo.targetIndex, rowIndex, cachetarget, false);
        } else {
            // With no target, any link on an updated row is removed.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.targetIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Builds an unmanaged Plan from realmObject and follows target links up to maxDepth; anything
     * deeper becomes null. Example with maxDepth 1: the root at depth 0 copies its target at depth
     * 1, and that target's own target, at depth 2, is set to null.
     */
    public static Plan createDetachedCopy(Plan realmObject, int currentDepth, int maxDepth, Map<RealmObject, RealmModel.RealmProxyCache<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmModel.RealmProxyCache<RealmObject> cachedObject = cache.get(realmObject);
        Plan unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Plan();
            cache.put(realmObject, new RealmModel.RealmProxyCache<RealmObject>(currentDepth, unmanagedObject));
        } else {
            // This object was already copied at the same or a shallower depth, so that copy holds
            // at least as much and is returned.
            if (currentDepth >= cachedObject.minDepth) {
                return (Plan) cachedObject.object;
            }
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            unmanagedObject = (Plan) cachedObject.object;
            // It was seen only at a deeper level, so the same instance is refilled from here,
            // where its target gets more remaining depth.
            cachedObject.minDepth = currentDepth;
        }
        // Fields are set even on a reused instance, so the shallower copy overwrites the deeper
        // one.
        unmanagedObject.setId(realmObject.getId());
        unmanagedObject.setDescription(realmObject.getDescription());
        // Deep copy of target
        unmanagedObject.setTarget(TargetProxy.createDetachedCopy(realmObject.getTarget(), currentDepth + 1, maxDepth, cache));
        return unmanagedObject;
    }

    @Override
    public String getId() {
        // Each getter checks the realm first, then reads the live row at the resolved column
        // index.
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(columnInfo.idIndex);
    }

    @Override
    public void setId(String value) {
        // When proxyState.valid is false the realm is checked and the exception is always thrown;
        // when it is true the call returns without writing.
        if (!this.proxyState.valid) {
            // Primary Key
            this.proxyState.realm.checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }


    @Override
    public Detail getTarget() {
        this.proxyState.realm.checkIfValid();
        // An empty link reads as null; otherwise the linked row index is loaded as a Detail from
        // the same realm.
        if (this.proxyState.row.isNull(columnInfo.targetIndex)) {
            return null;
        }
        return this.proxyState.realm.get(Detail.class, this.proxyState.row.getLink(columnInfo.targetIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void setTarget(Detail value) {
        // When proxyState.valid is true, a write happens only if acceptDefaultValue is set and
        // target is not in excludeFields; otherwise the call returns silently.
        if (this.proxyState.valid) {
            if (!this.proxyState.acceptDefaultValue) {
                return;
            }
            if (this.proxyState.excludeFields.contains("target")) {
                return;
            }
            // An unmanaged value is first copied into this realm so that it has a row index to
            // link to.
            if (value != null && !(value instanceof RealmModel)) {
                value = ((Realm) this.proxyState.realm).copyToRealm(value);
            }

            ProxyRow row = this.proxyState.row;
            if (value == null) {
                row.setNull(columnInfo.targetIndex);
                return;
            }
            // A non-null value goes through validateValue before its row index is linked.
            this.proxyState.validateValue(value);
            row.getTable().setLink(columnInfo.targetIndex, row.getIndex(), ((RealmModel) value).getProxyState().row.getIndex(), true);
            return;
        }
        // When valid is false, the realm is checked and the link is written directly on the row.
        this.proxyState.realm.checkIfValid();
        if (value == null) {
            this.proxyState.row.setNull(columnInfo.targetIndex);
            return;
        }
        this.proxyState.validateValue(value);
        this.proxyState.row.setLink(columnInfo.targetIndex, ((RealmModel) value).getProxyState().row.getIndex());
    }

    @Override
    public String getDescription() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(columnInfo.descriptionIndex);
    }

    @Override
    public void setDescription(String value) {
        if (this.proxyState.valid) {
            // Same gate as in setTarget, but without the excludeFields check.
            if (!this.proxyState.acceptDefaultValue) {
                return;
            }
            ProxyRow row = this.proxyState.row;
            // Once the gate is passed, null is rejected with IllegalArgumentException in both
            // branches.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'description' to null.");
            }
            row.getTable().setString(columnInfo.descriptionIndex, row.getIndex(), value, true);
            return;
        }
        this.proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'description' to null.");
        }
        this.proxyState.row.setString(columnInfo.descriptionIndex, value);
    }


    @Override
    public ProxyState<?> getProxyState() {
        return proxyState;
    }

    @Override
    public boolean equals(Object o) {
        // Two proxies are equal only when class, realm path, table name and row index all match;
        // two null paths or two null names count as equal.
        if (this == o) { return true; }
        if (o == null || ActionOptionProxy.class != o.getClass()) { return false; }

        ActionOptionProxy aPlan = (ActionOptionProxy)o;

        String path = proxyState.realm.configuration.path;
        String otherPath = aPlan.proxyState.realm.configuration.path;
        if (path != null ? !path.equals(otherPath) : otherPath != null) { return false; }
        String tableName = proxyState.row.getTable().getName();
        String otherTableName = aPlan.proxyState.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) { return false; }

        return proxyState.row.getIndex() == aPlan.proxyState.row.getIndex();
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that equals compares, so equal proxies get the same hash.
        String path = proxyState.realm.configuration.path;
        String tableName = proxyState.row.getTable().getName();
        long rowIndex = proxyState.row.getIndex();

        int result = 17;
        result = 31 * result + ((path != null) ? path.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long row index is folded into an int: index 5 gives 5 ^ 0 = 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public void injectContext() {
        // Runs only once, and a proxyState that is already set is never replaced.
        if (this.proxyState != null) {
            return;
        }
        // Reads the thread-local context that copyOrUpdate fills just before it constructs each
        // proxy.
        final Realm.ObjectContext objectContext = Realm.localObjectContext.get();
        this.columnInfo = (ColumnInfo) objectContext.columnInfo;
        this.proxyState = new ProxyState<Plan>(this);
        this.proxyState.realm = objectContext.realm;
        this.proxyState.row = objectContext.row;
        this.proxyState.acceptDefaultValue = objectContext.acceptDefaultValue;
        this.proxyState.excludeFields = objectContext.excludeFields;
    }


    public String toString() {
        // An invalid object prints fixed text without touching the row.
        if (!RealmObjectUtils.isValid(this)) {
            return "Invalid object";
        }
        // Example: id "a1", description "x" and a set target give ActionOption =
        // proxy[{id:a1},{description:x},{target:Target}].
        StringBuilder stringBuilder = new StringBuilder("ActionOption = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("id:");
        stringBuilder.append(getId() != null ? getId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("description:");
        stringBuilder.append(getDescription());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("target:");
        // Only whether a target is set is shown, as the constant text Target, never its fields.
        stringBuilder.append(getTarget() != null ? "Target" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

}
