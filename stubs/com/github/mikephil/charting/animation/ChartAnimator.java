/*
 * Stand-in for MPAndroidChart's ChartAnimator (the library is not served here; see README): the
 * Y phase (0 to 1) the chart draws its slices with.
 */
package com.github.mikephil.charting.animation;

public class ChartAnimator {
    protected float mPhaseY = 1f;

    public float getPhaseY() {
        return mPhaseY;
    }

    public void setPhaseY(float phase) {
        mPhaseY = Math.max(0f, Math.min(1f, phase));
    }
}
