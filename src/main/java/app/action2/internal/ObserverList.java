package app.action2.internal;

/**
 * Observers of one object with their listeners (the proxy state only makes an empty one).
 */
public class ObserverList<T extends ObserverList.Entry> {

    public interface Listener {
        void onChange(Entry entry, Object object);
    }

    public abstract static class Entry {
        /**
         * Typed as Object, so any kind of listener can be stored.
         */
        public Object listener;
    }
}
