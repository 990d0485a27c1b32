/*
 * Hides an ink page indicator's ink while an animator runs and shows it again when the animator
 * ends, by toggling the indicator's inkVisible flag.
 */
package app.onboarding.pager.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.taldezo.deskfit.feature.onboarding.pager.InkPageIndicator;

public class InkVisibilityListener extends AnimatorListenerAdapter {
   public final InkPageIndicator indicator;

   @Override
   public void onAnimationStart(Animator animation) {
      this.indicator.inkVisible = false;
   }

   /**
    * Animators also call onAnimationEnd after a cancel, so the ink comes back either way.
    */
   @Override
   public void onAnimationEnd(Animator animation) {
      this.indicator.inkVisible = true;
   }

   public InkVisibilityListener(InkPageIndicator indicator) {
      this.indicator = indicator;
   }
}
