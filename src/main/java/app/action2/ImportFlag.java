package app.action2;

/**
 * Flags of a copy into the realm.
 */
public enum ImportFlag {
    /**
     * copyToRealm always passes an empty set, so this flag is never set there.
     */
    CHECK_SAME_VALUES_BEFORE_SET
}
