package com.taldezo.deskfit.feature.streamoptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;

import androidx.navigation.Navigation;
import org.robolectric.RuntimeEnvironment;

import app.feature.actionstream.ActionScheduler;
import app.main.action.util.DateUtil;
import app.prefs.PreferenceUtils;

import com.evernote.android.job.JobManager;
import com.taldezo.deskfit.DeskFitActivity;
import com.taldezo.deskfit.R;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 6: the stream options screen of the joined app, and the office-hours delays. */
@RunWith(RobolectricTestRunner.class)
public class StreamOptionsTest {
    private static final String[] DAYS = {"MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN"};
    private DeskFitActivity activity;
    private View view;

    @After
    public void tearDown() {
        GlobalContext.INSTANCE.stop();
    }

    private void open() {
        PreferenceUtils.putBoolean("PREF_KEY_FIRST_RUN", false);
        activity = Robolectric.buildActivity(DeskFitActivity.class).setup().get();
        navigate();
    }

    private void navigate() {
        Navigation.findNavController(activity, R.id.nav_host_fragment_desk_fit).navigate(R.id.dest_stream_options);
        idle();
        view = activity.findViewById(R.id.layout_active_stream_options_panel).getRootView();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        view.findViewById(id).performClick();
        idle();
    }

    /** The delay of android-job's one pending "action_job" request. */
    private static long pendingDelay() {
        return JobManager.instance().getAllJobRequestsForTag("action_job").iterator().next().getStartMs();
    }

    private static void officeDays(boolean on) {
        for (String day : DAYS) {
            PreferenceUtils.putBoolean("PREF_KEY_OFFICE_DAYS_" + day, on);
        }
    }

    @Test
    public void frequencyAndDaysStoreAndReschedule() {
        open();
        click(R.id.radio_minutes_60);
        assertEquals(60L, PreferenceUtils.getLong("PREF_KEY_ACTION_FREQUENCY", 0));
        assertEquals(TimeUnit.MINUTES.toMillis(60), pendingDelay());
        click(R.id.radio_minutes_30);
        assertEquals(30L, PreferenceUtils.getLong("PREF_KEY_ACTION_FREQUENCY", 0));
        JobManager.instance().cancelAll();
        click(R.id.check_day_sat);
        assertTrue(PreferenceUtils.getBoolean("PREF_KEY_OFFICE_DAYS_SAT", false));
        assertEquals(TimeUnit.MINUTES.toMillis(30), pendingDelay());
    }

    @Test
    public void streamSwitchStoresAndDisablesThePanel() {
        open();
        click(R.id.switch_action_stream);
        assertFalse(PreferenceUtils.getBoolean("PREF_KEY_ACTION_STREAM_ON", true));
        assertEquals("Off", ((Switch) view.findViewById(R.id.switch_action_stream)).getText().toString());
        assertFalse(view.findViewById(R.id.radio_minutes_15).isEnabled());
    }

    @Test
    public void officeHoursOnSchedulesDelayedAndOffStandard() {
        officeDays(false);
        open();
        click(R.id.switch_office_hours);
        assertTrue(PreferenceUtils.getBoolean("PREF_KEY_OFFICE_HOURS_ON", false));
        assertEquals(View.VISIBLE, view.findViewById(R.id.layout_office_hours_picker_panel).getVisibility());
        long untilTomorrow = DateUtil.specificTimeTomorrow(9, 0).getTimeInMillis() - System.currentTimeMillis();
        assertTrue(Math.abs(pendingDelay() - untilTomorrow) < 5000);
        click(R.id.switch_office_hours);
        assertFalse(PreferenceUtils.getBoolean("PREF_KEY_OFFICE_HOURS_ON", true));
        assertEquals(View.GONE, view.findViewById(R.id.layout_office_hours_picker_panel).getVisibility());
        assertEquals(TimeUnit.MINUTES.toMillis(15), pendingDelay());
    }

    @Test
    public void timeButtonsStoreAndRelabel() {
        PreferenceUtils.putBoolean("PREF_KEY_OFFICE_HOURS_ON", true);
        open();
        pickTime(R.id.btn_time_window_start_time, 7, 45);
        assertEquals(7, PreferenceUtils.getInt("PREF_KEY_OFFICE_HOURS_START_HOUR", 0));
        assertEquals(45, PreferenceUtils.getInt("PREF_KEY_OFFICE_HOURS_START_MINUTE", 0));
        assertEquals("07:45 AM", ((Button) view.findViewById(R.id.btn_time_window_start_time)).getText().toString());
        PreferenceUtils.putBoolean("PREF_KEY_USE_24_HOUR_TIME_FORMAT", true);
        navigate();
        pickTime(R.id.btn_time_window_end_time, 18, 30);
        assertEquals(18, PreferenceUtils.getInt("PREF_KEY_OFFICE_HOURS_FINISH_HOUR", 0));
        assertEquals(30, PreferenceUtils.getInt("PREF_KEY_OFFICE_HOURS_FINISH_MINUTE", 0));
        assertEquals("18:30", ((Button) view.findViewById(R.id.btn_time_window_end_time)).getText().toString());
    }

    private void pickTime(int buttonId, int hour, int minute) {
        click(buttonId);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Office window from now+startOffset to now+endOffset hours, every day an office day. */
    private static long delayFor(int startOffset, int endOffset) {
        Calendar now = Calendar.getInstance();
        PreferenceUtils.putInt("PREF_KEY_OFFICE_HOURS_START_HOUR", now.get(Calendar.HOUR_OF_DAY) + startOffset);
        PreferenceUtils.putInt("PREF_KEY_OFFICE_HOURS_START_MINUTE", now.get(Calendar.MINUTE));
        PreferenceUtils.putInt("PREF_KEY_OFFICE_HOURS_FINISH_HOUR", now.get(Calendar.HOUR_OF_DAY) + endOffset);
        PreferenceUtils.putInt("PREF_KEY_OFFICE_HOURS_FINISH_MINUTE", now.get(Calendar.MINUTE));
        return new ActionScheduler(RuntimeEnvironment.getApplication()).calculateActionDelayMillis();
    }

    private static void assertAbout(long expectedMillis, long delay) {
        assertTrue("delay " + delay, delay <= expectedMillis && delay > expectedMillis - 61_000);
    }

    @Test
    public void delaysAroundTheOfficeWindow() {
        Assume.assumeTrue(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 3
                && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) <= 20);
        officeDays(true);
        assertAbout(TimeUnit.HOURS.toMillis(2), delayFor(2, 3));
        assertEquals(0, delayFor(-1, 1));
        assertAbout(TimeUnit.HOURS.toMillis(21), delayFor(-3, -2));
        PreferenceUtils.putBoolean("PREF_KEY_OFFICE_DAYS_" + DAYS[new DateTime().getDayOfWeek() - 1], false);
        assertAbout(TimeUnit.HOURS.toMillis(23), delayFor(-1, 1));
    }
}
