/*
 * Stand-in for the Android data binding runtime (see README).
 */
package androidx.databinding.adapters;

import android.view.View;

public class ListenerUtil {
    /** Stores the listener on the view under the given tag id and returns the one stored before. */
    @SuppressWarnings("unchecked")
    public static <T> T trackListener(View view, T listener, int listenerResourceId) {
        T old = (T) view.getTag(listenerResourceId);
        view.setTag(listenerResourceId, listener);
        return old;
    }
}
