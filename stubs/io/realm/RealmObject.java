/*
 * Stand-in for Realm's RealmObject (see README): a stored object is one reachable from its
 * store's inserted objects.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        Store store = Store.holding(object);
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        // Unlike Realm, this needs no write transaction.
        store.delete(object);
    }
}
