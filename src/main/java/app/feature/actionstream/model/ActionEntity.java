package app.feature.actionstream.model;

import app.action.model.Action;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import j.b.c1;

import java.util.UUID;

/**
 * Realm object holding a list of actions under a random UUID key.
 */
public class ActionEntity extends RealmObject implements c1 {

    public String key;

    public RealmList<Action> actions;

    /**
     * Each new entity gets a fresh random UUID key and an empty action list.
     */
    public ActionEntity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).v();
        }
        // Setters are used so a managed proxy subclass can store the values itself.
        b(UUID.randomUUID().toString());
        w(new RealmList<>());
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
    public RealmList k() {
        return this.actions;
    }

    @Override
    public void w(RealmList actions) {
        this.actions = actions;
    }
}
