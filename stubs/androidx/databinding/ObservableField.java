/*
 * Stand-in for the Android data binding runtime (see README): the field d is the value the
 * bindings read, d(value) is set().
 */
package androidx.databinding;

public class ObservableField<T> extends BaseObservable {
    public T d;

    public ObservableField(T value) {
        d = value;
    }

    public void d(T value) {
        if (value != d) {
            d = value;
            c(0);
        }
    }
}
