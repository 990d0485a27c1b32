/*
 * Starts the real DeskFitActivity under Robolectric on the action stream and checks its list,
 * period filter, status taps, pie share, button menu and empty state. open() must run first: it
 * clears the first-run flag, resets the stored period to 0, wipes the default Realm and may seed
 * three actions, all before the activity is built. The main looper is paused, so idle() follows
 * each click or selection; posted updates, animations and navigation then finish before asserting.
 * list() lays the RecyclerView out again on every call.
 */
package com.taldezo.deskfit.feature.actionstream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.action.model.Action;
import app.prefs.PreferenceUtils;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.gms.ads.AdView;
import com.taldezo.deskfit.DeskFitActivity;
import com.taldezo.deskfit.R;
import com.taldezo.deskfit.feature.actionstream.timeline.TimelineView;

import io.realm.Realm;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The action stream screen, the app's start destination. */
@RunWith(RobolectricTestRunner.class)
public class ActionStreamTest {
    /**
     * Local midnight today in epoch millis, fixed at class load. Seeds are offset from it, so
     * Stretch (+1 min) and Walk (+2 min) fall today and Yoga (-1 h, 23:00) falls yesterday,
     * whatever the clock says.
     */
    private static final long TODAY = LocalDate.now().toDateTimeAtStartOfDay().getMillis();
    private DeskFitActivity activity;

    @After
    public void tearDown() {
        GlobalContext.INSTANCE.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds an unmanaged Action and inserts it in its own write transaction. planId goes into the
     * action-option id, which groups actions under one plan for the pie share.
     */
    private static void add(String title, long created, String planId) {
        Action action = new Action();
        action.setTitle(title);
        action.setCreated(created);
        action.setActionOptionId(planId);
        Realm.getDefaultInstance().executeTransaction(realm -> realm.insert(action));
    }

    private void open(boolean seed) {
        PreferenceUtils.putBoolean("PREF_KEY_FIRST_RUN", false);
        PreferenceUtils.putInt("PREF_KEY_CURRENT_ACTION_STREAM_PERIOD", 0);
        // Deleting first keeps rows from an earlier test out of the list and out of the
        // empty-state check.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.deleteAll());
        if (seed) {
            add("Stretch", TODAY + 60_000, "plan-1");
            add("Walk", TODAY + 120_000, "plan-1");
            add("Yoga", TODAY - 3_600_000, "plan-2");
        }
        activity = Robolectric.buildActivity(DeskFitActivity.class).setup().get();
        idle();
    }

    private RecyclerView list() {
        RecyclerView list = activity.findViewById(R.id.rv_action_stream);
        // A RecyclerView has no children until it is measured and laid out. An exact 1080 by 4000
        // px is tall enough for every seeded row to be bound at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private String text(int row, int id) {
        return ((TextView) list().getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void todaysActionsNewestFirstWithTitlesAndStatuses() {
        open(true);
        // Period 0 shows only today's Walk and Stretch, newest first, so Walk (+2 min) sits above
        // Stretch (+1 min) and yesterday's Yoga is left out.
        assertEquals(2, list().getChildCount());
        assertEquals("Walk", text(0, R.id.text_timeline_title));
        assertEquals("Stretch", text(1, R.id.text_timeline_title));
        assertEquals("PROPOSED", text(0, R.id.text_timeline_action_status));
        assertEquals("PROPOSED", text(1, R.id.text_timeline_action_status));
        assertEquals("Today", text(0, R.id.text_item_pie_period));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_no_content).getVisibility());
        assertTrue(((ViewGroup) activity.findViewById(R.id.ad_frame)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void periodSpinnerFiltersAndStoresThePeriod() {
        open(true);
        Spinner spinner = activity.findViewById(R.id.spin_stream_period_filter);
        // Six periods are offered; index 1 is the one labelled Yesterday.
        assertEquals(6, spinner.getCount());
        spinner.setSelection(1);
        idle();
        assertEquals(1, PreferenceUtils.getInt("PREF_KEY_CURRENT_ACTION_STREAM_PERIOD", 0));
        assertEquals(1, list().getChildCount());
        assertEquals("Yoga", text(0, R.id.text_timeline_title));
        assertEquals("Yesterday", text(0, R.id.text_item_pie_period));
    }

    @Test
    public void tappingTheNodeCyclesTheStatusAndThePieShowsThePlansShare() {
        open(true);
        // No action is completed yet, so the plan's share in the half pie starts at 0%.
        assertEquals("0%", ((PieChart) list().getChildAt(0).findViewById(R.id.chart_half_pie)).getCenterText().toString());
        // Each tap moves the status one step: PROPOSED to COMPLETED, MISSED, SKIPPED, then back to
        // COMPLETED rather than PROPOSED.
        String[] expected = {"COMPLETED", "MISSED", "SKIPPED", "COMPLETED"};
        for (String status : expected) {
            list().getChildAt(0).findViewById(R.id.timeline_node).performClick();
            idle();
            assertEquals("Walk", text(0, R.id.text_timeline_title));
            assertEquals(status, text(0, R.id.text_timeline_action_status));
        }
        // One of the plan's two actions today is completed.
        assertEquals("50%", ((PieChart) list().getChildAt(0).findViewById(R.id.chart_half_pie)).getCenterText().toString());
        assertEquals("PROPOSED", text(1, R.id.text_timeline_action_status));
    }

    @Test
    public void eachRowsMarkerKeepsItsOwnTint() {
        open(true);
        // Two taps on the top row take Walk from PROPOSED through COMPLETED to MISSED. One tap on
        // the next row takes Stretch to COMPLETED.
        for (int row : new int[] {0, 0, 1}) { // Walk: MISSED, then Stretch below it: COMPLETED
            list().getChildAt(row).findViewById(R.id.timeline_node).performClick();
            idle();
        }
        // Index matches the row: red for Walk's MISSED, green for Stretch's COMPLETED.
        int[] colors = {R.color.red, R.color.green};
        for (int row = 0; row < 2; row++) {
            TimelineView node = list().getChildAt(row).findViewById(R.id.timeline_node);
            // PorterDuffColorFilter equality compares color and mode, so each row's marker must
            // carry its own status tint, not the other row's.
            assertEquals(new PorterDuffColorFilter(activity.getColor(colors[row]), PorterDuff.Mode.SRC_IN),
                    node.marker.getColorFilter());
        }
    }

    @Test
    public void buttonMenuOpensAndItsButtonsOpenTheirScreens() {
        open(true);
        View add = activity.findViewById(R.id.fab_add_action);
        // The first tap opens the menu and lifts the add button above its rest position; the
        // second tap brings it back to zero.
        activity.findViewById(R.id.fab_action_stream).performClick();
        idle();
        assertTrue(add.getTranslationY() < 0);
        activity.findViewById(R.id.fab_action_stream).performClick();
        idle();
        assertEquals(0f, add.getTranslationY(), 0.01f);
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment_desk_fit);
        add.performClick();
        idle();
        assertEquals(R.id.dest_action_set, nav.getCurrentDestination().getId());
        // Popping back returns to the stream so the options button is on screen again.
        nav.popBackStack();
        idle();
        activity.findViewById(R.id.fab_stream_options).performClick();
        idle();
        assertEquals(R.id.dest_stream_options, nav.getCurrentDestination().getId());
    }

    @Test
    public void anEmptyPeriodShowsTheEmptyStateView() {
        open(false);
        assertEquals(0, list().getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_no_content).getVisibility());
        assertEquals("No actions in this period yet",
                ((TextView) activity.findViewById(R.id.text_no_content)).getText().toString());
    }
}
