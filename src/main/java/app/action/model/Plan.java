/*
 * Persisted plan with a random UUID id, a text kept in the field called name, and a Detail target.
 * A new plan starts with an empty text and its own Detail.
 */
package app.action.model;

import io.realm.RealmObject;

import java.util.UUID;

public class Plan extends RealmObject {

    private String id;

    private String name;

    private Detail detail;

    public Plan() {
        // A managed proxy reads its realm row from the thread's object context first.
        if (this instanceof app.action2.internal.RealmModel) {
            ((app.action2.internal.RealmModel) this).injectContext();
        }
        setId(UUID.randomUUID().toString());
        setDescription("");
        setTarget(new Detail());
    }

    // Getters & Setters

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

    /**
     * The description accessors read and write the name field; the class has no separate
     * description field.
     */
    public String getDescription() {
        return name;
    }

    public void setDescription(String name) {
        this.name = name;
    }
}
