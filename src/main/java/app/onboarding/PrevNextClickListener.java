/*
 * A click listener that reads the fragment's back button mode at each click and asks the fragment
 * to move to the matching page.
 */
package app.onboarding;

import android.view.View;

import com.taldezo.deskfit.feature.onboarding.OnboardingFragment;
import com.taldezo.deskfit.feature.onboarding.pager.FadeableViewPager;

import app.action.ViewIds;

/**
 * Back button handler whose behaviour depends on the fragment's back button mode, not the pager
 * position.
 */
public final class PrevNextClickListener implements View.OnClickListener {
    public final OnboardingFragment frag;

    @Override
    public final void onClick(View v) {
        int backButtonMode = frag.backButtonMode();
        // Mode 2 jumps to the fragment's last page index. Mode 1 steps back one page from the
        // pager's current item, for example from 3 to 2. Any other mode leaves the page unchanged.
        if (backButtonMode == 2) {
            frag.goToPage(frag.lastPageIndex());
        } else if (backButtonMode == 1) {
            FadeableViewPager pager = (FadeableViewPager) frag.findViewById(ViewIds.ob_pager);
            frag.goToPage(pager.getCurrentItem() - 1);
        }
    }

    public PrevNextClickListener(OnboardingFragment frag) {
        this.frag = frag;
    }
}
