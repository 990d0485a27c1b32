/*
 * Stand-in for the Android data binding runtime (see README); the app's listener has no body.
 */
package androidx.databinding;

public interface InverseBindingListener {
    /**
     * Empty by default here; in the library onChange is abstract.
     */
    default void onChange() {
    }
}
