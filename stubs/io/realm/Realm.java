/*
 * Stand-in for Realm (see README): Realm's native core cannot load on this host, so this is a
 * plain in-memory object store behind the members the app calls. One store per configuration
 * path, shared by every instance in the process; stored objects are the app's own objects.
 */
package io.realm;

import android.content.Context;

import java.util.IdentityHashMap;

public class Realm implements java.io.Closeable {

    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    final Store store;

    private Realm(Store store) {
        this.store = store;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` and set a default configuration first.");
        }
        return new Realm(Store.of(defaultConfiguration.getPath()));
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /** Runs the transaction under the store's lock; listeners hear of it once the outermost one ends. */
    public void executeTransaction(Transaction transaction) {
        synchronized (store) {
            // Nesting only deepens the count here; Realm throws on a transaction begun inside
            // another.
            store.depth++;
            // Changes made before a throw stay and are committed; Realm cancels them.
            try {
                transaction.execute(this);
            } finally {
                store.depth--;
                if (store.depth == 0) {
                    store.commit();
                }
            }
        }
    }

    /** As in Realm, an object already stored is left as it is. */
    public void insert(RealmModel object) {
        synchronized (store) {
            if (!store.contains(object)) {
                store.roots.add(object);
            }
        }
    }

    public void deleteAll() {
        synchronized (store) {
            store.roots.clear();
        }
    }

    /** A detached deep copy: later changes to it are not stored. */
    public <E extends RealmModel> E copyFromRealm(E object) {
        if (!store.contains(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return Store.copy(object, new IdentityHashMap<Object, Object>());
    }

    /** The store outlives its instances, so there is nothing to release. */
    @Override
    public void close() {
    }
}
