package app.settings.listeners;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;
import androidx.preference.Preference;

import com.taldezo.deskfit.feature.settings.SettingsFragment;

import g.b.k.AlertDialog;

/**
 * Asks for confirmation before every piece of app data is reset.
 */
public final class ResetDataClickListener implements Preference.OnPreferenceClickListener {
   public final SettingsFragment fragment;

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.u0());
      AlertController.AlertParams params = builder.a;
      params.f = "Reset all data";
      params.h = "Delete ALL DeskFit app data? This will also restart the app.";
      params.i = "Yes";
      // Only the positive button resets the app, and SettingsFragment.resetApp does the work.
      params.j = new DialogInterface.OnClickListener() {
         @Override
         public final void onClick(DialogInterface dialog, int which) {
            SettingsFragment.resetApp(ResetDataClickListener.this.fragment);
         }
      };
      params.k = "Cancel";
      // Cancel only closes the dialog, because its listener does nothing.
      params.l = NoOpClickListener.INSTANCE;
      // Cancelable, so tapping outside the dialog or pressing back also dismisses it without a
      // reset.
      params.m = true;
      builder.a().show();
      return true;
   }

   public ResetDataClickListener(SettingsFragment fragment) {
      this.fragment = fragment;
   }
}
