/*
 * Builds the fixed sequence of six onboarding slides once, when the class is first loaded. Each
 * slide is a holder made from a builder that is given a title string, a description string and an
 * image resource. Because the static initializer runs on first access to the class, the pages list
 * is already filled when any caller reads it. A slide's index in the array sets its position in
 * the list.
 */
package app.onboarding;

import com.taldezo.deskfit.R;

import app.onboarding.pager.support.SlideFragmentHolder;

import java.util.List;

public final class OnboardingPages {
    public static final OnboardingPages INSTANCE = null;
    public static final List<SlideFragmentHolder> pages;

    static {
        // The size 6 must equal the number of slots filled below, because an unfilled slot would
        // become a null entry in the list.
        SlideFragmentHolder[] pageArray = new SlideFragmentHolder[6];

        SlideFragmentHolder.Builder overview = new SlideFragmentHolder.Builder();
        overview.setTitleRes(R.string.ob_title_overview);
        overview.setDescriptionRes(R.string.ob_desc_overview);
        overview.setImageRes(R.drawable.desk_impact);
        pageArray[0] = new SlideFragmentHolder(overview);

        SlideFragmentHolder.Builder deskActions = new SlideFragmentHolder.Builder();
        deskActions.setTitleRes(R.string.ob_title_desk_actions);
        deskActions.setDescriptionRes(R.string.ob_desc_desk_actions);
        deskActions.setImageRes(R.drawable.desk_actions_cut);
        pageArray[1] = new SlideFragmentHolder(deskActions);

        SlideFragmentHolder.Builder actionStream = new SlideFragmentHolder.Builder();
        actionStream.setTitleRes(R.string.ob_title_action_stream);
        actionStream.setDescriptionRes(R.string.ob_desc_action_stream);
        actionStream.setImageRes(R.drawable.stream_cut_2);
        pageArray[2] = new SlideFragmentHolder(actionStream);

        SlideFragmentHolder.Builder streamOptions = new SlideFragmentHolder.Builder();
        streamOptions.setTitleRes(R.string.ob_title_stream_options);
        streamOptions.setDescriptionRes(R.string.ob_desc_stream_options);
        streamOptions.setImageRes(R.drawable.options_cut);
        pageArray[3] = new SlideFragmentHolder(streamOptions);

        SlideFragmentHolder.Builder drawerMenu = new SlideFragmentHolder.Builder();
        drawerMenu.setTitleRes(R.string.ob_title_drawer_menu);
        drawerMenu.setDescriptionRes(R.string.ob_desc_drawer_menu);
        drawerMenu.setImageRes(R.drawable.nav_cut_2);
        pageArray[4] = new SlideFragmentHolder(drawerMenu);

        SlideFragmentHolder.Builder getReady = new SlideFragmentHolder.Builder();
        getReady.setTitleRes(R.string.ob_title_get_ready);
        getReady.setDescriptionRes(R.string.ob_desc_5);
        getReady.setImageRes(R.drawable.ic_launcher);
        pageArray[5] = new SlideFragmentHolder(getReady);

        // listOf wraps the array in a fixed-size list that keeps the array order, so the overview
        // slide is at index 0 and the get-ready slide is at index 5.
        pages = kotlin.collections.CollectionsKt.listOf(pageArray);
    }
}
