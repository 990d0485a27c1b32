/*
 * Stand-in for the accessor interface Realm generates for the model ActionRecord (see README).
 */
package io.realm;

public interface app_data_local_ActionRecordRealmProxyInterface {
    String realmGet$key();

    void realmSet$key(String key);

    RealmList realmGet$actions();

    void realmSet$actions(RealmList actions);
}
