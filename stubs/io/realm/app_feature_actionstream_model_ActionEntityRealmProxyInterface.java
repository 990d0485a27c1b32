/*
 * Stand-in for the accessor interface Realm generates for the model ActionEntity (see README).
 */
package io.realm;

public interface app_feature_actionstream_model_ActionEntityRealmProxyInterface {
    String realmGet$key();

    void realmSet$key(String key);

    RealmList realmGet$actions();

    void realmSet$actions(RealmList actions);
}
