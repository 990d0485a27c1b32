/*
 * Starts the main activity under Robolectric with the first-run preference set to a chosen value.
 * It then checks the start destination, the scheduling of the action job, the interstitial's
 * listener, the drawer's switches and slogan, back handling, and both results of the
 * text-to-speech data check. start records every ActivityController so that tearDown can close all
 * the activities before stopping Koin. Each test reads state back through the nav controller,
 * PreferenceUtils, JobManager and Robolectric shadows.
 */
package com.taldezo.deskfit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.MenuItem;
import android.widget.Switch;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import app.action.InterstitialAdListener;
import app.prefs.PreferenceUtils;
import com.evernote.android.job.JobManager;
import com.google.android.material.navigation.NavigationView;
import com.taldezo.deskfit.feature.streamoptions.StreamOptionsFragment;
import java.util.*;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The start, the drawer and the TTS check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Holds every controller started in the current test, so that each one is closed in tearDown.
     */
    private final List<ActivityController<DeskFitActivity>> started = new ArrayList<>();

    @After public void tearDown() {
        started.forEach(ActivityController::close);
        GlobalContext.INSTANCE.stop();
    }

    private DeskFitActivity start(boolean firstRun) {
        // The flag is written before the activity is built, so the start sees it when choosing its
        // destination.
        PreferenceUtils.putBoolean("PREF_KEY_FIRST_RUN", firstRun);
        started.add(Robolectric.buildActivity(DeskFitActivity.class).setup());
        DeskFitActivity activity = started.get(started.size() - 1).get();
        // Idling lets navigation and other work posted during startup finish before the caller's
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static NavController nav(DeskFitActivity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment_desk_fit);
    }

    private static int actionJobs() {
        return JobManager.instance().getAllJobRequestsForTag("action_job").size();
    }

    @Test public void firstRunOpensOnboardingAndLaterRunSchedulesOnce() {
        JobManager.instance().cancelAll(); // android-job's manager outlives a test
        // A first run opens onboarding and schedules no action job.
        DeskFitActivity first = start(true);
        assertEquals(R.id.dest_onboarding, nav(first).getCurrentDestination().getId());
        assertEquals(0, actionJobs());

        // A later run opens the action stream, schedules exactly one job and stores false under
        // the second first-run key.
        DeskFitActivity later = start(false);
        assertEquals(R.id.dest_action_stream, nav(later).getCurrentDestination().getId());
        assertEquals(1, actionJobs());
        assertFalse(PreferenceUtils.getBoolean("PREF_KEY_FIRST_RUN_1_1_0", true));
        // The interstitial is loading at start; closing it loads the next one.
        assertTrue(later.interstitialAd.getAdListener() instanceof InterstitialAdListener);
        later.interstitialAd.getAdListener().onAdClosed();
        assertTrue(later.interstitialAd.isLoading());

        JobManager.instance().cancelAll();
        // After cancelling, another start schedules nothing, so the job is scheduled on the first
        // later start only, not on every start.
        start(false);
        assertEquals(0, actionJobs());
    }

    @Test public void eachDrawerSwitchStoresItsPreferenceAndSwapsItsIcon() {
        DeskFitActivity activity = start(false);
        NavigationView navView = activity.findViewById(R.id.nav_view);
        // Each row holds the menu item id, the preference key, the icon shown when on and the icon
        // shown when off.
        Object[][] switches = {
            {R.id.nav_sound_switch, "PREF_KEY_SOUND_ON", R.drawable.ic_volume_high, R.drawable.ic_volume_off},
            {R.id.nav_vibrate_switch, "PREF_KEY_VIBRATE_ON", R.drawable.ic_vibrate, R.drawable.ic_vibrate_off},
            {R.id.nav_speech_switch, "PREF_KEY_SPEECH_ON", R.drawable.ic_text_to_speech, R.drawable.ic_text_to_speech_off},
            {R.id.nav_notifications_switch, "PREF_KEY_NOTIFICATIONS_ON", R.drawable.ic_notifications_on, R.drawable.ic_notifications_off},
        };
        for (Object[] s : switches) {
            MenuItem item = navView.getMenu().findItem((Integer) s[0]);
            Switch itemSwitch = (Switch) item.getActionView();
            // Every switch starts checked under default preferences.
            assertTrue(s[1] + " starts on", itemSwitch.isChecked());
            for (boolean on : new boolean[] {false, true}) {
                itemSwitch.setChecked(on);
                // The getBoolean default is the opposite of the expected value, so a key that was
                // never written fails this check.
                assertEquals((String) s[1], on, PreferenceUtils.getBoolean((String) s[1], !on));
                // getCreatedFromResId tells which drawable resource the item's current icon was
                // loaded from, so index 2 is expected when on and index 3 when off.
                int icon = shadowOf(item.getIcon()).getCreatedFromResId();
                assertEquals(s[1] + " icon", (int) (Integer) s[on ? 2 : 3], icon);
            }
        }
    }

    @Test public void speechSwitchIsHiddenWhileTtsIsOff() {
        PreferenceUtils.putBoolean("PREF_KEY_TTS_ON", false);
        DeskFitActivity activity = start(false);
        NavigationView navView = activity.findViewById(R.id.nav_view);
        // With TTS off, only the speech switch is hidden, and the sound switch stays visible.
        assertFalse(navView.getMenu().findItem(R.id.nav_speech_switch).isVisible());
        assertTrue(navView.getMenu().findItem(R.id.nav_sound_switch).isVisible());
    }

    @Test public void drawerItemOpensItsScreen() {
        DeskFitActivity activity = start(false);
        NavigationView navView = activity.findViewById(R.id.nav_view);
        // performIdentifierAction fires the menu item the way a tap would, and here the item id is
        // also the navigation destination id.
        navView.getMenu().performIdentifierAction(R.id.dest_stream_options, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.dest_stream_options, nav(activity).getCurrentDestination().getId());
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_desk_fit)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(shown instanceof StreamOptionsFragment);
        assertTrue(shown.getView().isShown());
    }

    @Test public void ttsCheckPassStoresAvailability() {
        PreferenceUtils.putBoolean("PREF_KEY_TTS_AVAILABLE", false);
        DeskFitActivity activity = start(false);
        ShadowActivity shadow = shadowOf(activity);
        // With availability stored as false, the start launches the TTS data check for a result
        // with request code 1.
        ShadowActivity.IntentForResult check = shadow.getNextStartedActivityForResult();
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
        assertEquals(1, check.requestCode);
        // Only a pass result is fed back, and it must store availability as true.
        shadow.receiveResult(check.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
        assertTrue(PreferenceUtils.getBoolean("PREF_KEY_TTS_AVAILABLE", false));
    }

    @Test public void ttsCheckFailOffersInstallElseToastsAndTurnsTtsOff() {
        DeskFitActivity activity = start(false);
        ShadowActivity shadow = shadowOf(activity);
        // This test sets no TTS preference, and the start still launches the data check.
        Intent check = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, new Intent());
        // On a fail result with an installer reachable, the activity starts the install-data
        // action.
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadow.getNextStartedActivity().getAction());

        // No activity installs the data: a toast, and TTS is turned off.
        shadowOf(activity.getApplication()).checkActivities(true);
        // checkActivities(true) makes Robolectric throw for an intent that no activity resolves,
        // so this second fail result takes the fallback path.
        shadow.receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, new Intent());
        assertEquals(activity.getString(R.string.tts_problem_reinstall_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceUtils.getBoolean("PREF_KEY_TTS_AVAILABLE", true));
        assertFalse(PreferenceUtils.getBoolean("PREF_KEY_TTS_ON", true));
    }

    private static DrawerLayout openDrawer(DeskFitActivity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so it counts as open at once.
        drawer.openDrawer(GravityCompat.START, false);
        return drawer;
    }

    @Test public void backClosesOpenDrawerFirst() {
        DeskFitActivity activity = start(false);
        DrawerLayout drawer = openDrawer(activity);
        // Back with the drawer open should close the drawer without finishing the activity or
        // leaving the stream.
        activity.onBackPressed();
        // One second of looper time lets the close begin before the scroll is stepped by hand.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        drawer.computeScroll(); // the closing slide's frame step: Robolectric draws no frames
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        assertEquals(R.id.dest_action_stream, nav(activity).getCurrentDestination().getId());
    }

    @Test public void openingDrawerShowsASlogan() {
        DeskFitActivity activity = start(false);
        TextView slogan = activity.findViewById(R.id.text_nav_header_slogan);
        // Clearing the text first shows that opening the drawer sets one of the five slogans
        // itself, rather than leaving the layout's initial text.
        slogan.setText("");
        openDrawer(activity);
        assertTrue(Arrays.asList("Be better", "Be stronger", "Be healthier", "Be happier", "Live longer")
                .contains(slogan.getText().toString()));
    }
}
