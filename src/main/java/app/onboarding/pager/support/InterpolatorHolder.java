/*
 * Holds one interpolator in a static field shared process-wide; null until assigned.
 */
package app.onboarding.pager.support;

import android.view.animation.Interpolator;

public final class InterpolatorHolder {
   public static Interpolator interpolator;
}
