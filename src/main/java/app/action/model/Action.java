package app.action.model;

import j.b.RealmObject;

import java.util.UUID;

/**
 * Realm-persisted action. The constructor fills id, description, detail and status, so a new
 * instance never has a null detail or an unset status.
 */
public class Action extends RealmObject {

    private String id;

    private String title;
    private String description;
    private Detail detail;
    private int status;

    private Long created;

    public Action() {
        String id = UUID.randomUUID().toString();
        setId(id);
        setDescription("");
        setDetail(new Detail());
        // Status is stored as the enum ordinal, so reordering ActionStatus changes the meaning of
        // saved rows.
        setStatusValue(ActionStatus.PROPOSED.ordinal());
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public Detail getDetail() {
        return detail;
    }

    public void setStatusValue(int status) {
        this.status = status;
    }

    public int getStatusValue() {
        return status;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    /**
     * Throws ArrayIndexOutOfBoundsException if the stored value is negative or not below the
     * number of ActionStatus constants.
     */
    public final ActionStatus getStatus() {
        return ActionStatus.values()[getStatusValue()];
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        Long created = getCreated();
        builder.append("Description : ").append(getDescription()).append(", Created : ")
                .append(created != null ? h.e.b.c.d0.d_2.F3(created.longValue()) : null);
        return builder.toString();
    }
}
