package app.speech;

import android.util.Log;

/**
 * Error callback that logs a throwable under the owner's simple class name.
 */
public final class ErrorLogger<T> implements j.a.h.b {
    public final ActionAnnouncer owner;

    @Override
    public void a(Object o) {
        Throwable t = (Throwable) o;
        Log.d(owner.getClass().getSimpleName(), "Oops", t);
    }

    public ErrorLogger(ActionAnnouncer owner) {
        this.owner = owner;
    }
}
