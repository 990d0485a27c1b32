package app.action2;

import io.realm.RealmObject;

/**
 * Told when an observed object changes.
 */
public interface ObjectHandler {
    /**
     * Called with the changed object. changeSet is passed as a plain Object.
     */
    void notifyChange(RealmObject object, Object changeSet);
}
