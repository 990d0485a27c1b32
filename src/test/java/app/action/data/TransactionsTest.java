/*
 * Tests the Realm write transactions through ActionRepository. Each test opens a repository in
 * try-with-resources so that its Realm closes at the end. It seeds the action stream or the action
 * set with insertWithCallback, runs a transaction with realm.executeTransaction, and then checks
 * the live objects, the queries and the lists. The same getOrCreate calls are repeated within a
 * test, and the assertions expect them to return the stored stream or set each time.
 */
package app.action.data;

import static org.junit.Assert.*;

import android.os.Looper;

import app.action.model.Action;
import app.action.model.ActionStatus;
import app.action.model.Plan;
import app.data.local.ActionRecord;
import app.feature.actionstream.model.ActionEntity;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The write transactions on the store the App configures, through the repository's Realm. */
@RunWith(RobolectricTestRunner.class)
public class TransactionsTest {

    @After
    public void tearDown() {
        // Runs after every test, including failed ones, so global Koin state does not carry into
        // the next test.
        GlobalContext.INSTANCE.stop();
    }

    /**
     * Builds an action stamped with the current time and the given status ordinal, then appends it
     * to the stored stream inside insertWithCallback. The tests compare the returned object by
     * identity with what queries later return.
     */
    private static Action streamAction(ActionRepository repository, int status) {
        final Action action = new Action();
        action.setCreated(System.currentTimeMillis());
        action.setStatusOrdinal(status);
        final ActionEntity stream = repository.getOrCreateActionStream();
        repository.insertWithCallback(stream, () -> {
            stream.getActions().add(action);
            // The callback is typed for Kotlin, so this Java lambda returns Unit.INSTANCE as its
            // result.
            return kotlin.Unit.INSTANCE;
        });
        return action;
    }

    @Test
    public void changeStatusMarksTheOtherProposedActionsMissed() {
        try (ActionRepository repository = new ActionRepository()) {
            Action older = streamAction(repository, ActionStatus.PROPOSED.ordinal());
            Action done = streamAction(repository, ActionStatus.COMPLETED.ordinal());
            Action current = streamAction(repository, ActionStatus.PROPOSED.ordinal());

            // The stream holds proposed, completed and proposed actions in that order. Changing
            // status for the newest proposed one should turn only the older proposed one to MISSED
            // and leave the other two as they were.
            repository.realm.executeTransaction(new ChangeStatusTransaction(repository, current));

            assertEquals(ActionStatus.MISSED, older.getStatus());
            assertEquals(ActionStatus.COMPLETED, done.getStatus());
            assertEquals(ActionStatus.PROPOSED, current.getStatus());
            // Counts stored rows whose status field equals 2. After the transaction there is one
            // action in each of three different statuses, so at most one row can match.
            assertEquals(1, repository.realm.where(Action.class).equalTo("status", 2).count());
        }
    }

    @Test
    public void deletingAPlanById() {
        try (ActionRepository repository = new ActionRepository()) {
            final ActionRecord set = repository.getOrCreateActionSet();
            final Plan kept = new Plan();
            final Plan gone = new Plan();
            repository.insertWithCallback(set, () -> {
                set.getActions().add(kept);
                set.getActions().add(gone);
                return kotlin.Unit.INSTANCE;
            });
            // A detached copy with the same id, as a screen holds it.
            Plan shown = repository.realm.copyFromRealm(gone);
            assertNotSame(gone, shown);

            // The transaction receives the detached copy, so the delete has to find the stored
            // plan by its id rather than by object. Both the Plan row and its entry in the set's
            // list must go, which the next three checks verify.
            repository.realm.executeTransaction(new DeleteActionTransaction(shown));

            assertNull(repository.realm.where(Plan.class).equalTo("id", gone.getId()).findFirst());
            assertEquals(1, repository.realm.where(Plan.class).count());
            assertEquals(1, repository.getOrCreateActionSet().getActions().size());
            assertSame(kept, repository.getOrCreateActionSet().getActions().get(0));
            // Deleting it again changes nothing.
            repository.realm.executeTransaction(new DeleteActionTransaction(shown));
            assertEquals(1, repository.realm.where(Plan.class).count());
        }
    }

    @Test
    public void anActionAddedToTheStoredStreamIsSeenByQueries() {
        try (ActionRepository repository = new ActionRepository()) {
            // The sorted results are live and start empty. The listener records each size Realm
            // reports, which happens only when the main looper runs.
            RealmResults<Action> period = repository.getActionsSortedByCreated();
            assertTrue(period.isEmpty());
            final List<Integer> heard = new ArrayList<>();
            period.addChangeListener(new RealmChangeListener<RealmResults<Action>>() {
                @Override public void onChange(RealmResults<Action> results) {
                    heard.add(results.size());
                }
            });

            Action action = streamAction(repository, ActionStatus.PROPOSED.ordinal());
            // Idling the main looper delivers the pending change notification. Without this step,
            // heard would still be empty at the check below.
            shadowOf(Looper.getMainLooper()).idle();

            assertSame(action, repository.realm.where(Action.class).equalTo("id", action.getId()).findFirst());
            assertEquals(1, period.size());
            assertSame(action, period.get(0));
            assertTrue(heard.contains(1));
            // Another instance of the default configuration shares the store.
            try (ActionRepository other = new ActionRepository()) {
                assertEquals(1, other.realm.where(Action.class).count());
            }
        }
    }
}
