/*
 * Lifecycle states of an action; Action stores their ordinals, so the order of the constants
 * matters.
 */
package app.action.model;

public enum ActionStatus {
    PROPOSED, COMPLETED, MISSED, SKIPPED
}
