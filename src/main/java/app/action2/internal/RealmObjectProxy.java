package app.action2.internal;

import app.action2.ProxyState;

/**
 * A managed object of the proxy layer, as the Action proxy names its hooks.
 */
public interface RealmObjectProxy {

    void realm$injectObjectContext();

    ProxyState<?> realmGet$proxyState();

    /** An unmanaged copy and the smallest depth at which it was reached. */
    class CacheData<E> {
        /**
         * Lowered when the object is reached again at a smaller depth, so its fields are copied
         * again. The object itself is never replaced.
         */
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
