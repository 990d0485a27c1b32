package app.data.local;

import app.action.model.Plan;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import j.b.a1;

/**
 * Realm object holding a list of plans under the fixed key "1".
 */
public class ActionRecord extends RealmObject implements a1 {

    public String key;
    public RealmList<Plan> actions;

    /**
     * Every new record gets the key "1" and an empty list, so a stored record never starts with a
     * null list.
     */
    public ActionRecord() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).v();
        }
        // Setters are called rather than writing the fields directly so a managed proxy subclass
        // can route the values to its own storage.
        b("1");
        q(new RealmList<>());
    }

    @Override
    public String a() {
        return this.key;
    }

    @Override
    public void b(String key) {
        this.key = key;
    }

    @Override
    public RealmList u() {
        return this.actions;
    }

    @Override
    public void q(RealmList actions) {
        this.actions = actions;
    }
}
