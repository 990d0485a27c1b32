/*
 * Stand-in for the Android data binding runtime (see README): the app defines no binding adapters.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
