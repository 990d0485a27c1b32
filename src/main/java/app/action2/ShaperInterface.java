/*
 * Accessor pairs for a string id, a string instruction and a Detail target.
 */
package app.action2;

import app.action.model.Detail;

public interface ShaperInterface {
    public String getId();
    public void setId(String value);
    public Detail getTarget();
    public void setTarget(Detail value);
    public String getInstruction();
    public void setInstruction(String value);
}
