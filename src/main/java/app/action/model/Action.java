/*
 * Persisted record of one action, holding a random UUID id, a title, a description, a Detail, a
 * created time, an option id, and its status stored as an ActionStatus ordinal. The constructor
 * fills in defaults, so a new action starts PROPOSED with an empty description and its own Detail.
 * The plain getters and setters and the realmGet$/realmSet$ pairs read and write the same fields.
 */
package app.action.model;

import app.action.data.DateFormats;

import io.realm.RealmObject;

import java.util.UUID;

public class Action extends RealmObject {

    private String id;

    private String title;
    private String description;
    private Detail detail;
    /**
     * Holds an ActionStatus ordinal; reordering the enum's constants would change what stored
     * values mean.
     */
    private int status;

    /**
     * Boxed so that an action can exist without a created time; getCreated and getDate then return
     * null.
     */
    private Long created;

    private String actionOptionId;

    public Action() {
        // A managed proxy reads its realm row from the thread's object context first.
        if (this instanceof app.action2.internal.RealmObjectProxy) {
            ((app.action2.internal.RealmObjectProxy) this).realm$injectObjectContext();
        }
        String id = UUID.randomUUID().toString();
        setId(id);
        setDescription("");
        setDetail(new Detail());
        // Stored as the ordinal, 0 for PROPOSED, because the field is an int.
        setStatusOrdinal(ActionStatus.PROPOSED.ordinal());
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public Detail getDetail() {
        return detail;
    }

    public void setStatusOrdinal(int status) {
        this.status = status;
    }

    public int getStatusOrdinal() {
        return status;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public final ActionStatus getStatus() {
        // Indexes values() by the stored ordinal, so 0 gives PROPOSED and 3 gives SKIPPED; any
        // other stored number throws ArrayIndexOutOfBoundsException.
        return ActionStatus.values()[getStatusOrdinal()];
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

    public String getActionOptionId() {
        return actionOptionId;
    }

    public void setActionOptionId(String actionOptionId) {
        this.actionOptionId = actionOptionId;
    }

    // Field accessors of the persisted form (the proxy layer in app.action2 reads and overrides these).

    public String realmGet$id() {
        return id;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    public String realmGet$actionOptionId() {
        return actionOptionId;
    }

    public void realmSet$actionOptionId(String actionOptionId) {
        this.actionOptionId = actionOptionId;
    }

    public String realmGet$description() {
        return description;
    }

    public void realmSet$description(String description) {
        this.description = description;
    }

    /**
     * The persisted accessor is named target, but it reads the detail field, the same field
     * getDetail returns.
     */
    public Detail realmGet$target() {
        return detail;
    }

    public void realmSet$target(Detail target) {
        this.detail = target;
    }

    public Long realmGet$created() {
        return created;
    }

    public void realmSet$created(Long created) {
        this.created = created;
    }

    public int realmGet$status() {
        return status;
    }

    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        Long created = getCreated();
        // A null created time appends the text null, so a fresh action prints as "Description : ,
        // Created : null".
        builder.append("Description : ").append(getDescription()).append(", Created : ")
                .append(created != null ? DateFormats.formatDateTime(created.longValue()) : null);
        return builder.toString();
    }

    /** The text an alert shows and speaks: the title the job copied from the plan. */
    public String displayText() {
        return getTitle();
    }

    /** When the action was created (epoch millis), shown as the row's date on the timeline. */
    public Long getDate() {
        return getCreated();
    }
}
