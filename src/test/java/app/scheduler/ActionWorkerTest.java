/*
 * Runs the job registered under the "action_job" tag the way android-job would, then checks what
 * it did: the stream of actions, the notification, vibration, sound, speech and the next scheduled
 * request. setUp sets nonzero ring and notification volumes, registers media info for the default
 * notification sound and records every MediaPlayer created. It also seeds two plans and one
 * earlier action, then cancels any pending job requests. Each test changes preferences, calls
 * runJob, and reads state back through fresh repositories and the platform's Robolectric shadows.
 */
package app.scheduler;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.media.AudioManager;
import android.os.*;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import androidx.core.app.NotificationCompat;
import app.action.data.ActionRepository;
import app.action.model.*;
import app.data.local.ActionRecord;
import app.feature.actionstream.model.ActionEntity;
import app.speech.TextSpeaker;
import static app.prefs.PreferenceUtils.*;
import com.evernote.android.job.*;
import java.lang.reflect.Method;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.*;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

/** The "action_job" run as App registers it, and the alert it raises. */
@RunWith(RobolectricTestRunner.class)
public class ActionWorkerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the shadow of every MediaPlayer created during a test, filled by the create listener
     * in setUp and scanned by played().
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * Maps each seeded plan's description to its id, so a test can tell which plan an added action
     * came from.
     */
    private final Map<String, String> planIds = new HashMap<>();

    @Before
    public void setUp() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 5, 0);
        // Registers a 1000 ms duration for the default notification sound. Robolectric's shadow
        // player cannot prepare a data source it has no media info for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_NOTIFICATION_URI),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // The seed is written in one insertWithCallback: two plans in the set and one action
        // titled Earlier in the stream. The repository is closed before the job runs.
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
        // android-job's manager persists across tests, so cancelling here means pending() sees
        // only what this test's run scheduled.
        JobManager.instance().cancelAll();
    }

    @After
    public void tearDown() {
        GlobalContext.INSTANCE.stop();
    }

    /**
     * Creates an unmanaged plan and records its id, which already exists before the plan is
     * stored.
     */
    private Plan plan(String name) {
        Plan plan = new Plan();
        plan.setDescription(name);
        planIds.put(name, plan.getId());
        return plan;
    }

    /** Makes the job through App's creator and runs it as android-job does. */
    private void runJob() throws Exception {
        // The creator holder, the Job setters and runJob are not public, so each is reached by
        // reflection through call.
        Object creators = call(JobManager.instance(), JobManager.class, "getJobCreatorHolder");
        Job job = (Job) call(creators, creators.getClass(), "createJob", "action_job");
        call(job, Job.class, "setContext", app);
        call(job, Job.class, "setRequest", new JobRequest.Builder("action_job").startNow().build(), null);
        call(job, Job.class, "runJob");
        // Idling the main looper lets any work the job posted there run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the first method declared on exactly this class, not on its superclasses, that matches
     * the name and argument count. It makes that method accessible and invokes it. Overloads with
     * the same count are not told apart, and a missing method makes get() throw
     * NoSuchElementException.
     */
    private static Object call(Object target, Class<?> type, String name, Object... args) throws Exception {
        Method method = Arrays.stream(type.getDeclaredMethods())
                .filter(m -> m.getName().equals(name) && m.getParameterCount() == args.length).findFirst().get();
        method.setAccessible(true);
        return method.invoke(target, args);
    }

    private List<Action> stream() {
        try (ActionRepository repository = new ActionRepository()) {
            // Copies the stream's actions into an ArrayList while the repository is open. Callers
            // do not rely on their order.
            return new ArrayList<>(repository.getOrCreateActionStream().getActions());
        }
    }

    private JobRequest pending() {
        // Returns the first request pending under the tag, or null when nothing is scheduled.
        return JobManager.instance().getAllJobRequestsForTag("action_job").stream().findFirst().orElse(null);
    }

    private NotificationManager notifications() {
        return app.getSystemService(NotificationManager.class);
    }

    private boolean played() {
        return players.stream().anyMatch(p -> p.getState() == ShadowMediaPlayer.State.STARTED);
    }

    private boolean vibrated() {
        // The vibrator shadow reports the length of the last vibration, and any positive value
        // counts as vibrating.
        return shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds() > 0;
    }

    @Test
    public void runAddsAlertsMarksMissedAndReschedules() throws Exception {
        runJob();
        List<Action> actions = stream();
        // The test does not fix the order of the two stream entries, so the new action is
        // whichever one is not titled Earlier.
        boolean earlierFirst = "Earlier".equals(actions.get(0).getTitle());
        Action added = actions.get(earlierFirst ? 1 : 0);
        assertTrue(added.getTitle().matches("Stretch|Walk"));
        // The added action's title is a seeded plan's description, and its option id must be that
        // plan's id.
        assertEquals(planIds.get(added.getTitle()), added.getActionOptionId());
        // The action already in the stream from setUp is marked MISSED by the run.
        assertEquals(ActionStatus.MISSED, actions.get(earlierFirst ? 0 : 1).getStatus());
        assertEquals(added.displayText(), shadowOf(notifications()).getAllNotifications().get(0).extras
                .getCharSequence(NotificationCompat.EXTRA_TITLE).toString());
        assertTrue(vibrated());
        assertTrue(played());
        // With default preferences, the next request is due 15 minutes after the run.
        assertEquals(TimeUnit.MINUTES.toMillis(15), pending().getStartMs());
    }

    @Test
    public void streamOffDoesNothing() throws Exception {
        putBoolean("PREF_KEY_ACTION_STREAM_ON", false);
        runJob();
        // Only the seeded action remains and no request is pending, so with the stream off the run
        // neither adds an action nor reschedules.
        assertEquals(1, stream().size());
        assertEquals(0, shadowOf(notifications()).size());
        assertEquals(null, pending());
    }

    @Test
    public void officeHoursAheadOnlySchedule() throws Exception {
        // The office window starts two hours from now and ends an hour after that, and weekend
        // days are enabled so the test holds on any day. Hours wrap with % 24: at 23:40 the window
        // becomes 01:40 to 02:00, since the finish minute keeps its stored value.
        Calendar now = Calendar.getInstance();
        putBoolean("PREF_KEY_OFFICE_DAYS_SAT", true);
        putBoolean("PREF_KEY_OFFICE_DAYS_SUN", true);
        putBoolean("PREF_KEY_OFFICE_HOURS_ON", true);
        putInt("PREF_KEY_OFFICE_HOURS_START_HOUR", (now.get(Calendar.HOUR_OF_DAY) + 2) % 24);
        putInt("PREF_KEY_OFFICE_HOURS_START_MINUTE", now.get(Calendar.MINUTE));
        putInt("PREF_KEY_OFFICE_HOURS_FINISH_HOUR", (now.get(Calendar.HOUR_OF_DAY) + 3) % 24);
        runJob();
        // Outside office hours no action is added.
        assertEquals(1, stream().size());
        long delay = pending().getStartMs();
        // The start minute equals the current minute, so the wait is two hours minus the seconds
        // already gone. That is at most 120 minutes and more than 118 minutes.
        assertTrue(delay > TimeUnit.MINUTES.toMillis(118) && delay <= TimeUnit.HOURS.toMillis(2));
    }

    @Test
    public void eachAlertPartFollowsItsPreference() throws Exception {
        putBoolean("PREF_KEY_SOUND_ON", false);
        putBoolean("PREF_KEY_VIBRATE_ON", false);
        putBoolean("PREF_KEY_NOTIFICATIONS_ON", false);
        runJob();
        // Two entries remain, so with all three alert parts off the action is still added.
        assertEquals(2, stream().size());
        assertFalse(played());
        assertFalse(vibrated());
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void silentSoundPlaysNothingButTheRestAlerts() throws Exception {
        // With the sound preference stored as empty, the run starts no player, while vibration and
        // the notification still happen.
        getSharedPreferences().edit().putString("PREF_KEY_CURRENT_NOTIFICATION_SOUND", "").commit();
        runJob();
        assertEquals(2, stream().size());
        assertFalse(played());
        assertTrue(vibrated());
        assertEquals(1, shadowOf(notifications()).size());
    }

    @Test
    public void duringCallNoActionButNextRunScheduled() throws Exception {
        // With a call in progress, the run adds no action and raises no notification, but it still
        // schedules the next run 15 minutes out.
        app.getSystemService(AudioManager.class).setMode(AudioManager.MODE_IN_CALL);
        runJob();
        assertEquals(1, stream().size());
        assertEquals(0, shadowOf(notifications()).size());
        assertEquals(TimeUnit.MINUTES.toMillis(15), pending().getStartMs());
    }

    @Test
    public void speechWaitsUntilTtsIsReady() throws Exception {
        putBoolean("PREF_KEY_SPEECH_ON", true);
        putBoolean("PREF_KEY_TTS_ON", true);
        putBoolean("PREF_KEY_TTS_AVAILABLE", true);
        runJob();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The TextToSpeech shadow's init listener is the alert's speaker, so this test can drive
        // its readiness by hand.
        TextSpeaker speaker = (TextSpeaker) tts.getOnInitListener();
        idleUntil(speaker.readySubject::hasObservers); // the alert's speech now waits for ready
        assertNull(tts.getLastSpokenText());
        // Reporting SUCCESS releases the speech that was waiting on the ready subject.
        speaker.onInit(TextToSpeech.SUCCESS);
        idleUntil(() -> tts.getLastSpokenText() != null);
        assertTrue(tts.getLastSpokenText().startsWith("The time is now: "));
        idleUntil(tts::isShutdown); // the speaker, as the engine's utterance listener, shuts it down
    }

    /** The alert hands speech to RxJava threads and back to the main looper. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times with a 10 ms sleep, about five seconds in all. Each pass idles the
        // main looper so results posted back from other threads are delivered, and the final
        // assert fails if the condition never became true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
