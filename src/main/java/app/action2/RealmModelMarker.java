/*
 * Declares an empty interface that adds no methods to types implementing it.
 */
package app.action2;

public interface RealmModelMarker {
}
