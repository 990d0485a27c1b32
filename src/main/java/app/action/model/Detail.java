/*
 * Persisted pair of an id and a text, used as a Detail by Action, Plan and Routine; its
 * constructor sets no defaults, so both values stay null until set.
 */
package app.action.model;

import io.realm.RealmObject;

public class Detail extends RealmObject {

    private String id;
    private String text;

    public Detail() {
    }

    // Getters & Setters

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
