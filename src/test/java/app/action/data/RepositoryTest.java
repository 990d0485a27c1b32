/*
 * Tests the repository and task behaviour the stream relies on. The tests cover period start times
 * for each period code, filtering the stream by the stored period, the status cycle of an action
 * and storing a plan added through the view model. Each repository is opened in try-with-resources
 * so it is closed when its block ends. Koin's global context is stopped after every test.
 */
package app.action.data;

import static org.junit.Assert.*;

import app.action.ActionViewModel;
import app.action.AddActionToSetTask;
import app.action.CycleActionStatusTask;
import app.action.model.Action;
import app.action.model.ActionStatus;
import app.action.model.Plan;
import app.feature.actionstream.model.ActionEntity;
import app.prefs.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the stream and the action set rest on: period bounds, status cycle, adding a plan. */
@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {

    @After
    public void tearDown() {
        // Stops Koin's global context so that nothing started in one test remains for the next
        // test.
        GlobalContext.INSTANCE.stop();
    }

    @Test
    public void periodStartForEachPeriod() {
        DateTime today = LocalDate.now().toDateTimeAtStartOfDay();
        try (ActionRepository repository = new ActionRepository()) {
            // Period codes as checked here: 0 starts at today's midnight, 1 at yesterday's
            // midnight, 2 at Monday midnight of this week, 3 at the first of the month, 4 at
            // January 1, and 5 returns 0, meaning no lower bound.
            assertEquals(today.getMillis(), repository.getPeriodStart(0));
            assertEquals(today.minusDays(1).getMillis(), repository.getPeriodStart(1));
            DateTime week = new DateTime(repository.getPeriodStart(2));
            assertEquals(DateTimeConstants.MONDAY, week.getDayOfWeek());
            assertEquals(0, week.getMillisOfDay());
            // The week start is not after today and is less than 7 days before it; on a Monday it
            // equals today.
            assertTrue(!week.isAfter(today) && week.isAfter(today.minusDays(7)));
            DateTime month = new DateTime(repository.getPeriodStart(3));
            assertEquals(today.withDayOfMonth(1), month);
            DateTime year = new DateTime(repository.getPeriodStart(4));
            assertEquals(1, year.getDayOfYear());
            assertEquals(today.getYear(), year.getYear());
            assertEquals(0, year.getMillisOfDay());
            assertEquals(0L, repository.getPeriodStart(5));
        }
    }

    @Test
    public void yesterdayEndsAtTheStartOfToday() {
        DateTime today = LocalDate.now().toDateTimeAtStartOfDay();
        try (ActionRepository repository = new ActionRepository()) {
            ActionEntity stream = repository.getOrCreateActionStream();
            repository.insertWithCallback(stream, () -> {
                // One minute after today's midnight, so it lies inside today and outside
                // yesterday.
                stream.getActions().add(action("today", today.plusMinutes(1)));
                // Noon yesterday falls inside period 1; two days back falls outside it.
                stream.getActions().add(action("yesterday", today.minusHours(12)));
                stream.getActions().add(action("older", today.minusDays(2)));
                return null;
            });
            PreferenceUtils.putInt("PREF_KEY_CURRENT_ACTION_STREAM_PERIOD", 1);
            // Yesterday ends at today's midnight, so the action one minute into today is excluded.
            assertEquals(Arrays.asList("yesterday"), titles(repository.queryActions()));
            PreferenceUtils.putInt("PREF_KEY_CURRENT_ACTION_STREAM_PERIOD", 5);
            // Period 5 has no lower bound, so all three actions come back, in the order they were
            // added.
            assertEquals(Arrays.asList("today", "yesterday", "older"), titles(repository.queryActions()));
        }
    }

    @Test
    public void statusCyclesAndNeverReturnsToProposed() {
        Action action = new Action();
        assertEquals(ActionStatus.PROPOSED, action.getStatus());
        CycleActionStatusTask task = new CycleActionStatusTask(null, action);
        List<ActionStatus> seen = new ArrayList<>();
        // Five steps starting from PROPOSED give COMPLETED, MISSED, SKIPPED, then COMPLETED and
        // MISSED again, so PROPOSED is never reached after the first step.
        for (int i = 0; i < 5; i++) {
            task.invoke();
            seen.add(action.getStatus());
        }
        assertEquals(Arrays.asList(ActionStatus.COMPLETED, ActionStatus.MISSED, ActionStatus.SKIPPED,
                ActionStatus.COMPLETED, ActionStatus.MISSED), seen);
    }

    @Test
    public void addedPlanIsStoredInTheActionSet() {
        ActionViewModel viewModel = new ActionViewModel(RuntimeEnvironment.getApplication());
        Plan plan = new Plan();
        plan.setDescription("Stretch");
        viewModel.repository.updateActionSet(viewModel.getActionSetId(), new AddActionToSetTask(viewModel, plan));
        // A second repository reads the stored set, showing the plan was saved and not just held
        // by the view model.
        try (ActionRepository repository = new ActionRepository()) {
            assertEquals("Stretch", repository.getActionOptions().get(0).getDescription());
        }
        viewModel.repository.close();
    }

    private static Action action(String title, DateTime created) {
        Action action = new Action();
        action.setTitle(title);
        action.setCreated(created.getMillis());
        return action;
    }

    private static List<String> titles(List<Action> actions) {
        List<String> titles = new ArrayList<>();
        for (Action action : actions) {
            titles.add(action.getTitle());
        }
        return titles;
    }
}
