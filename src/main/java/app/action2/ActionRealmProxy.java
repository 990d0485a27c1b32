/*
 * Binds the Action model to one row of the "Action" table: getters and setters read and write
 * columns of proxyState.row, using the column indices held in ActionColumnInfo. A proxy takes its
 * realm, row and column info from Realm.objectContext, which copyOrUpdate fills just before
 * constructing it and clears afterward. copyOrUpdate makes an Action managed, either updating the
 * row found by its id or creating a new row through a native object builder, and links the Detail
 * target through TargetProxy. insert writes fields straight into the table by row index,
 * createDetachedCopy copies a managed object back into plain Action objects to a chosen depth, and
 * equals/hashCode identify a proxy by Realm path, table name and row index.
 */
package app.action2;

import io.realm.RealmObject;
import io.realm.RealmModel;
import app.action.model.Action;
import app.action.model.Detail;
import app.action2.internal.ColumnInfo;
import app.action2.internal.NativeContext;
import app.action2.internal.RealmObjectProxy;
import app.action2.internal.Row;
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

@SuppressWarnings("all")
public class ActionRealmProxy extends Action
    implements RealmObjectProxy, ActionRealmInterface {

  /**
   * Holds the index of each Action column, resolved by name from the live schema, so accessors and
   * the builder code address columns by index.
   */
  public static final class ActionColumnInfo extends ColumnInfo {
    public long idIndex;
    public long actionOptionIdIndex;
    public long descriptionIndex;
    public long targetIndex;
    public long createdIndex;
    public long statusIndex;
    public long maxColumnIndex;

    public ActionColumnInfo(OsSchemaInfo schemaInfo) {
      super(6, true);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Action");
      // Each addColumnDetails call looks the name up in the "Action" object schema and returns
      // that column's index; six are registered, matching the 6 passed to super.
      this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
      this.actionOptionIdIndex = addColumnDetails("actionOptionId", "actionOptionId", objectSchemaInfo);
      this.descriptionIndex = addColumnDetails("description", "description", objectSchemaInfo);
      this.targetIndex = addColumnDetails("target", "target", objectSchemaInfo);
      this.createdIndex = addColumnDetails("created", "created", objectSchemaInfo);
      this.statusIndex = addColumnDetails("status", "status", objectSchemaInfo);
      // copyOrUpdate sizes its native builder as maxColumnIndex + 1 so every column index has a
      // slot.
      this.maxColumnIndex = objectSchemaInfo.a();
    }

    /**
     * Overwrites all seven fields of dst with those of src; both arguments must be
     * ActionColumnInfo or the casts throw ClassCastException.
     */
    @Override
    public final void copy(ColumnInfo clone1, ColumnInfo clone2) {
      ActionColumnInfo src = (ActionColumnInfo) clone1;
      ActionColumnInfo dst = (ActionColumnInfo) clone2;

      dst.idIndex = src.idIndex;  //PrimaryKey
      dst.actionOptionIdIndex = src.actionOptionIdIndex;
      dst.descriptionIndex = src.descriptionIndex;
      dst.targetIndex = src.targetIndex;
      dst.createdIndex = src.createdIndex;
      dst.statusIndex = src.statusIndex;
      dst.maxColumnIndex = src.maxColumnIndex;
    }
  }

  public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

  /**
   * Set by realm$injectObjectContext; every accessor dereferences both, so they must be set before
   * any getter or setter runs.
   */
  public ActionColumnInfo columnInfo;
  public ProxyState<Action> proxyState;

  // Schema of the "Action" table: id (primary key), actionOptionId, description, target link, created, status
  static {
    // The array length must equal the number of properties filled in below, and the index order
    // fixes the property order in the schema.
    long[] persistedProperties = new long[6];
    long[] computedProperties = new long[0];
    persistedProperties[0] = Property.nativeCreatePersistedProperty("id", Property.a(RealmFieldType.STRING, true), true, true);
    persistedProperties[1] = Property.nativeCreatePersistedProperty("actionOptionId", Property.a(RealmFieldType.STRING, false),
        false, false);
    persistedProperties[2] = Property.nativeCreatePersistedProperty("description", Property.a(RealmFieldType.STRING, true), false,
        false);
    // target is a link column to the "Target" object type rather than a stored value.
    persistedProperties[3] = Property.nativeCreatePersistedLinkProperty("target", Property.a(RealmFieldType.OBJECT, false), "Target");
    persistedProperties[4] = Property.nativeCreatePersistedProperty("created", Property.a(RealmFieldType.INTEGER, false), false,
        false);
    persistedProperties[5] = Property.nativeCreatePersistedProperty("status", Property.a(RealmFieldType.INTEGER, true), false, false);
    OsObjectSchemaInfo info = new OsObjectSchemaInfo("Action", null);
    // Both arrays are attached to the new "Action" schema through info.c; the computed array is
    // empty, so only the six persisted properties are added.
    OsObjectSchemaInfo.nativeAddProperties(info.c, persistedProperties, computedProperties);
    expectedObjectSchemaInfo = info;
  }

  /**
   * proxyState must already be set here by realm$injectObjectContext. Every creation site in this
   * class fills Realm.objectContext right before constructing.
   */
  public ActionRealmProxy() {
    proxyState.invalidate();
  }

  /**
   * Copies realm, row, column info, acceptDefaultValue and excludeFields from Realm.objectContext
   * into a new ProxyState. The early return makes a second call a no-op, so an existing binding is
   * never replaced. ctx.columnInfo must be an ActionColumnInfo or the cast throws.
   */
  @Override
  public void realm$injectObjectContext() {
    if (proxyState != null) {
      return;
    }

    final Realm.ObjectContext ctx = Realm.objectContext.get();
    this.columnInfo = (ActionColumnInfo) ctx.columnInfo;
    @SuppressWarnings("unchecked")
    ProxyState state = new ProxyState<>(this);
    this.proxyState = state;
    proxyState.realm = ctx.realm;
    proxyState.row = ctx.row;
    proxyState.acceptDefaultValue = ctx.acceptDefaultValue;
    proxyState.excludeFields = ctx.excludeFields;
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Each getter calls checkIfValid on the Realm before touching the row, then reads the column at
   * the index held in columnInfo.
   */
  @Override
  public String realmGet$id() {
    proxyState.realm.checkIfValid();
    return proxyState.row.F(columnInfo.idIndex);
  }
  /**
   * Ignored when proxyState.valid is true; otherwise, after the Realm check, it always throws, so
   * the id column is never written through this setter.
   */
  @Override
  public void realmSet$id(String value) {
    if (proxyState.valid) {
      return;
    }
    proxyState.realm.checkIfValid();
    throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  @Override
  public String realmGet$actionOptionId() {
    proxyState.realm.checkIfValid();
    return proxyState.row.F(columnInfo.actionOptionIdIndex);
  }
  /**
   * Setters have two paths. When proxyState.valid is true, the value is written only if
   * acceptDefaultValue is set, through the row's table with the key from row.k() and a final true
   * argument; otherwise the call does nothing. When valid is false, the Realm is checked and the
   * value goes through the row itself. A null value clears the column on either path.
   */
  @Override
  public void realmSet$actionOptionId(String value) {
    if (proxyState.valid) {
      if (proxyState.acceptDefaultValue) {
        Row row = proxyState.row;
        if (value == null) {
          row.r().o(columnInfo.actionOptionIdIndex, row.k(), true);
        } else {
          row.r().p(columnInfo.actionOptionIdIndex, row.k(), value, true);
        }
      }
      return;
    }
    proxyState.realm.checkIfValid();
    if (value == null) {
      proxyState.row.v(columnInfo.actionOptionIdIndex);
    } else {
      proxyState.row.l(columnInfo.actionOptionIdIndex, value);
    }
  }

  @Override
  public String realmGet$description() {
    proxyState.realm.checkIfValid();
    return proxyState.row.F(columnInfo.descriptionIndex);
  }
  /**
   * Same two paths as realmSet$actionOptionId, but null throws IllegalArgumentException; on the
   * first path only when acceptDefaultValue is set, so a null with acceptDefaultValue false
   * returns without error.
   */
  @Override
  public void realmSet$description(String value) {
    if (proxyState.valid) {
      if (proxyState.acceptDefaultValue) {
        Row row = proxyState.row;
        if (value == null) {
          throw new IllegalArgumentException("Trying to set non-nullable field 'description' to null.");
        }
        row.r().p(columnInfo.descriptionIndex, row.k(), value, true);
      }
      return;
    }
    proxyState.realm.checkIfValid();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'description' to null.");
    }
    proxyState.row.l(columnInfo.descriptionIndex, value);
  }

  /**
   * When row.t is true for the link column the result is null; otherwise row.A gives the linked
   * row's key and the Realm builds a Detail for it with no excluded fields.
   */
  @Override
  public Detail realmGet$target() {
    proxyState.realm.checkIfValid();
    if (proxyState.row.t(columnInfo.targetIndex)) {
      return null;
    }
    return proxyState.realm.get(
        Detail.class,
        proxyState.row.A(columnInfo.targetIndex),
        false, Collections.emptyList());
  }
  /**
   * On the first path the write also requires "target" to be absent from excludeFields. On both
   * paths null clears the link with row.W, and a non-null value goes through validateValue and is
   * linked by the row key of its own proxy; on the second path the value must already be a
   * RealmObjectProxy or the cast throws.
   */
  @Override
  public void realmSet$target(Detail value) {
    if (proxyState.valid) {
      if (proxyState.acceptDefaultValue
          && !proxyState.excludeFields.contains("target")) {
        // An unmanaged target is copied into the Realm before linking
        if (value != null && !(value instanceof RealmObjectProxy)) {
          value = ((Realm) proxyState.realm).copyToRealm(value);
        }
        ProxyState<Action> proxyState = this.proxyState;
        Row row = proxyState.row;
        if (value == null) {
          row.W(columnInfo.targetIndex);
          return;
        }
        proxyState.validateValue(value);
        row.r().n(columnInfo.targetIndex,
            row.k(),
            ((RealmObjectProxy) value).realmGet$proxyState().row.k(),
            true);
      }
      return;
    }
    proxyState.realm.checkIfValid();
    if (value == null) {
      proxyState.row.W(columnInfo.targetIndex);
      return;
    }
    proxyState.validateValue(value);
    proxyState.row.G(columnInfo.targetIndex,
        ((RealmObjectProxy) value).realmGet$proxyState().row.k());
  }

  /**
   * A null column, reported by row.O, yields null; otherwise row.E supplies the value.
   */
  @Override
  public Long realmGet$created() {
    proxyState.realm.checkIfValid();
    if (proxyState.row.O(columnInfo.createdIndex)) {
      return null;
    }
    return proxyState.row.E(columnInfo.createdIndex);
  }
  @Override
  public void realmSet$created(Long value) {
    if (proxyState.valid) {
      if (proxyState.acceptDefaultValue) {
        Row row = proxyState.row;
        Table table = row.r();
        if (value == null) {
          table.o(columnInfo.createdIndex, row.k(), true);
          return;
        }
        long createdIndex = columnInfo.createdIndex;
        long rowIndex = row.k();
        long longValue = value;
        table.a();
        Table.nativeSetLong(table.c, createdIndex, rowIndex, longValue, true);
      }
      return;
    }
    proxyState.realm.checkIfValid();
    if (value == null) {
      proxyState.row.v(columnInfo.createdIndex);
      return;
    }
    proxyState.row.J(columnInfo.createdIndex, value);
  }

  /**
   * The int cast keeps only the low 32 bits of the stored value: a stored 4294967297 reads back as
   * 1.
   */
  @Override
  public int realmGet$status() {
    proxyState.realm.checkIfValid();
    return (int) proxyState.row.E(columnInfo.statusIndex);
  }
  /**
   * The parameter is a primitive int, so there is no null case; it widens to long for the native
   * write.
   */
  @Override
  public void realmSet$status(int value) {
    if (proxyState.valid) {
      if (proxyState.acceptDefaultValue) {
        Row row = proxyState.row;
        Table table = row.r();
        long statusIndex = columnInfo.statusIndex;
        long rowIndex = row.k();
        table.a();
        Table.nativeSetLong(table.c, statusIndex, rowIndex, value, true);
      }
      return;
    }
    proxyState.realm.checkIfValid();
    proxyState.row.J(columnInfo.statusIndex, value);
  }

  public static ActionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new ActionColumnInfo(schemaInfo);
  }

  /**
   * Returns the managed Action for newObject, reusing earlier results through cache so each source
   * object maps to one managed copy. An object already managed at the same canonical path is
   * returned unchanged. With update set, the row whose id matches is overwritten in place;
   * otherwise, or when no row matches, a new row is created.
   */
  public static Action copyOrUpdate(Realm realm, ActionColumnInfo columnInfo, Action newObject,
                                    boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    ImportFlag checkSameValuesFlag = ImportFlag.CHECK_SAME_VALUES_BEFORE_SET;

    if (newObject instanceof RealmObjectProxy) {
      RealmObjectProxy realmObjectProxy = (RealmObjectProxy) newObject;
      if (realmObjectProxy.realmGet$proxyState().realm != null) {
        Realm otherRealm = realmObjectProxy.realmGet$proxyState().realm;
        // The thread test runs before the path test, so a same-path object owned by another thread
        // still throws.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
              " threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
          return newObject;
        }
      }
    }

    Realm.ObjectContext ctx = Realm.objectContext.get();

    // A hit returns the copy made earlier in this operation, which also ends recursion when target
    // links lead back to an object already copied.
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (Action) cachedRealmObject;
    }
    // Starts as update and is cleared when the id lookup finds no row, which sends the object down
    // the create path.
    boolean wasImported = update;
    ActionRealmProxy realmObject = null;
    if (update) {
      Table table = realm.schema.getTable(Action.class);
      // Searches the id column for newObject's id; Table.NO_MATCH means no row has it.
      long rowIndex = table.c(columnInfo.idIndex, newObject.realmGet$id());
      if (rowIndex != Table.NO_MATCH) {
        // The context is filled right before new ActionRealmProxy() so the constructor binds to
        // the found row, and finally clears it even if construction throws.
        try {
          UncheckedRow row = table.k(rowIndex);
          List<String> excludeFields = Collections.emptyList();
          ctx.realm = realm;
          ctx.row = row;
          ctx.columnInfo = columnInfo;
          ctx.acceptDefaultValue = false;
          ctx.excludeFields = excludeFields;
          realmObject = new ActionRealmProxy();
          // Cached before the columns and target are written, so a nested copy using the same
          // cache that reaches newObject again gets this proxy.
          cache.put(newObject, realmObject);
        } finally {
          ctx.clear();
        }
      } else {
        wasImported = false;
      }
    }

    if (wasImported) {
      // Existing row: overwrite all columns through the native object builder
      Table table = realm.schema.getTable(Action.class);
      long maxColumnIndex = columnInfo.maxColumnIndex;
      long sharedRealmPtr = table.e.getNativePtr();
      long tablePtr = table.c;
      long builderPtr = OsObjectBuilder.nativeCreateBuilder(maxColumnIndex + 1L);
      // The builder is native memory; it is destroyed in finally even if a copy or the write
      // throws.
      try {
        // True only when flags holds CHECK_SAME_VALUES_BEFORE_SET; it is handed to the native
        // create-or-update call.
        boolean ignoreSameValues = flags.contains(checkSameValuesFlag);

        String id = newObject.realmGet$id();
        if (id == null) {
          OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.idIndex);
        } else {
          OsObjectBuilder.nativeAddString(builderPtr, columnInfo.idIndex, id);
        }
        String actionOptionId = newObject.realmGet$actionOptionId();
        if (actionOptionId == null) {
          OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.actionOptionIdIndex);
        } else {
          OsObjectBuilder.nativeAddString(builderPtr, columnInfo.actionOptionIdIndex, actionOptionId);
        }
        String description = newObject.realmGet$description();
        if (description == null) {
          OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.descriptionIndex);
        } else {
          OsObjectBuilder.nativeAddString(builderPtr, columnInfo.descriptionIndex, description);
        }
        Detail targetObj = newObject.realmGet$target();
        if (targetObj == null) {
          OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.targetIndex);
        } else {
          // A target already copied in this operation is linked by its row; otherwise
          // TargetProxy.copyOrUpdate copies it with update forced to true, and a null result
          // leaves the link empty.
          Detail cachetarget = (Detail) cache.get(targetObj);
          long targetIndex = columnInfo.targetIndex;
          if (cachetarget != null) {
            OsObjectBuilder.nativeAddObject(builderPtr, targetIndex,
                ((UncheckedRow) ((RealmObjectProxy) cachetarget).realmGet$proxyState().row).e);
          } else {
            RealmSchemaBase schema = realm.schema;
            schema.checkIndices();
            Detail targetCp = TargetProxy.copyOrUpdate(realm,
                (TargetProxy.TargetColumnInfo) schema.columnIndices.getColumnInfo(Detail.class), targetObj, true, cache, flags);
            if (targetCp == null) {
              OsObjectBuilder.nativeAddNull(builderPtr, targetIndex);
            } else {
              OsObjectBuilder.nativeAddObject(builderPtr, targetIndex,
                  ((UncheckedRow) ((RealmObjectProxy) targetCp).realmGet$proxyState().row).e);
            }
          }
        }
        Long created = newObject.realmGet$created();
        if (created == null) {
          OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.createdIndex);
        } else {
          OsObjectBuilder.nativeAddInteger(builderPtr, columnInfo.createdIndex, created);
        }
        Integer status = newObject.realmGet$status();
        if (status == null) {
          OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.statusIndex);
        } else {
          OsObjectBuilder.nativeAddInteger(builderPtr, columnInfo.statusIndex, status.intValue());
        }
        // The value returned by this call is not kept, because realmObject already wraps the
        // matched row.
        OsObjectBuilder.nativeCreateOrUpdate(sharedRealmPtr, tablePtr, builderPtr, true, ignoreSameValues);
      } finally {
        OsObjectBuilder.nativeDestroyBuilder(builderPtr);
      }
      return realmObject;
    }

    RealmObjectProxy cachedCopy = cache.get(newObject);
    if (cachedCopy != null) {
      return (Action) cachedCopy;
    }
    // New row: write the plain columns, then link the target through the managed proxy
    Table table = realm.schema.getTable(Action.class);
    long maxColumnIndex = columnInfo.maxColumnIndex;
    OsSharedRealm sharedRealm = table.e;
    long sharedRealmPtr = sharedRealm.getNativePtr();
    long tablePtr = table.c;
    long builderPtr = OsObjectBuilder.nativeCreateBuilder(maxColumnIndex + 1L);
    NativeContext context = sharedRealm.context;
    flags.contains(checkSameValuesFlag);

    String id = newObject.realmGet$id();
    if (id == null) {
      OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.idIndex);
    } else {
      OsObjectBuilder.nativeAddString(builderPtr, columnInfo.idIndex, id);
    }
    String actionOptionId = newObject.realmGet$actionOptionId();
    if (actionOptionId == null) {
      OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.actionOptionIdIndex);
    } else {
      OsObjectBuilder.nativeAddString(builderPtr, columnInfo.actionOptionIdIndex, actionOptionId);
    }
    String description = newObject.realmGet$description();
    if (description == null) {
      OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.descriptionIndex);
    } else {
      OsObjectBuilder.nativeAddString(builderPtr, columnInfo.descriptionIndex, description);
    }
    Long created = newObject.realmGet$created();
    if (created == null) {
      OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.createdIndex);
    } else {
      OsObjectBuilder.nativeAddInteger(builderPtr, columnInfo.createdIndex, created);
    }
    Integer status = newObject.realmGet$status();
    if (status == null) {
      OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.statusIndex);
    } else {
      OsObjectBuilder.nativeAddInteger(builderPtr, columnInfo.statusIndex, status.intValue());
    }
    UncheckedRow row;
    try {
      // The returned native row pointer is wrapped in an UncheckedRow bound to the shared Realm's
      // context before the builder is freed.
      long rowPtr = OsObjectBuilder.nativeCreateOrUpdate(sharedRealmPtr, tablePtr, builderPtr, false, false);
      row = new UncheckedRow(context, table, rowPtr);
    } finally {
      OsObjectBuilder.nativeDestroyBuilder(builderPtr);
    }

    // Column info here comes from the schema's cached indices rather than the columnInfo argument;
    // the context is cleared right after construction so its row is not left for the next proxy.
    Realm.ObjectContext proxyContext = Realm.objectContext.get();
    RealmSchemaBase schema = realm.schema;
    schema.checkIndices();
    ColumnInfo actionColumnInfo = schema.columnIndices.getColumnInfo(Action.class);
    List<String> excludeFields = Collections.emptyList();
    proxyContext.realm = realm;
    proxyContext.row = row;
    proxyContext.columnInfo = actionColumnInfo;
    proxyContext.acceptDefaultValue = false;
    proxyContext.excludeFields = excludeFields;
    ActionRealmProxy managedCopy = new ActionRealmProxy();
    proxyContext.clear();

    // Cached before the target is copied, so a target graph that leads back to newObject reuses
    // managedCopy.
    cache.put(newObject, managedCopy);

    Detail targetObj = newObject.realmGet$target();
    Detail targetCp;
    if (targetObj == null) {
      targetCp = null;
    } else {
      // A target already copied in this operation is linked directly and the method returns;
      // otherwise TargetProxy.copyOrUpdate receives the caller's update flag, unlike the update
      // path, which forces true.
      Detail cachetarget = (Detail) cache.get(targetObj);
      if (cachetarget != null) {
        managedCopy.realmSet$target(cachetarget);
        return managedCopy;
      }
      RealmSchemaBase targetSchema = realm.schema;
      targetSchema.checkIndices();
      targetCp = TargetProxy.copyOrUpdate(realm,
          (TargetProxy.TargetColumnInfo) targetSchema.columnIndices.getColumnInfo(Detail.class), targetObj, update, cache, flags);
    }
    // A null targetCp clears the link through realmSet$target.
    managedCopy.realmSet$target(targetCp);
    return managedCopy;
  }

  /**
   * Writes object's fields straight into the Action table and returns the row index without
   * creating a proxy. An object already managed at the same canonical path is not written again;
   * its row key is returned. Otherwise the row is found by id or created with that id, and every
   * other column is then overwritten, so insert also updates an existing row.
   */
  public static long insert(Realm realm, Action object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy
        && ((RealmObjectProxy) object).realmGet$proxyState().realm != null
        && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
      return ((RealmObjectProxy) object).realmGet$proxyState().row.k();
    }
    Table table = realm.schema.getTable(Action.class);
    long tableNativePtr = table.c;
    RealmSchemaBase schema = realm.schema;
    schema.checkIndices();
    ActionColumnInfo columnInfo = (ActionColumnInfo) schema.columnIndices.getColumnInfo(Action.class);
    long pkColumnKey = columnInfo.idIndex;
    long rowIndex = Table.NO_MATCH;
    // A null id skips the lookup, so rowIndex stays NO_MATCH and createRowWithPrimaryKey is called
    // with null.
    Object primaryKeyValue = object.realmGet$id();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
    }
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
    }
    // Recorded before the target is written, so an insert of the target that meets this object
    // again through the same cache reuses this row.
    cache.put(object, rowIndex);

    String realmGet$actionOptionId = object.realmGet$actionOptionId();
    long actionOptionIdColKey = columnInfo.actionOptionIdIndex;
    if (realmGet$actionOptionId != null) {
      Table.nativeSetString(tableNativePtr, actionOptionIdColKey, rowIndex, realmGet$actionOptionId, false);
    } else {
      Table.nativeSetNull(tableNativePtr, actionOptionIdColKey, rowIndex, false);
    }

    String realmGet$description = object.realmGet$description();
    long descriptionColKey = columnInfo.descriptionIndex;
    if (realmGet$description != null) {
      Table.nativeSetString(tableNativePtr, descriptionColKey, rowIndex, realmGet$description, false);
    } else {
      Table.nativeSetNull(tableNativePtr, descriptionColKey, rowIndex, false);
    }

    // A target already in the cache reuses its row index; otherwise TargetProxy.insert writes it
    // first and its returned index becomes the link.
    Detail cached = object.realmGet$target();
    if (cached != null) {
      Long cb = cache.get(cached);
      if (cb == null) {
        cb = TargetProxy.insert(realm, cached, cache);
      }
      Table.nativeSetLink(tableNativePtr,
          columnInfo.targetIndex, rowIndex, cb, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.targetIndex, rowIndex);
    }

    Number c = object.realmGet$created();
    long createdColKey = columnInfo.createdIndex;
    if (c != null) {
      Table.nativeSetLong(tableNativePtr, createdColKey, rowIndex, c.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, createdColKey, rowIndex, false);
    }

    // status is a primitive int, so it is always written and never set to null.
    Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, object.realmGet$status(), false);

    return rowIndex;
  }

  /**
   * Builds a plain Action copy of a managed object, following the target link one level deeper
   * each step and returning null once currentDepth passes maxDepth. Example: with maxDepth 0 the
   * Action is copied at depth 0 and its target is requested at depth 1, one past the limit.
   */
  public static Action createDetachedCopy(Action realmObject, int currentDepth, int maxDepth,
      Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    Action unmanagedObject;
    // The cache keeps each copy with the smallest depth it was built at. A repeat at the same or a
    // deeper depth returns that copy as is; a visit at a shallower depth refills the same object
    // and lowers minDepth, so its links are followed further. Example: reached first at depth 2
    // and later at depth 1, the copy is filled again with one more level below it.
    if (cachedObject == null) {
      unmanagedObject = new Action();
      // The entry is made before any field is copied, so a cycle back to this object returns the
      // partly filled copy instead of recursing.
      cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
    } else {
      if (currentDepth >= cachedObject.minDepth) {
        return (Action) cachedObject.object;
      }
      unmanagedObject = (Action) cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    unmanagedObject.realmSet$id(realmObject.realmGet$id());
    unmanagedObject.realmSet$actionOptionId(realmObject.realmGet$actionOptionId());
    unmanagedObject.realmSet$description(realmObject.realmGet$description());
    Detail target = realmObject.realmGet$target();
    unmanagedObject.realmSet$target(TargetProxy.createDetachedCopy(target, currentDepth + 1, maxDepth, cache));

    unmanagedObject.realmSet$created(realmObject.realmGet$created());
    unmanagedObject.realmSet$status(realmObject.realmGet$status());
    return unmanagedObject;
  }

  /**
   * Proxies are equal when they share class, canonical Realm path, table name from row.r().i() and
   * row index; field values are not compared. The null-aware checks count two null paths or two
   * null names as equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null) {
      return false;
    }
    if (ActionRealmProxy.class != o.getClass()) {
      return false;
    }

    ActionRealmProxy clone = (ActionRealmProxy) o;

    String path = proxyState.realm.configuration.canonicalPath;
    String otherPath = clone.proxyState.realm.configuration.canonicalPath;
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.row.r().i();
    String otherTableName = clone.proxyState.row.r().i();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.row.k() != clone.proxyState.row.k()) {
      return false;
    }

    return true;
  }

  /**
   * Combines the same three values as equals, starting from 17 and multiplying by 31 at each step;
   * the long row index is folded to int by XOR of its high and low halves, so row index 5
   * contributes 5.
   */
  @Override
  public int hashCode() {
    String path = proxyState.realm.configuration.canonicalPath;
    String tableName = proxyState.row.r().i();
    long rowIndex = proxyState.row.k();

    int result = 17;
    result = 31 * result + ((path != null) ? path.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }
}
