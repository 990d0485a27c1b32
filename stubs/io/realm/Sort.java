/*
 * Stand-in for Realm's Sort (see README).
 */
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
