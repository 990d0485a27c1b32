/*
 * Stand-in for Realm's RealmFieldType (see README): the field types the proxy layer names.
 */
package io.realm;

public enum RealmFieldType {
    INTEGER, STRING, OBJECT
}
