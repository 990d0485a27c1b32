/*
 * Declares get and set pairs for an id, a description and a linked Detail target.
 */
package app.action2;

import app.action.model.Detail;

public interface ActionOptionInterface {
    public String getId();

    public void setId(String value);

    public void setTarget(Detail value);

    public Detail getTarget();

    public String getDescription();

    public void setDescription(String value);
}
