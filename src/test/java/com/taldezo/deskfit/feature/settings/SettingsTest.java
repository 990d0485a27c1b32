/*
 * Opens Settings from the navigation drawer of the real activity and checks single preferences by
 * key: the version summary, the feedback mail intent, the TTS shortcut, ringtone picking and
 * reset. open() must clear the first-run flag before the activity is built. It then idles and
 * drops the activity started when Settings opens, so later reads of the started-activity queue see
 * only each test's own intents. Picker results are fed back with receiveResult, and idle() lets
 * posted work finish before prefs are read.
 */
package com.taldezo.deskfit.feature.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;
import app.action.data.ActionRepository;
import app.action.model.Plan;
import app.prefs.PreferenceUtils;
import com.google.android.material.navigation.NavigationView;
import com.taldezo.deskfit.DeskFitActivity;
import com.taldezo.deskfit.R;
import org.junit.*;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen, opened from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private DeskFitActivity activity;
    private SettingsFragment fragment;

    @After public void tearDown() { GlobalContext.INSTANCE.stop(); }

    private void open() {
        PreferenceUtils.putBoolean("PREF_KEY_FIRST_RUN", false);
        activity = Robolectric.buildActivity(DeskFitActivity.class).setup().get();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.dest_settings, 0);
        idle();
        shadowOf(activity).clearNextStartedActivities(); // TTS check
        fragment = (SettingsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_desk_fit)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    private Preference pref(String key) { return fragment.findPreference(key); }

    @Test
    public void showsVersion() {
        open();
        assertEquals("1.0", pref("PREF_KEY_VERSION").getSummary());
    }

    @Test
    public void feedbackOpensAnEmailChooser() {
        open();
        pref("PREF_KEY_FEEDBACK").performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a SENDTO intent whose data is a mailto address.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:feedback@mail.example", email.getDataString());
    }

    @Test
    public void ttsOffDisablesShortcutAndKeepsTheSpeechSwitch() {
        // Speech is set on before open, so the test can show that toggling TTS leaves it on.
        PreferenceUtils.putBoolean("PREF_KEY_SPEECH_ON", true);
        open();
        SwitchPreferenceCompat tts = fragment.findPreference("PREF_KEY_TTS_ON");
        tts.setChecked(false);
        idle(); // the drawer's switches are bound again
        Preference shortcut = pref("PREF_KEY_LAUNCH_TTS_SETTINGS");
        // With TTS off, the shortcut's summary reads the disabled string and a click starts
        // nothing.
        assertEquals(activity.getString(R.string.disabled), shortcut.getSummary());
        shortcut.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        tts.setChecked(true);
        shortcut.performClick();
        // Once TTS is back on, the click opens the system TTS settings action.
        assertEquals("com.android.settings.TTS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        idle();
        assertTrue(PreferenceUtils.getBoolean("PREF_KEY_SPEECH_ON", false));
    }

    @Test
    public void pickedRingtoneAndSilentAreStored() {
        open();
        pref("PREF_KEY_NOTIFICATION_SOUND").performClick();
        // The sound preference starts the ringtone picker for a result.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        Uri sound = Uri.parse("content://s/7");
        // -1 is Activity.RESULT_OK.
        shadowOf(activity).receiveResult(picker, -1,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sound));
        idle();
        // A picked ringtone is stored as its URI string.
        assertEquals(sound.toString(), PreferenceUtils.getSharedPreferences().getString("PREF_KEY_CURRENT_NOTIFICATION_SOUND", null));
        pref("PREF_KEY_NOTIFICATION_SOUND").performClick();
        picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A null picked URI means Silent to RingtoneManager; it is stored as an empty string
        // rather than removed.
        shadowOf(activity).receiveResult(picker, -1, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, (Uri) null));
        idle();
        assertEquals("", PreferenceUtils.getSharedPreferences().getString("PREF_KEY_CURRENT_NOTIFICATION_SOUND", null));
    }

    @Test
    public void resetClearsDataAndPrefs() {
        open();
        try (ActionRepository repository = new ActionRepository()) {
            // Adds one blank plan so reset has something to delete.
            repository.updateActionSet("1", () -> repository.getActionOptions().add(new Plan()));
        }
        pref("PREF_KEY_RESET").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(-1).performClick();
        idle();
        try (ActionRepository repository = new ActionRepository()) {
            assertTrue(repository.getActionOptions().isEmpty());
        }
        // The first-run key must be removed, not merely set to false.
        assertFalse(PreferenceUtils.getSharedPreferences().contains("PREF_KEY_FIRST_RUN"));
        // Reset relaunches DeskFitActivity and finishes the current one.
        assertEquals(DeskFitActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
