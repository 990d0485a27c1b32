/*
 * Opens a chooser of email apps with a feedback message prefilled when its preference is clicked.
 */
package app.settings.listeners;

import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

import com.taldezo.deskfit.feature.settings.SettingsFragment;

public final class FeedbackClickListener implements Preference.OnPreferenceClickListener {
   public final SettingsFragment fragment;

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      // SENDTO with a mailto data URI limits matches to apps that handle email; the extras prefill
      // recipient, subject and body.
      Intent intent = new Intent("android.intent.action.SENDTO");
      intent.setData(Uri.parse("mailto:feedback@mail.example"));
      intent.putExtra("android.intent.extra.EMAIL", "feedback@mail.example");
      intent.putExtra("android.intent.extra.SUBJECT", "DeskFit");
      intent.putExtra("android.intent.extra.TEXT", "Tell us about your experience...");
      this.fragment.startActivity(Intent.createChooser(intent, "Email"));
      // True tells the preference the click was handled.
      return true;
   }

   public FeedbackClickListener(SettingsFragment fragment) {
      this.fragment = fragment;
   }
}
