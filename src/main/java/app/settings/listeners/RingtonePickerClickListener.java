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
import androidx.activity.ComponentActivity$b;
import androidx.preference.Preference;

import com.taldezo.deskfit.feature.settings.SettingsFragment;

import d.b0.IntProgression;
import d.b0.IntProgressionIterator;
import d.b0.IntRange;
import d.v.IntIterator;
import d.y.c.Intrinsics;

import g.a.g.ActivityResultLauncher;
import g.a.g.ActivityResultRegistry;
import g.a.g.IntentSenderRequest;
import g.a.g.d_2$a;
import g.a.g.g.ActivityResultContract;
import g.i.d.ActivityCompat;
import g.n.d.Fragment;
import g.n.d.FragmentManager;

import h.e.b.c.d0.d_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Opens the system ringtone picker so the user can choose the notification sound.
 */
public final class RingtonePickerClickListener implements Preference.OnPreferenceClickListener {
   public final SettingsFragment fragment;

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
      // Type 2 is the notification sound type, which matches getDefaultUri(2) below.
      intent.putExtra("android.intent.extra.ringtone.TYPE", 2);
      intent.putExtra("android.intent.extra.ringtone.SHOW_DEFAULT", true);
      intent.putExtra("android.intent.extra.ringtone.SHOW_SILENT", true);
      intent.putExtra("android.intent.extra.ringtone.DEFAULT_URI", Settings.System.DEFAULT_NOTIFICATION_URI);
      // The system default is preselected first; it is replaced below when a usable sound is
      // saved.
      intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", Settings.System.DEFAULT_NOTIFICATION_URI);
      String defaultRingtone = RingtoneManager.getDefaultUri(2).toString();
      // When no sound is saved, the system default notification URI string is used.
      String currentRingtone = d_2.d1().getString("PREF_KEY_CURRENT_NOTIFICATION_SOUND", defaultRingtone);
      // The saved sound is only preselected when it is neither null nor blank.
      boolean blank;
      if (currentRingtone != null) {
         Intrinsics.e(currentRingtone, "$this$isBlank");
         if (currentRingtone.length() != 0) {
            Intrinsics.e(currentRingtone, "$this$indices");
            IntProgression indices = new IntRange(0, currentRingtone.length() - 1);
            boolean allWhitespace = true;
            // A string of whitespace only, for example "  ", also counts as blank; the loop stops
            // at the first other character.
            if (!(indices instanceof Collection) || !((Collection) indices).isEmpty()) {
               Iterator iterator = indices.iterator();
               while (((IntProgressionIterator) iterator).d) {
                  char character = currentRingtone.charAt(((IntIterator) iterator).a());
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
         intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", Uri.parse(currentRingtone));
      }

      Fragment fragment = this.fragment;
      // Throws when the fragment has no host, because launching needs its activity.
      if (fragment.v == null) {
         throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
      }

      FragmentManager fragmentManager = fragment.y();
      Bundle options = null;
      if (fragmentManager.z != null) {
         // Launches the picker with request code 111 through the host activity's result registry.
         fragmentManager.C.addLast(new FragmentManager.LaunchedFragmentInfo(fragment.h_4, 111));
         ActivityResultLauncher<Intent> launcher = fragmentManager.z;
         if (launcher == null) {
            throw null;
         }

         d_2$a registryLauncher = (d_2$a) launcher;
         ActivityResultRegistry registry = registryLauncher.this$0;
         int requestCode = registryLauncher.val$a;
         ActivityResultContract contract = registryLauncher.val$b;
         ComponentActivity$b activityRegistry = (ComponentActivity$b) registry;
         ComponentActivity activity = activityRegistry.this$0;
         // A contract can give its result at once; it is then posted to the main thread, not
         // delivered from inside this call.
         ActivityResultContract.SynchronousResult synchronousResult = contract.b(activity, intent);
         if (synchronousResult != null) {
            new Handler(Looper.getMainLooper()).post(new g.a.b(activityRegistry, requestCode, synchronousResult));
         } else {
            Intent launchIntent = contract.a(activity, intent);
            // The options bundle is taken out of the intent and passed separately to the start
            // call.
            if (launchIntent.hasExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE")) {
               options = launchIntent.getBundleExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
               launchIntent.removeExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
            }

            if ("androidx.activity.result.contract.action.REQUEST_PERMISSIONS".equals(launchIntent.getAction())) {
               String[] permissions = launchIntent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
               if (permissions != null) {
                  ArrayList<String> missingPermissions = new ArrayList<>();
                  for (String permission : permissions) {
                     // 0 means granted, so only permissions that are still missing are requested.
                     if (activityRegistry.this$0.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                           != 0) {
                        missingPermissions.add(permission);
                     }
                  }

                  if (!missingPermissions.isEmpty()) {
                     ActivityCompat.requestPermissions(activity, missingPermissions.toArray(new String[0]), requestCode);
                  }
               }
            } else if ("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST".equals(launchIntent.getAction())) {
               IntentSenderRequest request = (IntentSenderRequest) launchIntent.getParcelableExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST");
               try {
                  if (false) {
                     throw (IntentSender.SendIntentException) null;
                  }
                  ActivityCompat.startIntentSenderForResult(activity, request.c, requestCode, request.d, request.e,
                        request.f, 0, options);
               } catch (IntentSender.SendIntentException e) {
                  // A failed sender launch is reported through the registry as a posted error for
                  // this request code.
                  new Handler(Looper.getMainLooper()).post(new g.a.c(activityRegistry, requestCode, e));
               }
            } else {
               ActivityCompat.startActivityForResult(activity, launchIntent, requestCode, options);
            }
         }

         return true;
      }

      // A host without a result launcher cannot start an activity with a request code.
      if (fragmentManager.r != null) {
         throw new IllegalStateException("Starting activity with a requestCode requires a FragmentActivity host");
      }

      throw null;
   }

   public RingtonePickerClickListener(SettingsFragment fragment) {
      this.fragment = fragment;
   }
}
