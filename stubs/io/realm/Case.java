/*
 * Stand-in for Realm's Case (see README).
 */
package io.realm;

public enum Case {
    SENSITIVE
}
