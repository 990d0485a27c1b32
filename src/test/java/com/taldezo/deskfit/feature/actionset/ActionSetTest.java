/*
 * Opens the action set screen by starting the main activity past first run and navigating to it,
 * then drives the screen through its views. Tests type a description and click add, click a row's
 * delete or play button, and check the stored plans through the fragment's view model and the
 * actions in the default Realm. add, row and stored all use the fragment captured by open, so open
 * must run first in every test. Each step idles the main looper so clicks and list updates are
 * applied before anything is read back.
 */
package com.taldezo.deskfit.feature.actionset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.action.ActionViewModel;
import app.action.databinding.ActionSetBinding;
import app.action.databinding.TextInputBinding;
import app.action.model.Action;
import app.action.model.Plan;
import app.prefs.PreferenceUtils;

import com.taldezo.deskfit.DeskFitActivity;
import com.taldezo.deskfit.R;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The action set screen, opened through the app's nav controller. */
@RunWith(RobolectricTestRunner.class)
public class ActionSetTest {
    /**
     * Set by open and null until then.
     */
    private ActionSetFragment fragment;

    @After
    public void tearDown() {
        GlobalContext.INSTANCE.stop();
    }

    private void open() {
        // Clearing first run makes the start land on the action stream rather than onboarding
        // before navigating here.
        PreferenceUtils.putBoolean("PREF_KEY_FIRST_RUN", false);
        DeskFitActivity activity = Robolectric.buildActivity(DeskFitActivity.class).setup().get();
        Navigation.findNavController(activity, R.id.nav_host_fragment_desk_fit).navigate(R.id.dest_action_set);
        idle();
        // The visible screen is the nav host's primary navigation fragment, found through the
        // host's child fragment manager.
        fragment = (ActionSetFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_desk_fit)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types into the description field and clicks the add button. An empty description is refused
     * with a toast, as one test checks.
     */
    private void add(String description) {
        ((EditText) fragment.requireView().findViewById(R.id.input_action_description)).setText(description);
        fragment.requireView().findViewById(R.id.fab_action_set).performClick();
        idle();
    }

    private List<Plan> stored() {
        // Copies the current set's plans out of the view model, so a later add or delete does not
        // change the list a test already holds.
        return new ArrayList<>(fragment.getViewModel().currentActionSet().getActionOptions());
    }

    private List<String> storedNames() {
        List<String> names = new ArrayList<>();
        for (Plan plan : stored()) {
            names.add(plan.getDescription());
        }
        return names;
    }

    /** The row on screen showing the description, or null. */
    private View row(String description) {
        RecyclerView list = fragment.requireView().findViewById(R.id.rv_action_set);
        // The list is measured and laid out by hand at 1080 by 4000 pixels so that the
        // RecyclerView creates its rows. A row lying beyond that height would not be created and
        // would be reported as null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView text = child.findViewById(R.id.action_description);
            // contentEquals compares the String with the CharSequence the TextView holds, whatever
            // type that is.
            if (description.contentEquals(text.getText())) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void addingTwoPlansListsAndStoresBoth() {
        open();
        // Counts are relative, because the set may already hold plans before the test adds any.
        int before = stored().size();
        add("Stretch your arms");
        add("Walk to the window");
        assertEquals(before + 2, stored().size());
        assertTrue(storedNames().contains("Stretch your arms"));
        assertTrue(storedNames().contains("Walk to the window"));
        assertNotNull(row("Stretch your arms"));
        assertNotNull(row("Walk to the window"));
    }

    @Test
    public void inputCardShowsAndFollowsItsViewModelText() {
        open();
        // The card binding is the included layout of the binding on the fragment's root. The test
        // assigns the fragment's view model to it and expects the input field to show the view
        // model's text and to follow a later change.
        TextInputBinding card = ((ActionSetBinding) ViewDataBinding.getBinding(fragment.requireView())).includedLayout;
        ActionViewModel viewModel = fragment.getViewModel();
        viewModel.nameInput.d("Squats");
        card.mViewModel = viewModel;
        card.i();
        idle();
        assertEquals("Squats", card.input.getText().toString());
        viewModel.nameInput.d("Lunges");
        idle();
        assertEquals("Lunges", card.input.getText().toString());
    }

    @Test
    public void emptyDescriptionShowsToastAndAddsNothing() {
        open();
        int before = stored().size();
        add("");
        assertEquals("Action description required", ShadowToast.getTextOfLatestToast());
        // The stored count is unchanged, so an empty description adds nothing.
        assertEquals(before, stored().size());
    }

    @Test
    public void deleteRemovesThePlan() {
        open();
        add("Roll your shoulders");
        add("Neck turns");
        int before = stored().size();
        // The delete button is taken from the row that shows the description, so the right plan is
        // removed whatever order the rows are in.
        row("Roll your shoulders").findViewById(R.id.btn_action_option_delete).performClick();
        idle();
        assertEquals(before - 1, stored().size());
        assertTrue(!storedNames().contains("Roll your shoulders"));
        assertTrue(storedNames().contains("Neck turns"));
    }

    @Test
    public void playPutsAnActionOfThePlanIntoTheStream() {
        open();
        add("Squats");
        String planId = null;
        // Finds the id of the plan just added, by matching its description.
        for (Plan plan : stored()) {
            if ("Squats".equals(plan.getDescription())) {
                planId = plan.getId();
            }
        }
        // The time taken before the click is the lower bound for the new action's creation time.
        long start = System.currentTimeMillis();
        row("Squats").findViewById(R.id.btn_action_option_play).performClick();
        idle();
        int found = 0;
        // Searches every action in the default Realm and expects exactly one whose option id is
        // the plan's id, titled with the plan's description.
        for (Action action : Realm.getDefaultInstance().where(Action.class).findAll()) {
            if (planId.equals(action.getActionOptionId())) {
                found++;
                assertTrue(action.getCreated() >= start);
                assertEquals("Squats", action.getTitle());
            }
        }
        assertEquals(1, found);
    }
}
