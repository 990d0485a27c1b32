/*
 * Ends an ink page-indicator animation: when the animator finishes, it runs the indicator's static
 * finishing step and then clears the indicator's animating flag.
 */
package app.onboarding.pager.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.taldezo.deskfit.feature.onboarding.pager.InkPageIndicator;

public class InkAnimationEndListener extends AnimatorListenerAdapter {
   public final InkPageIndicator indicator;

   @Override
   public void onAnimationEnd(Animator animation) {
      InkPageIndicator.finishInkAnimation(this.indicator);
      // Cleared last, so finishInkAnimation runs with the flag still unchanged.
      this.indicator.animating = false;
   }

   public InkAnimationEndListener(InkPageIndicator indicator) {
      this.indicator = indicator;
   }
}
