/*
 * When the watched view gains focus, passes false to the view model's emptySetFlag through d();
 * losing focus does nothing.
 */
package app.actionset;

import android.view.View;

import com.taldezo.deskfit.feature.actionset.ActionSetFragment;

public final class DescriptionFocusListener implements View.OnFocusChangeListener {
   public final ActionSetFragment fragment;

   public DescriptionFocusListener(ActionSetFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      if(hasFocus) {
         ActionSetFragment.accessViewModel(this.fragment).emptySetFlag.d(Boolean.FALSE);
      }

   }
}
