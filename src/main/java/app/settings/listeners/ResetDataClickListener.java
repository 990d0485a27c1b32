/*
 * Asks the user to confirm before wiping all app data: clicking the preference shows a dialog
 * whose confirm button calls SettingsFragment.resetApp, while cancel only closes the dialog.
 */
package app.settings.listeners;

import android.content.DialogInterface;

import androidx.preference.Preference;

import com.taldezo.deskfit.feature.settings.SettingsFragment;

import androidx.appcompat.app.AlertDialog;

public final class ResetDataClickListener implements Preference.OnPreferenceClickListener {
   public final SettingsFragment fragment;

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      // requireActivity throws IllegalStateException if the fragment is not attached to an
      // activity.
      AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.requireActivity());
      builder.setTitle("Reset all data");
      builder.setMessage("Delete ALL DeskFit app data? This will also restart the app.");
      builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
         @Override
         public final void onClick(DialogInterface dialog, int which) {
            SettingsFragment.resetApp(ResetDataClickListener.this.fragment);
         }
      });
      builder.setNegativeButton("Cancel", NoOpClickListener.INSTANCE);
      // Back press or a tap outside closes the dialog without resetting.
      builder.setCancelable(true);
      builder.create().show();
      return true;
   }

   public ResetDataClickListener(SettingsFragment fragment) {
      this.fragment = fragment;
   }
}
