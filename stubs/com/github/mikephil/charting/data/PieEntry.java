/*
 * Stand-in for MPAndroidChart's PieEntry (the library is not served here; see README): one slice
 * value.
 */
package com.github.mikephil.charting.data;

public class PieEntry {
    private final float y;

    public PieEntry(float value) {
        this.y = value;
    }

    public float getValue() {
        return y;
    }
}
