package app.action2;

import app.action2.internal.RealmModel;
import app.action2.internal.RealmObjectProxy;

import io.realm.RealmObject;

/**
 * State checks of objects of the proxy layer: a managed object is a proxy bound to a realm.
 */
public final class RealmObjectUtils {

    private RealmObjectUtils() {
    }

    public static boolean isManaged(RealmObject object) {
        // A proxy whose state has no realm counts as unmanaged.
        return stateOf(object) != null && stateOf(object).realm != null;
    }

    /** An unmanaged object is always valid; a managed one while its realm is open. */
    public static boolean isValid(RealmObject object) {
        ProxyState<?> state = stateOf(object);
        // Realm.isClosed always returns false, so this is true for every object.
        return state == null || state.realm == null || !state.realm.isClosed();
    }

    private static ProxyState<?> stateOf(RealmObject object) {
        // TargetProxy implements both interfaces; both hooks return the same state, so the order
        // only decides which hook is called.
        if (object instanceof RealmModel) {
            return ((RealmModel) object).getProxyState();
        }
        if (object instanceof RealmObjectProxy) {
            return ((RealmObjectProxy) object).realmGet$proxyState();
        }
        return null;
    }
}
