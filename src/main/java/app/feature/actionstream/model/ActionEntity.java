/*
 * Realm-persisted container for a list of actions, keyed by a random UUID string chosen at
 * construction, so each new entity gets a distinct key.
 */
package app.feature.actionstream.model;

import app.action.model.Action;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.app_feature_actionstream_model_ActionEntityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.UUID;

/**
 * Realm object holding a list of actions under a random UUID key.
 */
public class ActionEntity extends RealmObject implements app_feature_actionstream_model_ActionEntityRealmProxyInterface {

    public String key;

    public RealmList<Action> actions;

    public ActionEntity() {
        // Realm proxies override the realmGet$ and realmSet$ accessors, so the setters below go
        // through the proxy for managed instances; the object context is injected first.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$key(UUID.randomUUID().toString());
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

    /** The actions of this stream. */
    public RealmList<Action> getActions() {
        // Reads through realmGet$actions so a Realm proxy can supply the stored list instead of
        // the plain field.
        return realmGet$actions();
    }
}
