/*
 * Stand-in for MPAndroidChart's ComponentBase (the library is not served here; see README).
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    /** The stand-in chart draws no legend or description, so this keeps nothing. */
    public void setEnabled(boolean enabled) {
    }
}
