/*
 * Persisted routine with an id, an instruction kept in the title field, and a Detail target; there
 * is no constructor setting defaults, so all three start null.
 */
package app.action.model;

import io.realm.RealmObject;

public class Routine extends RealmObject {
    private String id;

    private String title;
    private Detail detail;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTarget(Detail detail) {
        this.detail = detail;
    }

    public Detail getTarget() {
        return detail;
    }

    public void setInstruction(String title) {
        this.title = title;
    }

    public String getInstruction() {
        return title;
    }
}
