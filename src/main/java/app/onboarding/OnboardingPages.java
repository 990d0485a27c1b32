package app.onboarding;

import com.taldezo.deskfit.R;

import app.onboarding.pager.support.OnboardingPage;

import java.util.List;

/**
 * Static list of the six onboarding pages, in display order.
 */
public final class OnboardingPages {
    public static final OnboardingPages INSTANCE = null;
    public static final List<OnboardingPage> pages;

    static {
        // Array size must match the number of pages filled below; an unfilled slot would stay
        // null.
        OnboardingPage[] pageArray = new OnboardingPage[6];

        OnboardingPage.Builder overview = new OnboardingPage.Builder();
        overview.setTitleResource(R.string.ob_title_overview);
        overview.setDescriptionResource(R.string.ob_desc_overview);
        // resourceId is the drawable shown on the page, set directly on the builder.
        overview.resourceId = R.drawable.desk_impact;
        pageArray[0] = new OnboardingPage(overview);

        OnboardingPage.Builder deskActions = new OnboardingPage.Builder();
        deskActions.setTitleResource(R.string.ob_title_desk_actions);
        deskActions.setDescriptionResource(R.string.ob_desc_desk_actions);
        deskActions.resourceId = R.drawable.desk_actions_cut;
        pageArray[1] = new OnboardingPage(deskActions);

        OnboardingPage.Builder actionStream = new OnboardingPage.Builder();
        actionStream.setTitleResource(R.string.ob_title_action_stream);
        actionStream.setDescriptionResource(R.string.ob_desc_action_stream);
        actionStream.resourceId = R.drawable.stream_cut_2;
        pageArray[2] = new OnboardingPage(actionStream);

        OnboardingPage.Builder streamOptions = new OnboardingPage.Builder();
        streamOptions.setTitleResource(R.string.ob_title_stream_options);
        streamOptions.setDescriptionResource(R.string.ob_desc_stream_options);
        streamOptions.resourceId = R.drawable.options_cut;
        pageArray[3] = new OnboardingPage(streamOptions);

        OnboardingPage.Builder drawerMenu = new OnboardingPage.Builder();
        drawerMenu.setTitleResource(R.string.ob_title_drawer_menu);
        drawerMenu.setDescriptionResource(R.string.ob_desc_drawer_menu);
        drawerMenu.resourceId = R.drawable.nav_cut_2;
        pageArray[4] = new OnboardingPage(drawerMenu);

        OnboardingPage.Builder getReady = new OnboardingPage.Builder();
        getReady.setTitleResource(R.string.ob_title_get_ready);
        // The last page uses a description resource named differently from the others; keep it in
        // step if pages are renamed.
        getReady.setDescriptionResource(R.string.ob_desc_5);
        getReady.resourceId = R.drawable.ic_launcher;
        pageArray[5] = new OnboardingPage(getReady);

        // Index order here is the pager order, so the last index is the final page.
        pages = h.e.b.c.d0.d_2.t2(pageArray);
    }
}
