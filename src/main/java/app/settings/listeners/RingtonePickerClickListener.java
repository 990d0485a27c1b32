/*
 * Opens the system notification-sound picker when its preference is clicked, preselecting the
 * sound saved in shared preferences. The picker lists a default and a silent entry. The
 * preselected entry starts as the default notification sound and is replaced by the saved URI only
 * when that value is not blank.
 */
package app.settings.listeners;

import android.content.Intent;
import android.content.IntentSender;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.preference.Preference;

import com.taldezo.deskfit.feature.settings.SettingsFragment;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.jvm.internal.Intrinsics;

import app.prefs.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class RingtonePickerClickListener implements Preference.OnPreferenceClickListener {
   public final SettingsFragment fragment;

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
      // Type 2 is RingtoneManager.TYPE_NOTIFICATION, so only notification sounds are listed.
      intent.putExtra("android.intent.extra.ringtone.TYPE", 2);
      intent.putExtra("android.intent.extra.ringtone.SHOW_DEFAULT", true);
      intent.putExtra("android.intent.extra.ringtone.SHOW_SILENT", true);
      intent.putExtra("android.intent.extra.ringtone.DEFAULT_URI", Settings.System.DEFAULT_NOTIFICATION_URI);
      intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", Settings.System.DEFAULT_NOTIFICATION_URI);
      String defaultRingtone = RingtoneManager.getDefaultUri(2).toString();
      // When no sound was saved, this falls back to the default URI's string, which is not blank
      // and so gets preselected.
      String currentRingtone = PreferenceUtils.getSharedPreferences().getString("PREF_KEY_CURRENT_NOTIFICATION_SOUND", defaultRingtone);
      // The saved sound is only preselected when it is neither null nor blank.
      boolean blank;
      // Inline blank check: null or empty counts as blank; otherwise the value is blank only if
      // every character is whitespace or a Unicode space character.
      if (currentRingtone != null) {
         Intrinsics.checkNotNullParameter(currentRingtone, "$this$isBlank");
         if (currentRingtone.length() != 0) {
            Intrinsics.checkNotNullParameter(currentRingtone, "$this$indices");
            IntProgression indices = new IntRange(0, currentRingtone.length() - 1);
            boolean allWhitespace = true;
            if (!(indices instanceof Collection) || !((Collection) indices).isEmpty()) {
               Iterator iterator = indices.iterator();
               while (iterator.hasNext()) {
                  char character = currentRingtone.charAt(((IntIterator) iterator).nextInt());
                  // Checking isSpaceChar as well counts a no-break space (U+00A0) as blank; for a
                  // value made of a space and a no-break space the loop never breaks, so blank
                  // stays true and the default stays preselected.
                  if (!Character.isWhitespace(character) && !Character.isSpaceChar(character)) {
                     allWhitespace = false;
                     break;
                  }
               }
            }

            blank = allWhitespace;
         } else {
            blank = true;
         }
      } else {
         blank = true;
      }

      if (!blank) {
         // Putting the same key again replaces the default notification URI set above.
         intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", Uri.parse(currentRingtone));
      }

      // Throws when the fragment has no host, because launching needs its activity.
      // Launches the picker with request code 111 through the host activity's result registry.
      this.fragment.startActivityForResult(intent, 111);
      // True marks the click handled, so the preference runs no click handling of its own.
      return true;
   }

   public RingtonePickerClickListener(SettingsFragment fragment) {
      this.fragment = fragment;
   }
}
