package app.feature.actionstream;

import android.content.Context;
import android.util.Log;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.taldezo.deskfit.feature.settings.SettingsFragment;

import app.main.action.util.DateUtil;
import app.scheduler.Messages;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTime;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

import app.prefs.PreferenceUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Centralizes the business logic for scheduling delayed and recurring
 * actions.
 */
public final class ActionScheduler implements KoinComponent {
    /**
     * Office hours as read from prefs once at construction; later pref changes need a new
     * scheduler to take effect.
     */
    public final int officeStartHour;
    public final int officeStartMinute;
    public final int officeFinishHour;
    public final int officeFinishMinute;

    /**
     * Both bounds are absolute timestamps of the window current at construction, so a scheduler
     * kept past midnight compares against yesterday's window.
     */
    public long startTimeMillis;
    public long finishTimeMillis = 0;

    public final Lazy<Placeholder> dependency;

    public final Context context;

    /**
     * Constructor. Initializes time of day variable for start and finish time
     * which are saved as prefs.
     *
     * @param context The <code>CONTEXT</code>
     */
    public ActionScheduler(Context context) {
        this.context = context;
        // The dependency is resolved lazily without synchronization, so first access from two
        // threads may resolve it twice.
        this.dependency = LazyKt.lazy(LazyThreadSafetyMode.NONE,
                new ActionSchedulerInitializer(this, null, null));

        // Defaults give a 9:00 to 17:00 day when the prefs are unset.
        this.officeStartHour = PreferenceUtils.getInt("PREF_KEY_OFFICE_HOURS_START_HOUR", 9);
        this.officeStartMinute = PreferenceUtils.getInt("PREF_KEY_OFFICE_HOURS_START_MINUTE", 0);
        this.officeFinishHour = PreferenceUtils.getInt("PREF_KEY_OFFICE_HOURS_FINISH_HOUR", 17);
        this.officeFinishMinute = PreferenceUtils.getInt("PREF_KEY_OFFICE_HOURS_FINISH_MINUTE", 0);

        // Start/finish at 9am/5pm by default
        Calendar start = DateUtil.specificTimeToday(officeStartHour, officeStartMinute);
        Intrinsics.checkNotNullExpressionValue(start, "DateUtil.specificTimeToday(startHour, startMinute)");
        this.startTimeMillis = start.getTimeInMillis();

        Calendar finish = DateUtil.specificTimeToday(officeFinishHour, officeFinishMinute);
        Intrinsics.checkNotNullExpressionValue(finish, "DateUtil.specificTimeTod\u2026finishHour, finishMinute)");

        Calendar finishTime;
        // In case the work day crosses over to the next day
        if (this.startTimeMillis > finish.getTimeInMillis()) {
            finishTime = DateUtil.specificTimeTomorrow(officeFinishHour, officeFinishMinute);
            Intrinsics.checkNotNullExpressionValue(finishTime, "DateUtil.specificTimeTom\u2026finishHour, finishMinute)");
            // After midnight and before today's finish, the window began yesterday
            if (new Date().getTime() < finish.getTimeInMillis()) {
                start.add(Calendar.DATE, -1);
                this.startTimeMillis = start.getTimeInMillis();
                finishTime = finish;
            }
        } else {
            finishTime = DateUtil.specificTimeToday(officeFinishHour, officeFinishMinute);
            Intrinsics.checkNotNullExpressionValue(finishTime, "DateUtil.specificTimeTod\u2026finishHour, finishMinute)");
        }
        this.finishTimeMillis = finishTime.getTimeInMillis();
    }

    public final long timeUntilNextStart() {
        // Always measured to tomorrow's start, so calling this before today's start skips today's
        // window.
        Calendar date = DateUtil.specificTimeTomorrow(officeStartHour, officeStartMinute);
        Intrinsics.checkNotNullExpressionValue(date, "DateUtil.specificTimeTom\u2026w(startHour, startMinute)");
        return date.getTimeInMillis() - new Date().getTime();
    }

    public final boolean isAfterOfficeHours() {
        Date now = new Date();
        return now.getTime() > this.finishTimeMillis;
    }

    public final boolean isBeforeOfficeHours() {
        Date now = new Date();
        return now.getTime() < this.startTimeMillis;
    }

    public final boolean isNonOfficeDay(DateTime dateTime) {
        // Returns the ISO day of week, 1 for Monday through 7 for Sunday, matching the cases
        // below.
        int dayOfWeek = dateTime.getDayOfWeek();
        // Stays false for any value outside 1 to 7, which counts as a non-office day.
        boolean isOfficeDay = false;
        switch (dayOfWeek) {
            // Monday
            case 1:
                // Weekdays default to office days and weekends default to off.
                isOfficeDay = PreferenceUtils.getBoolean("PREF_KEY_OFFICE_DAYS_MON", true);
                break;
            // Tuesday
            case 2:
                isOfficeDay = PreferenceUtils.getBoolean("PREF_KEY_OFFICE_DAYS_TUE", true);
                break;
            // Wednesday
            case 3:
                isOfficeDay = PreferenceUtils.getBoolean("PREF_KEY_OFFICE_DAYS_WED", true);
                break;
            // Thursday
            case 4:
                isOfficeDay = PreferenceUtils.getBoolean("PREF_KEY_OFFICE_DAYS_THU", true);
                break;
            // Friday
            case 5:
                isOfficeDay = PreferenceUtils.getBoolean("PREF_KEY_OFFICE_DAYS_FRI", true);
                break;
            // Saturday
            case 6:
                isOfficeDay = PreferenceUtils.getBoolean("PREF_KEY_OFFICE_DAYS_SAT", false);
                break;
            // Sunday
            case 7:
                isOfficeDay = PreferenceUtils.getBoolean("PREF_KEY_OFFICE_DAYS_SUN", false);
                break;
        }
        return !isOfficeDay;
    }

    /**
     * Schedules the next action for the start of the next office hours when
     * today is not an office day or office hours are over, or for the start
     * of today's office hours when they have not begun yet. Does nothing
     * during office hours.
     */
    public final void scheduleDelayedActions() {
        Log.d("PFA", "scheduleDelayedActions()");
        long delay;
        DateTime now = new DateTime();
        Intrinsics.checkNotNullExpressionValue(now, "DateTime.now()");

        // Non-office days are checked first, so a day off before office hours still waits until
        // tomorrow's start.
        if (isNonOfficeDay(now) || isAfterOfficeHours()) {
            delay = timeUntilNextStart();
        } else if (isBeforeOfficeHours()) {
            // Example: start 9:00 and now 8:30 gives a delay of 1,800,000 ms.
            delay = startTimeMillis - new Date().getTime();
        } else {
            // From 9am to 5pm (if startHour and startMinute are 9 and 0)
            // or whatever user selects
            return;
        }
        // Mask 2 forces milliseconds, which is the unit both delays above are in.
        scheduleDelayedAction(this, delay, null, 2);
    }

    /**
     * Logs and schedules a one-off action after the given delay.
     *
     * @param delay    Delay in which the next Action should be
     *                 fired.
     * @param timeUnit The [TimeUnit] of the delay; bit 2 of the mask
     *                 selects milliseconds instead.
     */
    public static void scheduleDelayedAction(
            final ActionScheduler toWhat,
            long delay, TimeUnit timeUnit, int toWhich) {
        // When bit 2 is set the passed unit is ignored, so callers may pass null for it.
        if ((toWhich & 2) != 0) {
            timeUnit = TimeUnit.MILLISECONDS;
        }
        if (toWhat == null) {
            // A null scheduler fails with a NullPointerException from throwing null.
            throw null;
        }
        Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
        final String message = "Scheduling delayed Action."
                           + " delay : " + delay
                           + ". timeUnit : " + timeUnit.name() + '.';
        Log.d("PFA", message);
        // The same message is passed on with the context besides being logged.
        Messages.showMessage(message, toWhat.context);
        // Mask 4 makes this one-off action request a repeating flag of true.
        scheduleJob(toWhat, delay, timeUnit, false, 4);
    }

    /**
     * Convert the delay to ms and schedule an exact job.
     *
     * @param delay     Delay until next action
     * @param unit      The time unit of the delay
     * @param repeating Flag passed to the job request; bit 4 of the mask
     *                  forces it to true.
     */
    public static void scheduleJob(
            ActionScheduler scheduler, long delay,
            TimeUnit unit, boolean repeating, int boolValue) {
        // Bit 4 overrides the passed flag, so every caller in this class ends up with true.
        if ((boolValue & 4) != 0) {
            repeating = true;
        }
        // Units not listed below, such as MICROSECONDS, keep the raw value and are read as
        // milliseconds.
        long delayMs = delay;
        if (scheduler == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(unit, "timeUnit");

        switch (unit) {
            case MILLISECONDS:
                delayMs = delay;
                break;
            case SECONDS:
                delayMs = TimeUnit.SECONDS.toMillis(delay);
                break;
            case MINUTES:
                delayMs = TimeUnit.MINUTES.toMillis(delay);
                break;
            case HOURS:
                delayMs = TimeUnit.HOURS.toMillis(delay);
                break;
            case DAYS:
                delayMs = TimeUnit.DAYS.toMillis(delay);
                break;
        }

        // Resolving the dependency first makes scheduling fail if it cannot be provided.
        Placeholder placeholder = scheduler.dependency.getValue();
        if (placeholder == null) {
            throw null;
        }

        JobRequest.Builder builder = new JobRequest.Builder("action_job");
        // Marks the request as an exact job.
        builder.setExact(delayMs);
        builder.setUpdateCurrent(repeating);
        JobRequest worker = builder.build();
        worker.schedule();
    }

    /**
     * Schedule standard play action one time in future.
     */
    public final void scheduleStandardAction() {
        Log.d("PFA", "scheduleStandardAction() running in "
                + PreferenceUtils.getLong("PREF_KEY_ACTION_FREQUENCY", 15L) + " minutes.");
        // The log reads the frequency pref with a default of 15, but the delay comes from the
        // settings screen, so the two can differ.
        scheduleJob(this, SettingsFragment.getActionFrequency(),
                TimeUnit.MINUTES, false, 4);
    }

    public final void cancelActions() {
        if (this.dependency.getValue() == null) {
            throw null;
        }
        // Cancels every job held by the job manager, not only "action_job"
        // jobs.
        JobManager.instance().cancelAll();
    }

    /**
     * Milliseconds until the next office window opens: zero inside today's window, the time to
     * today's start before it, and the time to tomorrow's start after it or on a non-office day.
     */
    public final long calculateActionDelayMillis() {
        if (isNonOfficeDay(new DateTime()) || isAfterOfficeHours()) {
            return timeUntilNextStart();
        } else if (isBeforeOfficeHours()) {
            return startTimeMillis - new Date().getTime();
        }
        return 0;
    }

    /** Schedules a one-off action after the given delay in milliseconds. */
    public final void scheduleDelayedAction(long delay) {
        scheduleDelayedAction(this, delay, null, 2);
    }

    /** Schedules the job after the given delay. */
    public final void scheduleJob(long delay, TimeUnit unit) {
        scheduleJob(this, delay, unit, false, 4);
    }

    @Override
    public Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
