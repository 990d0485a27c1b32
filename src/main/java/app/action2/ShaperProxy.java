/*
 * Maps Routine objects onto rows of a "Shaper" table with a string id, a string instruction and a
 * link named target to a Detail row. Instances read and write their row through a ProxyState,
 * which injectState fills from the shared Realm.objectContexts context, and locate columns through
 * a ShaperColumnInfo resolved against the stored schema. The static insert, createDetachedCopy and
 * copyOrUpdate move whole object graphs between plain Routine objects and the table. They hand the
 * target link to TargetProxy with the same identity cache, so an object reached twice within one
 * call maps to one row or one copy.
 */
package app.action2;

import io.realm.RealmObject;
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

import app.action.model.Detail;
import app.action.model.Routine;
import app.action2.internal.ColumnInfo;
import app.action2.internal.NativeContext;
import app.action2.internal.ProxyRow;
import app.action2.internal.RealmModel;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShaperProxy extends Routine implements RealmModel, ShaperInterface {
    /**
     * Built once at class load by createExpectedObjectSchemaInfo and shared by every instance.
     */
    public static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Column positions for this table; assigned only in injectState, taken from the context.
     */
    public ShaperProxy.ShaperColumnInfo columnInfo;
    /**
     * Holds the realm, row and write flags used by every accessor; injectState creates it only
     * while it is null, so a second call keeps the first state.
     */
    public ProxyState<Routine> proxyState;

    public static ShaperColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ShaperColumnInfo(schemaInfo);
    }

    public ShaperProxy() {
        this.proxyState.invalidate();
    }

    @Override
    public void injectState() {
        if (this.proxyState == null) {
            // Copies the realm, row, column info, default-value flag and excluded fields from the
            // shared object context; copyOrUpdate fills those fields just before constructing a
            // proxy and clears them right after, so they must be read within that window.
            Realm.ObjectContext context = (Realm.ObjectContext)Realm.objectContexts.get();
            this.columnInfo = (ShaperProxy.ShaperColumnInfo)context.columnInfo;
            this.proxyState = new ProxyState<>(this);
            this.proxyState.realm = context.realm;
            this.proxyState.row = context.row;
            this.proxyState.acceptDefaultValue = context.acceptDefaultValue;
            this.proxyState.excludeFields = context.excludeFields;
        }
    }

    @Override
    public String getId() {
        // Checks that the owning realm is still usable before reading the row.
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(this.columnInfo.idIndex);
    }

    @Override
    public String getInstruction() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(this.columnInfo.instructionIndex);
    }

    @Override
    public ProxyState<?> getProxyState() {
        return this.proxyState;
    }

    @Override
    public void setId(String value) {
        // the primary key may only be written while the proxy is still being built
        if (!this.proxyState.valid) {
            // Once valid is false every call checks the realm and then throws, whatever the value;
            // while valid is true the call does nothing.
            this.proxyState.realm.checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public void setInstruction(String value) {
        // While valid is true, a write happens only if acceptDefaultValue is set and goes straight
        // to the table with the trailing default flag true; otherwise it is dropped. Once valid is
        // false, the realm is checked and the row is written directly.
        if (this.proxyState.valid) {
            if (this.proxyState.acceptDefaultValue) {
                ProxyRow row = this.proxyState.row;
                if (value == null) {
                    row.getTable().setNull(this.columnInfo.instructionIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(this.columnInfo.instructionIndex, row.getIndex(), value, true);
                }
            }

        } else {
            this.proxyState.realm.checkIfValid();
            if (value == null) {
                this.proxyState.row.setNull(this.columnInfo.instructionIndex);
            } else {
                this.proxyState.row.setString(this.columnInfo.instructionIndex, value);
            }
        }
    }

    @Override
    public String toString() {
        // Invalid objects print a fixed text because the getters need a readable row.
        if (!RealmObjectUtils.isValid(this)) {
            return "Invalid object";
        } else {
            StringBuilder stringBuilder = new StringBuilder("Shaper = proxy[");
            stringBuilder.append("{").append("id").append(":");
            stringBuilder.append(this.getId() != null ? this.getId() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{").append("instruction").append(":");
            stringBuilder.append(this.getInstruction() != null ? this.getInstruction() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{").append("target").append(":");
            // The target is printed only as the class name "Target", so the text never follows the
            // link into the other row.
            stringBuilder.append(this.getTarget() != null ? "Target" : "null");
            stringBuilder.append("}");
            stringBuilder.append("]");
            return stringBuilder.toString();
        }
    }

    @Override
    public int hashCode() {
        // Combines realm path, table name and row index, the same three keys equals compares, so
        // equal proxies hash alike. The index is folded from 64 to 32 bits: index 2^32+2 gives
        // (2^32+2) ^ 1 = 2^32+3, which truncates to 3.
        String realmName = this.proxyState.realm.configuration.canonicalPath;
        String tableName = this.proxyState.row.getTable().getName();
        long rowIndex = this.proxyState.row.getIndex();
        int result = 17;
        result = 31 * result + (realmName != null ? realmName.hashCode() : 0);
        result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
        result = 31 * result + (int)(rowIndex ^ rowIndex >>> 32);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (ShaperProxy.class != o.getClass()) {
            return false;
        } else {
            ShaperProxy aShaper = (ShaperProxy)o;
            // Equal means the same realm file path, table name and row index; a null path or name
            // matches only another null.
            String path = this.proxyState.realm.configuration.canonicalPath;
            String otherPath = aShaper.proxyState.realm.configuration.canonicalPath;
            if (path != null) {
                if (!path.equals(otherPath)) {
                    return false;
                }
            } else if (otherPath != null) {
                return false;
            }

            String tableName = this.proxyState.row.getTable().getName();
            String otherTableName = aShaper.proxyState.row.getTable().getName();
            if (tableName != null) {
                if (!tableName.equals(otherTableName)) {
                    return false;
                }
            } else if (otherTableName != null) {
                return false;
            }

            if (this.proxyState.row.getIndex() != aShaper.proxyState.row.getIndex()) {
                return false;
            } else {
                return true;
            }
        }
    }


    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        long[] propertyPtrs = new long[3];
        long[] computedPropertyPtrs = new long[0];
        // id gets both trailing flags true and instruction both false; id is the column that
        // insert and copyOrUpdate search as the primary key.
        propertyPtrs[0] = Property.nativeCreatePersistedProperty("id", Property.a(RealmFieldType.STRING, false), true, true);
        propertyPtrs[1] = Property.nativeCreatePersistedProperty("instruction", Property.a(RealmFieldType.STRING, false), false, false);
        // The link property points at the class named "Target".
        propertyPtrs[2] = Property.nativeCreatePersistedLinkProperty("target", Property.a(RealmFieldType.OBJECT, false), "Target");
        OsObjectSchemaInfo info = new OsObjectSchemaInfo("Shaper", null);
        OsObjectSchemaInfo.nativeAddProperties(info.c, propertyPtrs, computedPropertyPtrs);
        return info;
    }

    /**
     * Looks each column up by name in the stored "Shaper" schema, so its positions follow the file
     * rather than the order written here.
     */
    public static final class ShaperColumnInfo extends ColumnInfo {
        public long idIndex;
        public long instructionIndex;
        public long targetIndex;
        public long maxColumnIndex;

        public ShaperColumnInfo(OsSchemaInfo schemaInfo) {
            // 3 is the number of columns registered below.
            super(3, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Shaper");
            this.idIndex = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.instructionIndex = this.addColumnDetails("instruction", "instruction", objectSchemaInfo);
            this.targetIndex = this.addColumnDetails("target", "target", objectSchemaInfo);
            // Sizes the OsObjectBuilder in copyOrUpdate, which gets maxColumnIndex + 1 slots.
            this.maxColumnIndex = objectSchemaInfo.a();
        }

        @Override
        public final void copyColumnInfo(ColumnInfo src, ColumnInfo dst) {
            ShaperProxy.ShaperColumnInfo src1 = (ShaperProxy.ShaperColumnInfo)src;
            ShaperProxy.ShaperColumnInfo dst1 = (ShaperProxy.ShaperColumnInfo)dst;
            dst1.idIndex = src1.idIndex;
            dst1.instructionIndex = src1.instructionIndex;
            dst1.targetIndex = src1.targetIndex;
            dst1.maxColumnIndex = src1.maxColumnIndex;
        }
    }

    /**
     * Writes object into realm's Shaper table and returns its row index, reusing the row whose id
     * matches and creating one only when none does. An object already managed by a realm with the
     * same canonical path is not written again; its own row index is returned.
     */
    public static long insert(Realm realm, Routine object, Map<RealmObject, Long> cache) {
        if (object instanceof RealmModel) {
            RealmModel proxy = (RealmModel)object;
            // An unmanaged proxy has a null realm, so it is checked first and the object is
            // inserted like a plain one.
            if (proxy.getProxyState().realm != null && proxy.getProxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                return proxy.getProxyState().row.getIndex();
            }
        }
        Table table = realm.schema.getTable(Routine.class);
        long tableNativePtr = table.c;
        RealmSchemaBase schema = realm.schema;
        schema.checkColumnIndices();
        ShaperProxy.ShaperColumnInfo columnInfo = (ShaperProxy.ShaperColumnInfo)schema.columnIndices.getColumnInfo(Routine.class);
        long primaryKeyColumnIndex = columnInfo.idIndex;
        String id = object.getId();
        long rowIndex;
        if (id == null) {
            // A null id is a key too: it matches the first row whose id is null.
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, primaryKeyColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnIndex, id);
        }

        // -1 means no row has this id.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, id);
        }

        // Recorded before the link is followed, so any later lookup of this object in the same
        // cache, including during the target insert, finds this row.
        cache.put(object, rowIndex);
        String realmGet$instruction = object.getInstruction();
        if (realmGet$instruction != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instructionIndex, rowIndex, realmGet$instruction, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.instructionIndex, rowIndex, false);
        }

        Detail target = object.getTarget();
        Long cache_target;
        if (target != null) {
            // A target already written in this pass is linked by its cached row index instead of
            // being inserted again.
            cache_target = cache.get(target);
            if (cache_target == null) {
                cache_target = TargetProxy.insert(realm, target, cache);
            }

            Table.nativeSetLink(tableNativePtr, columnInfo.targetIndex, rowIndex, cache_target, false);
        } else {
            // A null target clears any link that a reused row already had.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.targetIndex, rowIndex);
        }

        return rowIndex;
    }

    /**
     * Builds an unmanaged Routine holding this object's values and follows target one level deeper
     * each step. A call whose currentDepth exceeds maxDepth returns null: with maxDepth 1, calls
     * at depths 0 and 1 copy, and a call at depth 2 returns null.
     */
    public static Routine createDetachedCopy(Routine realmObject, int currentDepth, int maxDepth, Map<RealmObject, RealmModel.CacheData<RealmObject>> cache) {
        if (currentDepth <= maxDepth) {
            RealmModel.CacheData cachedObject = cache.get(realmObject);
            Routine unmanagedObject;
            if (cachedObject == null) {
                unmanagedObject = new Routine();
                cache.put(realmObject, new RealmModel.CacheData<>(currentDepth, unmanagedObject));
            } else {
                // A copy made at the same or a shallower depth is returned as is. Reached again at
                // a shallower depth, the same instance is refilled and minDepth lowered so its
                // link is copied deeper: first seen at depth 2, then at depth 1, 1 < 2, so it is
                // refilled and target is copied from depth 2.
                if (currentDepth >= cachedObject.minDepth) {
                    return (Routine)cachedObject.object;
                }

                unmanagedObject = (Routine)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }

            unmanagedObject.setId(realmObject.getId());
            unmanagedObject.setInstruction(realmObject.getInstruction());
            unmanagedObject.setTarget(TargetProxy.createDetachedCopy(realmObject.getTarget(), (currentDepth + 1), maxDepth, cache));
            return unmanagedObject;
        } else {
            return null;
        }
    }

    /**
     * Returns a managed Routine for newObject in realm. With update set and a row whose id
     * matches, that row is rewritten with every field through a native builder; otherwise a new
     * row is created. cache maps each source object to its managed result, so repeated references
     * resolve to one proxy.
     */
    public static Routine copyOrUpdate(Realm realm, ShaperProxy.ShaperColumnInfo columnInfo, Routine newObject, boolean update, Map<RealmObject, RealmModel> cache, Set<ImportFlag> flags) {
        ImportFlag checkSameValues = ImportFlag.CHECK_SAME_VALUES_BEFORE_SET;
        if (newObject instanceof RealmModel) {
            RealmModel proxy = (RealmModel)newObject;
            if (proxy.getProxyState().realm != null) {
                Realm otherRealm = proxy.getProxyState().realm;
                // A managed object from another thread's Realm is rejected before anything is
                // written. One already in a Realm with the same file path is returned unchanged,
                // even when it is a different instance on this thread.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }

                if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                    return newObject;
                }
            }
        }

        Realm.ObjectContext objectContext = (Realm.ObjectContext)Realm.objectContexts.get();
        RealmModel cachedRealmObject = cache.get(newObject);
        // An object already handled in this call returns its earlier result.
        if (cachedRealmObject != null) {
            return (Routine)cachedRealmObject;
        }

        ShaperProxy realmObject = null;
        boolean canUpdate = update;
        if (update) {
            Table table = realm.schema.getTable(Routine.class);
            long pkColumnKey = columnInfo.idIndex;
            String value = newObject.getId();
            long objKey;
            if (value == null) {
                objKey = table.findFirstNull(pkColumnKey);
            } else {
                objKey = table.findFirstString(pkColumnKey, value);
            }

            // No row with this id leaves nothing to update, so the create path below runs even
            // though update was requested.
            if (objKey == -1L) {
                canUpdate = false;
            } else {
                try {
                    UncheckedRow row = table.getUncheckedRow(objKey);
                    List<String> excludeFields = Collections.emptyList();
                    // The proxy is built while the context points at the existing row; the finally
                    // clears the context even if construction throws, so the next proxy never
                    // picks up this row.
                    objectContext.realm = realm;
                    objectContext.row = row;
                    objectContext.columnInfo = columnInfo;
                    objectContext.acceptDefaultValue = false;
                    objectContext.excludeFields = excludeFields;
                    realmObject = new ShaperProxy();
                    // Cached before any field is written, so a lookup of newObject during the
                    // target copy returns this proxy.
                    cache.put(newObject, realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        Routine result;
        if (canUpdate) {
            // write all fields into the existing row
            Table table = realm.schema.getTable(Routine.class);
            long maxColumnIndex = columnInfo.maxColumnIndex;
            long sharedRealmPtr = table.e.getNativePtr();
            long tableNativePtr = table.c;
            // One builder slot for each column position, 0 through maxColumnIndex.
            long builder = OsObjectBuilder.nativeCreateBuilder(maxColumnIndex + 1L);
            try {
                // Passed as the last argument of nativeCreateOrUpdate below.
                boolean checkValues = flags.contains(checkSameValues);
                long idIndex = columnInfo.idIndex;
                String id = newObject.getId();
                if (id == null) {
                    OsObjectBuilder.nativeAddNull(builder, idIndex);
                } else {
                    OsObjectBuilder.nativeAddString(builder, idIndex, id);
                }
                long instructionIndex = columnInfo.instructionIndex;
                String instruction = newObject.getInstruction();
                if (instruction == null) {
                    OsObjectBuilder.nativeAddNull(builder, instructionIndex);
                } else {
                    OsObjectBuilder.nativeAddString(builder, instructionIndex, instruction);
                }
                Detail target = newObject.getTarget();
                if (target == null) {
                    OsObjectBuilder.nativeAddNull(builder, columnInfo.targetIndex);
                } else {
                    Detail cache_target = (Detail)cache.get(target);
                    long targetIndex = columnInfo.targetIndex;
                    // A target already handled in this pass is linked through its managed row.
                    // Otherwise it is copied or updated first with update fixed to true, and a
                    // null result stores a null link.
                    if (cache_target != null) {
                        ProxyState<?> targetState = ((RealmModel)cache_target).getProxyState();
                        OsObjectBuilder.nativeAddObject(builder, targetIndex, ((UncheckedRow)targetState.row).e);
                    } else {
                        RealmSchemaBase schema = realm.schema;
                        schema.checkColumnIndices();
                        Detail realmObject_target = TargetProxy.copyOrUpdate(realm, (TargetProxy.TargetColumnInfo)schema.columnIndices.getColumnInfo(Detail.class), target, true, cache, flags);
                        if (realmObject_target == null) {
                            OsObjectBuilder.nativeAddNull(builder, targetIndex);
                        } else {
                            ProxyState<?> targetState = ((RealmModel)realmObject_target).getProxyState();
                            OsObjectBuilder.nativeAddObject(builder, targetIndex, ((UncheckedRow)targetState.row).e);
                        }
                    }
                }
                // The builder is native memory and is destroyed even when the target copy or
                // create-or-update throws.
                OsObjectBuilder.nativeCreateOrUpdate(sharedRealmPtr, tableNativePtr, builder, true, checkValues);
            } finally {
                OsObjectBuilder.nativeDestroyBuilder(builder);
            }
            // The proxy built over the existing row before the write is returned, not a new one.
            result = realmObject;
        } else {
            RealmModel cachedCopy = cache.get(newObject);
            if (cachedCopy != null) {
                result = (Routine)cachedCopy;
            } else {
                // create a new row and wrap it in a proxy
                Table table = realm.schema.getTable(Routine.class);
                long maxColumnIndex = columnInfo.maxColumnIndex;
                OsSharedRealm sharedRealm = table.e;
                long sharedRealmPtr = sharedRealm.getNativePtr();
                long tableNativePtr = table.c;
                // Only id and instruction go into the builder; the target link is set after the
                // row exists, through the proxy's own setter.
                long builder = OsObjectBuilder.nativeCreateBuilder(maxColumnIndex + 1L);
                NativeContext context = sharedRealm.context;
                flags.contains(checkSameValues);
                long idIndex = columnInfo.idIndex;
                String id = newObject.getId();
                if (id == null) {
                    OsObjectBuilder.nativeAddNull(builder, idIndex);
                } else {
                    OsObjectBuilder.nativeAddString(builder, idIndex, id);
                }
                long instructionIndex = columnInfo.instructionIndex;
                String instruction = newObject.getInstruction();
                if (instruction == null) {
                    OsObjectBuilder.nativeAddNull(builder, instructionIndex);
                } else {
                    OsObjectBuilder.nativeAddString(builder, instructionIndex, instruction);
                }
                UncheckedRow row;
                try {
                    // Runs with update off, so a new row is always made; the finally destroys the
                    // native builder whether or not this call throws.
                    long objKey = OsObjectBuilder.nativeCreateOrUpdate(sharedRealmPtr, tableNativePtr, builder, false, false);
                    row = new UncheckedRow(context, table, objKey);
                } finally {
                    OsObjectBuilder.nativeDestroyBuilder(builder);
                }
                // The new row is wrapped the same way as on the update path: fill the context,
                // construct the proxy, clear the context.
                Realm.ObjectContext newObjectContext = (Realm.ObjectContext)Realm.objectContexts.get();
                RealmSchemaBase schema = realm.schema;
                schema.checkColumnIndices();
                ColumnInfo rowColumnInfo = schema.columnIndices.getColumnInfo(Routine.class);
                List<String> excludeFields = Collections.emptyList();
                newObjectContext.realm = realm;
                newObjectContext.row = row;
                newObjectContext.columnInfo = rowColumnInfo;
                newObjectContext.acceptDefaultValue = false;
                newObjectContext.excludeFields = excludeFields;
                ShaperProxy managedObject = new ShaperProxy();
                result = managedObject;
                newObjectContext.clear();
                // Cached before the target is copied, so a lookup of newObject during that copy
                // returns this proxy.
                cache.put(newObject, managedObject);
                Detail target = newObject.getTarget();
                Detail managedTarget;
                if (target == null) {
                    managedTarget = null;
                } else {
                    // A target already handled in this pass is linked directly, and the method
                    // returns at once.
                    Detail cache_target = (Detail)cache.get(target);
                    if (cache_target != null) {
                        managedObject.setTarget(cache_target);
                        return result;
                    }
                    RealmSchemaBase targetSchema = realm.schema;
                    targetSchema.checkColumnIndices();
                    // The target gets this call's update flag, whereas the update path always
                    // passes true.
                    managedTarget = TargetProxy.copyOrUpdate(realm, (TargetProxy.TargetColumnInfo)targetSchema.columnIndices.getColumnInfo(Detail.class), target, update, cache, flags);
                }
                managedObject.setTarget(managedTarget);
            }
        }
        return result;
    }

    @Override
    public Detail getTarget() {
        // A null link reads as null; otherwise a managed Detail is fetched from the realm by the
        // linked row index, with no excluded fields.
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.isNullLink(this.columnInfo.targetIndex) ?
                null : this.proxyState.realm.get(Detail.class, this.proxyState.row.getLink(this.columnInfo.targetIndex), false, Collections.emptyList());
    }

    @Override
    public void setTarget(Detail value) {
        // While valid is true, a write happens only with acceptDefaultValue set and "target"
        // absent from excludeFields; an unmanaged value is first copied into the realm so that a
        // row exists to link to. Once valid is false, the value must already be managed by this
        // same Realm instance, or validateValue throws IllegalArgumentException.
        if (this.proxyState.valid) {
            if (this.proxyState.acceptDefaultValue && !this.proxyState.excludeFields.contains("target")) {
                if (value != null && !(value instanceof RealmModel)) {
                    value = ((Realm)this.proxyState.realm).copyToRealm(value);
                }

                ProxyRow obj = this.proxyState.row;
                if (value == null) {
                    obj.nullifyLink(this.columnInfo.targetIndex);
                } else {
                    this.proxyState.validateValue(value);
                    RealmModel targetObj = (RealmModel)value;
                    obj.getTable().setLink(this.columnInfo.targetIndex, obj.getIndex(), targetObj.getProxyState().row.getIndex(), true);
                }
            }

        } else {
            this.proxyState.realm.checkIfValid();
            if (value == null) {
                this.proxyState.row.nullifyLink(this.columnInfo.targetIndex);
            } else {
                this.proxyState.validateValue(value);
                this.proxyState.row.setLink(this.columnInfo.targetIndex, ((RealmModel)value).getProxyState().row.getIndex());
            }
        }
    }
}
