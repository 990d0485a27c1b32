package app.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import org.robolectric.RuntimeEnvironment;

import app.action.data.ActionRepository;
import app.action.model.Action;
import app.action.model.ActionStatus;
import app.action.model.Plan;
import app.data.local.ActionRecord;
import app.feature.actionstream.model.ActionEntity;
import app.prefs.PreferenceUtils;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Jobs 7 and 8: the "action_job" run as App registers it, and the alert it raises. */
@RunWith(RobolectricTestRunner.class)
public class ActionWorkerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_NOTIFICATION_URI),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        try (ActionRepository repository = new ActionRepository()) {
            ActionRecord set = repository.getOrCreateActionSet();
            ActionEntity stream = repository.getOrCreateActionStream();
            Action earlier = new Action();
            earlier.setTitle("Earlier");
            repository.insertWithCallback(set, () -> {
                set.getActions().add(plan("Stretch"));
                set.getActions().add(plan("Walk"));
                stream.getActions().add(earlier);
                return null;
            });
        }
        JobManager.instance().cancelAll();
    }

    @After
    public void tearDown() {
        GlobalContext.INSTANCE.stop();
    }

    private static Plan plan(String name) {
        Plan plan = new Plan();
        plan.setDescription(name);
        return plan;
    }

    /** Makes the job through the creator App registered and runs it as android-job does. */
    private void runJob() throws Exception {
        JobManager manager = JobManager.instance();
        Object creators = call(manager, JobManager.class, "getJobCreatorHolder");
        Job job = (Job) call(creators, creators.getClass(), "createJob", "action_job");
        call(job, Job.class, "setContext", app);
        call(job, Job.class, "setRequest", new JobRequest.Builder("action_job").startNow().build(), null);
        call(job, Job.class, "runJob");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object call(Object target, Class<?> type, String name, Object... args) throws Exception {
        for (Method method : type.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    private List<Action> stream() {
        try (ActionRepository repository = new ActionRepository()) {
            return new ArrayList<>(repository.getOrCreateActionStream().getActions());
        }
    }

    private Set<JobRequest> pending() {
        return JobManager.instance().getAllJobRequestsForTag("action_job");
    }

    private int notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    private boolean played() {
        for (ShadowMediaPlayer player : players) {
            if (player.getState() == ShadowMediaPlayer.State.STARTED) {
                return true;
            }
        }
        return false;
    }

    private boolean vibrated() {
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds() > 0;
    }

    @Test
    public void runAddsAlertsMarksMissedAndReschedules() throws Exception {
        runJob();
        List<Action> actions = stream();
        assertEquals(2, actions.size());
        boolean earlierFirst = "Earlier".equals(actions.get(0).getTitle());
        Action added = actions.get(earlierFirst ? 1 : 0);
        assertTrue(Arrays.asList("Stretch", "Walk").contains(added.getTitle()));
        assertEquals(ActionStatus.MISSED, actions.get(earlierFirst ? 0 : 1).getStatus());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(added.displayText(), shadowOf(manager).getAllNotifications().get(0).extras
                .getCharSequence(NotificationCompat.EXTRA_TITLE).toString());
        assertTrue(vibrated());
        assertTrue(played());
        JobRequest next = pending().iterator().next();
        assertEquals(TimeUnit.MINUTES.toMillis(15), next.getStartMs());
    }

    @Test
    public void streamOffDoesNothing() throws Exception {
        PreferenceUtils.putBoolean("PREF_KEY_ACTION_STREAM_ON", false);
        runJob();
        assertEquals(1, stream().size());
        assertEquals(0, notifications());
        assertTrue(pending().isEmpty());
    }

    @Test
    public void officeHoursAheadOnlySchedule() throws Exception {
        Calendar now = Calendar.getInstance();
        Assume.assumeTrue(now.get(Calendar.HOUR_OF_DAY) <= 20);
        for (String day : new String[] {"MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN"}) {
            PreferenceUtils.putBoolean("PREF_KEY_OFFICE_DAYS_" + day, true);
        }
        PreferenceUtils.putBoolean("PREF_KEY_OFFICE_HOURS_ON", true);
        PreferenceUtils.putInt("PREF_KEY_OFFICE_HOURS_START_HOUR", now.get(Calendar.HOUR_OF_DAY) + 2);
        PreferenceUtils.putInt("PREF_KEY_OFFICE_HOURS_START_MINUTE", now.get(Calendar.MINUTE));
        PreferenceUtils.putInt("PREF_KEY_OFFICE_HOURS_FINISH_HOUR", now.get(Calendar.HOUR_OF_DAY) + 3);
        runJob();
        assertEquals(1, stream().size());
        long delay = pending().iterator().next().getStartMs();
        assertTrue(delay > TimeUnit.MINUTES.toMillis(118) && delay <= TimeUnit.HOURS.toMillis(2));
    }

    @Test
    public void eachAlertPartFollowsItsPreference() throws Exception {
        PreferenceUtils.putBoolean("PREF_KEY_SOUND_ON", false);
        PreferenceUtils.putBoolean("PREF_KEY_VIBRATE_ON", false);
        PreferenceUtils.putBoolean("PREF_KEY_NOTIFICATIONS_ON", false);
        runJob();
        assertEquals(2, stream().size());
        assertFalse(played());
        assertFalse(vibrated());
        assertEquals(0, notifications());
    }
}
