/*
 * Holds an in-memory realm for the four model classes: the constructor builds one shared schema
 * from the proxies' object schema info, derives each class's column keys from it and binds both to
 * a schema object. get builds a proxy over a stored row by filling a thread-local context that the
 * proxy's constructor reads and then clearing it. copyToRealm writes an unmanaged object through
 * its proxy class's copyOrUpdate inside a transaction. Access is tied to the thread that built the
 * realm, which checkIfValid enforces.
 */
package app.action2;

import app.action.model.Action;
import app.action.model.Detail;
import app.action.model.Plan;
import app.action.model.Routine;
import app.action2.internal.ColumnIndices;
import app.action2.internal.ColumnInfo;
import app.action2.internal.ProxyRow;

import io.realm.RealmObject;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.OsSharedRealm;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A realm of the proxy layer: the tables of the four model classes in memory, their schema and
 * column keys, and the per-thread context a proxy reads while it is built.
 */
public class Realm {

    /** Filled right before a proxy is built and cleared right after. */
    public static final ThreadLocal<ObjectContext> objectContext = new ThreadLocal<ObjectContext>() {
        // Each thread gets its own context, so proxies built at the same time on different threads
        // cannot see each other's rows.
        @Override
        protected ObjectContext initialValue() {
            return new ObjectContext();
        }
    };
    /** The same context under the names the Plan and Routine proxies use. */
    public static final ThreadLocal<ObjectContext> localObjectContext = objectContext;
    /**
     * The three names refer to one ThreadLocal object, so a value set under one name is visible
     * under the others.
     */
    public static final ThreadLocal<ObjectContext> objectContexts = objectContext;

    /**
     * A LinkedHashMap keeps insertion order, which tableNameOf depends on, since the first
     * matching entry wins.
     */
    private static final Map<Class<?>, String> TABLE_NAMES = new LinkedHashMap<>();

    static {
        TABLE_NAMES.put(Action.class, "Action");
        TABLE_NAMES.put(Plan.class, "ActionOption");
        TABLE_NAMES.put(Routine.class, "Shaper");
        TABLE_NAMES.put(Detail.class, "Target");
    }

    /**
     * Captured on the thread that runs the constructor; that thread is the only one checkIfValid
     * accepts.
     */
    public final long threadId = Thread.currentThread().getId();
    public final Configuration configuration;
    public final OsSharedRealm schemaInfo;
    public final RealmSchemaBase schema;

    public Realm(String path) {
        configuration = new Configuration(path);
        // One OsSchemaInfo describes all four classes; each class's column info is later derived
        // from this same object, so keys and tables agree.
        OsSchemaInfo osSchemaInfo = new OsSchemaInfo(Arrays.asList(ActionRealmProxy.expectedObjectSchemaInfo,
                ActionOptionProxy.schemaInfo, ShaperProxy.schemaInfo, TargetProxy.expectedObjectSchemaInfo));
        schemaInfo = new OsSharedRealm(osSchemaInfo);
        ColumnIndices columnIndices = new ColumnIndices();
        columnIndices.put(Action.class, ActionRealmProxy.createColumnInfo(osSchemaInfo));
        columnIndices.put(Plan.class, ActionOptionProxy.createColumnInfo(osSchemaInfo));
        columnIndices.put(Routine.class, ShaperProxy.createColumnInfo(osSchemaInfo));
        columnIndices.put(Detail.class, TargetProxy.createColumnInfo(osSchemaInfo));
        schema = new RealmSchemaSet(this);
        // Column keys are attached only after the schema object exists; until this line
        // checkColumnIndices on the schema could find them unset.
        schema.columnIndices = columnIndices;
    }

    /**
     * Matches by isAssignableFrom, so a subclass resolves to the first entry whose key it extends;
     * TargetProxy extends Detail and reaches "Target" unless an earlier key is also its supertype.
     * A class outside the four throws IllegalArgumentException.
     */
    static String tableNameOf(Class<?> clazz) {
        for (Map.Entry<Class<?>, String> entry : TABLE_NAMES.entrySet()) {
            if (entry.getKey().isAssignableFrom(clazz)) {
                return entry.getValue();
            }
        }
        throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm.");
    }

    public void checkIfValid() {
        if (threadId != Thread.currentThread().getId()) {
            throw new IllegalStateException("Realm access from incorrect thread.");
        }
    }

    /** Nothing closes a realm of the proxy layer. */
    public boolean isClosed() {
        return false;
    }

    /** The proxy of the stored row of a class. */
    public <E extends RealmObject> E get(Class<E> clazz, long rowIndex, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context must be filled before the proxy is constructed, because the proxy's
        // constructor copies realm, row and column info out of it.
        ObjectContext context = objectContext.get();
        try {
            context.realm = this;
            context.row = schema.getTable(clazz).getUncheckedRow(rowIndex);
            context.columnInfo = schema.columnIndices.getColumnInfo(clazz);
            context.acceptDefaultValue = acceptDefaultValue;
            context.excludeFields = excludeFields;
            Object proxy;
            // The proxy type is chosen by exact class, and any class other than Action, Plan or
            // Routine gets a TargetProxy.
            if (clazz == Action.class) {
                proxy = new ActionRealmProxy();
            } else if (clazz == Plan.class) {
                proxy = new ActionOptionProxy();
            } else if (clazz == Routine.class) {
                proxy = new ShaperProxy();
            } else {
                proxy = new TargetProxy();
            }
            return clazz.cast(proxy);
        } finally {
            // Clearing in finally means a proxy built later outside get finds null realm and row
            // instead of this call's values, even if construction threw.
            context.clear();
        }
    }

    /** Writes an unmanaged object (and what it links to) into its table and returns its proxy. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealm(E object) {
        // Thread and column checks run before the transaction opens, so a call from the wrong
        // thread writes nothing.
        checkIfValid();
        schema.checkColumnIndices();
        // A fresh cache per call maps each unmanaged object to its copy, so an object reached
        // twice through links is copied only once.
        Map cache = new HashMap();
        EnumSet<ImportFlag> flags = EnumSet.noneOf(ImportFlag.class);
        // ColumnIndices is keyed by exact class, so the object's runtime class must be one of the
        // four model classes or this throws IllegalStateException.
        ColumnInfo columnInfo = schema.columnIndices.getColumnInfo(object.getClass());
        schemaInfo.beginTransaction();
        try {
            if (object instanceof Action) {
                // update is false, so each call creates new rows rather than overwriting rows that
                // have the same primary key.
                return (E) ActionRealmProxy.copyOrUpdate(this, (ActionRealmProxy.ActionColumnInfo) columnInfo, (Action) object, false, cache, flags);
            } else if (object instanceof Plan) {
                return (E) ActionOptionProxy.copyOrUpdate(this, (ActionOptionProxy.ColumnInfo) columnInfo, (Plan) object, false, cache, flags);
            } else if (object instanceof Routine) {
                return (E) ShaperProxy.copyOrUpdate(this, (ShaperProxy.ShaperColumnInfo) columnInfo, (Routine) object, false, cache, flags);
            }
            return (E) TargetProxy.copyOrUpdate(this, (TargetProxy.TargetColumnInfo) columnInfo, (Detail) object, false, cache, flags);
        } finally {
            // The commit runs in finally, so rows written before an exception stay committed.
            schemaInfo.commitTransaction();
        }
    }

    /** What a proxy reads while it is built. */
    public static final class ObjectContext {
        public Realm realm;
        public ProxyRow row;
        public ColumnInfo columnInfo;
        public boolean acceptDefaultValue;
        /**
         * Defaults to an empty list rather than null so proxies can read it without a null check.
         */
        public List<String> excludeFields = Collections.emptyList();

        public void clear() {
            realm = null;
            row = null;
            columnInfo = null;
            acceptDefaultValue = false;
            excludeFields = Collections.emptyList();
        }
    }

    /** Where the realm lives; path and canonicalPath name the same file. */
    public static final class Configuration {
        public final String path;
        public final String canonicalPath;

        Configuration(String path) {
            this.path = path;
            // Both fields hold the given path unchanged; proxies compare canonicalPath to decide
            // whether an object already belongs to this realm.
            this.canonicalPath = path;
        }
    }
}
