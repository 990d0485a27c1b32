/*
 * Drives an ink page indicator frame by frame: each animator tick copies the animated value into
 * the indicator's progress, passes it to the ink drawable and schedules a redraw.
 */
package app.onboarding.pager.support;

import android.animation.ValueAnimator;

import com.taldezo.deskfit.feature.onboarding.pager.InkPageIndicator;

public class InkUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   public final InkPageIndicator indicator;

   @Override
   public void onAnimationUpdate(ValueAnimator animation) {
      // The cast needs a float-valued animator; any other value type throws ClassCastException.
      this.indicator.progress = (Float) animation.getAnimatedValue();
      this.indicator.inkDrawable.setProgress(this.indicator.progress);
      this.indicator.postInvalidateOnAnimation();
   }

   public InkUpdateListener(InkPageIndicator indicator) {
      this.indicator = indicator;
   }
}
