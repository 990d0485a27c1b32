/*
 * Runs first-run onboarding in the real activity and checks paging, button movement, rotation and
 * what finishing leaves behind. open() sets the first-run flag, empties Realm, cancels all jobs
 * and swaps a fresh slide fragment into each static OnboardingPages entry. It then builds the
 * activity and keeps the onboarding fragment from the nav host. Each button press is followed by a
 * one-second idle of the paused main looper, so page changes and button animations complete.
 * assertFinished is the shared end check: flag cleared, action stream shown, the sample plans
 * stored in order and one action_job due in 3000 ms.
 */
package com.taldezo.deskfit.feature.onboarding;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.navigation.Navigation;
import androidx.viewpager.widget.ViewPager;
import app.action.ViewIds;
import app.action.data.ActionRepository;
import app.action.model.Plan;
import app.onboarding.OnboardingPages;
import app.onboarding.pager.support.SlideFragmentHolder;
import app.prefs.PreferenceUtils;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.taldezo.deskfit.DeskFitActivity;
import com.taldezo.deskfit.R;
import io.realm.Realm;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import org.junit.*;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Onboarding on a first run of the app. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    /**
     * Kept so rotate() can recreate the activity and tearDown() can destroy it.
     */
    private ActivityController<DeskFitActivity> controller;
    private DeskFitActivity activity;
    private OnboardingFragment fragment;

    // The pages are static: destroying the activity frees their fragments for the next test.
    @After public void tearDown() {
        // Null when open() throws before the activity is built. Otherwise pause, stop and destroy
        // walk the lifecycle back down from resumed.
        if (controller != null) controller.pause().stop().destroy();
        GlobalContext.INSTANCE.stop();
    }

    private void open() {
        PreferenceUtils.putBoolean("PREF_KEY_FIRST_RUN", true);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.deleteAll());
        realm.close();
        // Cancelling every job means assertFinished's single-job count sees only the job this test
        // schedules.
        JobManager.create(org.robolectric.RuntimeEnvironment.getApplication()).cancelAll();
        // Fresh slides, in case an earlier test's activity still holds the static pages' ones.
        for (SlideFragmentHolder page : OnboardingPages.pages) {
            SlideFragmentHolder.SlideFragment slide = new SlideFragmentHolder.SlideFragment();
            // The new slide reuses the page's arguments, so only the fragment instance changes.
            slide.setArguments(page.getFragment().getArguments());
            page.setFragment(slide);
        }
        controller = Robolectric.buildActivity(DeskFitActivity.class).setup();
        activity = controller.get();
        idle(0);
        // The nav host's primary navigation fragment is the current destination's fragment, here
        // onboarding.
        fragment = (OnboardingFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_desk_fit)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * idleFor moves the looper clock forward by ms and runs every task due by then, which lets
     * timed animations end.
     */
    private static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    private ImageButton button(int id) { return activity.findViewById(id); }

    private int destination() {
        return Navigation.findNavController(activity, R.id.nav_host_fragment_desk_fit).getCurrentDestination().getId();
    }

    private void next() {
        button(ViewIds.ob_button_next).performClick();
        idle(1000);
    }

    /**
     * Pixel distance the back button is pushed down while hidden.
     */
    private float offset() { return activity.getResources().getDimensionPixelSize(R.dimen.ob_y_offset); }

    @Test
    public void nextThroughSixPagesFinishesOnboarding() {
        open();
        assertEquals(R.id.dest_onboarding, destination());
        // Five presses move the pager from page 0 to page 5. The flag stays set because the last
        // page has not been left yet.
        for (int page = 1; page < 6; page++) {
            next();
            assertEquals(page, ((ViewPager) activity.findViewById(ViewIds.ob_pager)).getCurrentItem());
        }
        assertTrue(PreferenceUtils.getBoolean("PREF_KEY_FIRST_RUN", true));
        // Next on the sixth page finishes instead of paging.
        next();
        assertFinished();
    }

    @Test
    public void rotatingDuringAndAfterOnboarding() {
        open();
        next();
        // Two presses reach page 2, and recreation must keep that page.
        next();
        rotate();
        assertEquals(2, ((ViewPager) activity.findViewById(ViewIds.ob_pager)).getCurrentItem());
        // Four more presses: pages 3, 4 and 5, then finish.
        for (int page = 3; page <= 6; page++) next();
        assertFinished();
        // After finishing, the recreated activity must open on the stream, not on onboarding
        // again.
        rotate();
        assertEquals(R.id.dest_action_stream, destination());
    }

    private void rotate() {
        controller.recreate();
        // Recreation builds a new activity, so this field is refreshed; fragment is not, and it
        // still points at the first activity's fragment.
        activity = controller.get();
        idle(0);
    }

    private void assertFinished() {
        assertFalse(PreferenceUtils.getBoolean("PREF_KEY_FIRST_RUN", true));
        assertEquals(R.id.dest_action_stream, destination());
        List<String> names = new ArrayList<>();
        try (ActionRepository repo = new ActionRepository()) {
            for (Plan plan : repo.getOrCreateActionSet().actions) {
                names.add(plan.getDescription());
            }
        }
        assertEquals(Arrays.asList(activity.getResources().getStringArray(R.array.sample_actions)), names);
        Set<JobRequest> jobs = JobManager.instance().getAllJobRequestsForTag("action_job");
        assertEquals(1, jobs.size());
        assertEquals(3000, jobs.iterator().next().getStartMs());
    }

    @Test
    public void backOnTheFirstPageDoesNothing() {
        open();
        button(ViewIds.ob_button_back).performClick();
        // Back on page 0 neither changes the page nor starts an animation on the back button.
        idle(1000);
        assertEquals(0, ((ViewPager) activity.findViewById(ViewIds.ob_pager)).getCurrentItem());
        assertNull(button(ViewIds.ob_button_back).getAnimation());
        assertEquals(R.id.dest_onboarding, destination());
        TextView title = activity.findViewById(R.id.ob_title);
        assertEquals(activity.getString(R.string.ob_title_overview), title.getText().toString());
    }

    @Test
    public void buttonsMoveWithThePages() {
        open();
        // First page: back hidden below, next in place.
        assertEquals(offset(), button(ViewIds.ob_button_back).getTranslationY(), 0.01f);
        assertEquals(0f, button(ViewIds.ob_button_next).getTranslationY(), 0.01f);
        assertFalse(button(ViewIds.ob_button_next).getDrawable() instanceof LayerDrawable);

        next();
        next();
        // Middle page: both in place; back goes back one page.
        assertEquals(0f, button(ViewIds.ob_button_back).getTranslationY(), 0.01f);
        assertEquals(0f, button(ViewIds.ob_button_back).getTranslationX(), 0.01f);
        assertEquals(0f, button(ViewIds.ob_button_next).getTranslationY(), 0.01f);
        button(ViewIds.ob_button_back).performClick();
        idle(1000);
        assertEquals(1, ((ViewPager) activity.findViewById(ViewIds.ob_pager)).getCurrentItem());

        for (int i = 0; i < 4; i++) next();
        // Last page: back still shown, next turned into finish.
        assertEquals(5, fragment.getCurrentPage());
        assertEquals(0f, button(ViewIds.ob_button_back).getTranslationY(), 0.01f);
        assertEquals(0f, button(ViewIds.ob_button_next).getTranslationY(), 0.01f);
        assertEquals(0f, activity.findViewById(ViewIds.ob_pager_indicator).getTranslationY(), 0.01f);
        LayerDrawable icon = (LayerDrawable) button(ViewIds.ob_button_next).getDrawable();
        // On the last page the icon has two layers faded fully to layer 1: alpha 255 over layer 0
        // at alpha 0.
        assertEquals(255, icon.getDrawable(1).getAlpha());
        assertEquals(0, icon.getDrawable(0).getAlpha());
    }
}
