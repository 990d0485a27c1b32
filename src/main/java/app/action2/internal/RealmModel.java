package app.action2.internal;

import app.action2.ProxyState;

/**
 * A managed object of the proxy layer, as the Plan and Routine proxies name their hooks: each
 * overrides the context hook it names.
 */
public interface RealmModel {

    ProxyState<?> getProxyState();

    /**
     * Both hooks are no-ops by default, so a proxy that does not override the hook it relies on
     * gets no context.
     */
    default void injectContext() {
    }

    default void injectState() {
    }

    /**
     * Neither subclass adds anything to RealmObjectProxy.CacheData. They only make it reachable
     * under this interface's name.
     */
    class CacheData<E> extends RealmObjectProxy.CacheData<E> {
        public CacheData(int minDepth, E object) {
            super(minDepth, object);
        }
    }

    class RealmProxyCache<E> extends RealmObjectProxy.CacheData<E> {
        public RealmProxyCache(int minDepth, E object) {
            super(minDepth, object);
        }
    }
}
