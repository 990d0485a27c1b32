/*
 * Persisted label with a title; the constructor gives each new instance a random UUID string as
 * its id, while the title stays null until setTitle is called.
 */
package app.action.model;

import io.realm.RealmObject;

import java.util.UUID;

public class Label extends RealmObject {

    private String id;
    private String title;

    public Label() {
        String id = UUID.randomUUID().toString();
        setId(id);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
