/*
 * Stand-in for Realm's RealmChangeListener (see README).
 */
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
