package app.action2.internal;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Observers of one object with their listeners.
 */
public class ObserverList<T extends ObserverList.Entry> {

    public interface Listener {
        void onChange(Entry entry, Object object);
    }

    public abstract static class Entry {
        public final Object observer;
        public final Object listener;

        protected Entry(Object observer, Object listener) {
            this.observer = observer;
            this.listener = listener;
        }
    }

    private final List<T> entries = new CopyOnWriteArrayList<>();

    public void add(T entry) {
        entries.add(entry);
    }

    public void remove(T entry) {
        entries.remove(entry);
    }

    /** Calls the listener once per entry with the changed object. */
    public void foreach(Listener listener, Object object) {
        for (T entry : entries) {
            listener.onChange(entry, object);
        }
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }
}
