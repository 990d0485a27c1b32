package app.data.local;

import app.action.model.Plan;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.app_data_local_ActionRecordRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm object holding a list of plans under the fixed key "1".
 */
public class ActionRecord extends RealmObject implements app_data_local_ActionRecordRealmProxyInterface {

    public String key;
    public RealmList<Plan> actions;

    /**
     * Every new record gets the key "1" and an empty list, so a stored record never starts with a
     * null list.
     */
    public ActionRecord() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Setters are called rather than writing the fields directly so a managed proxy subclass
        // can route the values to its own storage.
        realmSet$key("1");
        realmSet$actions(new RealmList<>());
    }

    @Override
    public String realmGet$key() {
        return this.key;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public RealmList realmGet$actions() {
        return this.actions;
    }

    @Override
    public void realmSet$actions(RealmList actions) {
        this.actions = actions;
    }

    /** The plans of this set. */
    public RealmList<Plan> getActions() {
        return realmGet$actions();
    }

    /** The plans of this set, as the action set screen names them (the list of getActions). */
    public RealmList<Plan> getActionOptions() {
        return getActions();
    }
}
