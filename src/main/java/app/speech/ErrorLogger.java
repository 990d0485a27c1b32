/*
 * An RxJava error consumer that logs each received Throwable at debug level, tagged with the
 * simple class name of the owning ActionStore.
 */
package app.speech;

import android.util.Log;

import io.reactivex.functions.Consumer;

public final class ErrorLogger<T> implements Consumer {
    public final ActionStore owner;

    @Override
    public void accept(Object o) {
        // Only Throwables are expected here, and any other value fails this cast.
        Throwable t = (Throwable) o;
        Log.d(owner.getClass().getSimpleName(), "Oops", t);
    }

    public ErrorLogger(ActionStore owner) {
        this.owner = owner;
    }
}
