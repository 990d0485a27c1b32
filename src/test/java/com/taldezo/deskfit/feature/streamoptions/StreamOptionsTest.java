/*
 * Checks the stream options screen and the office-hours delay rules. UI tests open the activity,
 * navigate to the screen and click controls, then read the stored prefs and the start delay of the
 * action_job each change schedules. Where a later click must prove it reschedules, all jobs are
 * cancelled first so pendingDelay can only see the new one. The delay tests skip the UI:
 * delayWithin stores an office window and asks a new ActionScheduler for its delay, and delayFor
 * places that window a number of hours from now.
 */
package com.taldezo.deskfit.feature.streamoptions;

import static app.prefs.PreferenceUtils.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.navigation.Navigation;
import app.feature.actionstream.ActionScheduler;
import app.main.action.util.DateUtil;
import com.evernote.android.job.JobManager;
import com.taldezo.deskfit.*;
import java.util.*;
import org.joda.time.DateTime;
import org.junit.*;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

/** The stream options screen of the app, and the office-hours delays. */
@RunWith(RobolectricTestRunner.class)
public class StreamOptionsTest {
    /**
     * Ordered Monday first, so Joda's getDayOfWeek (1 for Monday to 7 for Sunday) minus one
     * indexes today.
     */
    private static final String[] DAYS = {"MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN"};
    private static final long MINUTE = 60_000, HOUR = 60 * MINUTE;
    private DeskFitActivity activity;

    @After
    public void tearDown() {
        GlobalContext.INSTANCE.stop();
    }

    private void open() {
        putBoolean("PREF_KEY_FIRST_RUN", false);
        activity = Robolectric.buildActivity(DeskFitActivity.class).setup().get();
        navigate();
    }

    private void navigate() {
        Navigation.findNavController(activity, R.id.nav_host_fragment_desk_fit).navigate(R.id.dest_stream_options);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View click(int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /**
     * Reads the first action_job request; with none scheduled, next() throws
     * NoSuchElementException.
     */
    private static long pendingDelay() {
        return JobManager.instance().getAllJobRequestsForTag("action_job").iterator().next().getStartMs();
    }

    private static void officeDays(boolean on) {
        Arrays.stream(DAYS).forEach(day -> putBoolean("PREF_KEY_OFFICE_DAYS_" + day, on));
    }

    @Test
    public void frequencyAndDaysStoreAndReschedule() {
        open();
        click(R.id.radio_minutes_60);
        assertEquals(60L, getLong("PREF_KEY_ACTION_FREQUENCY", 0));
        // Picking 60 stores 60 and reschedules 60 × 60,000 = 3,600,000 ms out.
        assertEquals(60 * MINUTE, pendingDelay());
        click(R.id.radio_minutes_30);
        // After this clear, the job read next can only come from the Saturday click, which must
        // reuse the 30-minute frequency.
        JobManager.instance().cancelAll();
        click(R.id.check_day_sat);
        assertTrue(getBoolean("PREF_KEY_OFFICE_DAYS_SAT", false));
        assertEquals(30 * MINUTE, pendingDelay());
    }

    @Test
    public void streamSwitchStoresDisablesThePanelAndOnReschedules() {
        open();
        // The switch starts on. One click turns it off, stores false and disables the frequency
        // radios.
        assertEquals("Off", ((TextView) click(R.id.switch_action_stream)).getText().toString());
        assertFalse(getBoolean("PREF_KEY_ACTION_STREAM_ON", true));
        assertFalse(activity.findViewById(R.id.radio_minutes_15).isEnabled());
        JobManager.instance().cancelAll();
        click(R.id.switch_action_stream);
        assertTrue(getBoolean("PREF_KEY_ACTION_STREAM_ON", false));
        // No frequency is stored in this test, so the rescheduled delay is 15 minutes, 900,000 ms.
        assertEquals(15 * MINUTE, pendingDelay());
    }

    @Test
    public void officeHoursOnSchedulesDelayedAndOffStandard() {
        officeDays(false);
        open();
        click(R.id.switch_office_hours);
        assertTrue(getBoolean("PREF_KEY_OFFICE_HOURS_ON", false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_office_hours_picker_panel).getVisibility());
        long untilTomorrow = DateUtil.specificTimeTomorrow(9, 0).getTimeInMillis() - System.currentTimeMillis();
        // With every office day off, office hours on puts the job about until 9:00 tomorrow,
        // within 5 s.
        assertTrue(Math.abs(pendingDelay() - untilTomorrow) < 5000);
        click(R.id.switch_office_hours);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_office_hours_picker_panel).getVisibility());
        assertEquals(15 * MINUTE, pendingDelay());
    }

    @Test
    public void timeButtonsStoreAndRelabel() {
        putBoolean("PREF_KEY_OFFICE_HOURS_ON", true);
        open();
        assertEquals("07:45 AM", pickTime(R.id.btn_time_window_start_time, 7, 45));
        assertEquals(7, getInt("PREF_KEY_OFFICE_HOURS_START_HOUR", 0));
        // 24-hour time takes effect on the fresh screen that navigate() opens.
        putBoolean("PREF_KEY_USE_24_HOUR_TIME_FORMAT", true);
        navigate();
        assertEquals("18:30", pickTime(R.id.btn_time_window_end_time, 18, 30));
        assertEquals(18, getInt("PREF_KEY_OFFICE_HOURS_FINISH_HOUR", 0));
    }

    private String pickTime(int buttonId, int hour, int minute) {
        TextView button = (TextView) click(buttonId);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime sets the picker, and the positive button delivers that time to the screen's
        // listener.
        dialog.updateTime(hour, minute);
        dialog.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return button.getText().toString();
    }

    @Test
    public void delaysAroundTheOfficeWindow() {
        officeDays(true);
        // Window opening in 2 h: at 10:20 it runs 12:20 to 13:20, so the delay is about 2 h.
        assertAbout(2 * HOUR, delayFor(2, 3));
        // Window that closed 2 h ago: at 10:20 it ran 07:20 to 08:20, so the next opening is 07:20
        // tomorrow, 21 h away.
        assertAbout(21 * HOUR, delayFor(-3, -2));
        assertEquals(0, delayWithin(0, 0, 23, 59));
        assertEquals(0, delayFor(2, 1)); // across midnight, now in its part after midnight
        // Turning today off pushes the start past midnight; the expected delay is the time to
        // midnight plus one minute.
        putBoolean("PREF_KEY_OFFICE_DAYS_" + DAYS[new DateTime().getDayOfWeek() - 1], false);
        long untilMidnight = DateUtil.specificTimeTomorrow(0, 0).getTimeInMillis() - System.currentTimeMillis();
        assertAbout(untilMidnight + MINUTE, delayWithin(0, 0, 23, 59));
    }

    /** Office window from now+start to now+end hours. */
    private static long delayFor(int start, int end) {
        Calendar now = Calendar.getInstance();
        // Adding 24 before % 24 keeps the hour in 0..23 for negative offsets: at 01:xx, an offset
        // of -3 gives (1 - 3 + 24) % 24 = 22. Both ends keep the current minute.
        return delayWithin((now.get(Calendar.HOUR_OF_DAY) + start + 24) % 24, now.get(Calendar.MINUTE),
                (now.get(Calendar.HOUR_OF_DAY) + end + 24) % 24, now.get(Calendar.MINUTE));
    }

    private static long delayWithin(int startHour, int startMinute, int finishHour, int finishMinute) {
        putInt("PREF_KEY_OFFICE_HOURS_START_HOUR", startHour);
        putInt("PREF_KEY_OFFICE_HOURS_START_MINUTE", startMinute);
        putInt("PREF_KEY_OFFICE_HOURS_FINISH_HOUR", finishHour);
        putInt("PREF_KEY_OFFICE_HOURS_FINISH_MINUTE", finishMinute);
        return new ActionScheduler(RuntimeEnvironment.getApplication()).calculateActionDelayMillis();
    }

    private static void assertAbout(long expected, long delay) {
        // The window starts on a whole minute, so seconds already gone shrink the delay by up to
        // 60 s. The extra second covers time spent between computing the two values.
        assertTrue("delay " + delay, delay <= expected && delay > expected - MINUTE - 1000);
    }
}
