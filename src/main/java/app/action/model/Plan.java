package app.action.model;

import j.b.RealmObject;

import java.util.UUID;

/**
 * Persisted plan. The constructor gives it a random UUID id, an empty name and a fresh Detail.
 */
public class Plan extends RealmObject {

    private String id;

    private String name;

    private Detail detail;

    public Plan() {
        setId(UUID.randomUUID().toString());
        setName("");
        setDetail(new Detail());
    }

    // Getters & Setters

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
