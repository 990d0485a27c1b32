package app.action.model;

import j.b.RealmObject;

/**
 * No constructor, so id, title and detail stay null until set.
 */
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

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public Detail getDetail() {
        return detail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
