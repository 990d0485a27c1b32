/*
 * Per-object bookkeeping for a managed proxy: the Realm and row it reads, whether default-value
 * writes are accepted, which fields to skip, a valid flag that invalidate clears, and its change
 * observers.
 */
package app.action2;

import io.realm.RealmObject;
import io.realm.internal.OsObject;

import app.action2.internal.ObserverList;
import app.action2.internal.ProxyRow;
import app.action2.internal.RealmModel;

import java.util.List;

public final class ProxyState<E extends RealmObject> {
    public Realm realm;
    public ProxyRow row;
    public boolean acceptDefaultValue;
    public List<String> excludeFields;
    public boolean valid;
    public ObserverList<OsObject.b> observers;
    public static ChangeListener listener = new ChangeListener();

    public ProxyState(E model) {
        this.valid = true;
        this.observers = new ObserverList<>();
    }

    public void invalidate() {
        this.valid = false;
        this.excludeFields = null;
    }

    public void validateValue(RealmObject value) {
        // Accepts only a managed RealmModel whose state holds this very Realm instance; the check
        // compares references, so another instance open on the same file is rejected.
        if (RealmObjectUtils.isManaged(value) && value instanceof RealmModel) {
            if (((RealmModel)value).getProxyState().realm != this.realm) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
        } else {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
    }

    public static class ChangeListener implements ObserverList.Listener {
        public ChangeListener() {
        }

        @Override
        public void onChange(ObserverList.Entry entry, Object object) {
            // Forwards each change to the entry's ObjectHandler with the changed object and a null
            // second argument; the casts throw if the entry or its listener has another type.
            OsObject.b observer = (OsObject.b)entry;
            RealmObject realmObject = (RealmObject)object;
            ((ObjectHandler)observer.listener).notifyChange(realmObject, null);
        }
    }
}
