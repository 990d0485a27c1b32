/*
 * Stand-in for Realm's internal RealmObjectProxy (see README): the in-memory store makes no
 * proxy classes, so nothing implements it.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
