/*
 * An animator callback for a page change driven by a fake drag of the onboarding pager. It
 * releases the drag when the animation finishes or is cancelled. On normal completion it also
 * moves the pager to the target page. The pager is looked up by id on each call, so the listener
 * keeps only the fragment and the index.
 */
package app.onboarding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.taldezo.deskfit.feature.onboarding.OnboardingFragment;
import com.taldezo.deskfit.feature.onboarding.pager.FadeableViewPager;

import app.action.ViewIds;

public final class PageAnimatorListener extends AnimatorListenerAdapter {
    public final OnboardingFragment fragment;
    /**
     * This is the page index that is passed to setCurrentItem once the animation ends.
     */
    public final int targetPage;

    @Override
    public void onAnimationEnd(Animator animation) {
        FadeableViewPager pager = (FadeableViewPager) fragment.findViewById(ViewIds.ob_pager);
        // The fake drag is ended only while one runs, in both end and cancel paths.
        if (pager.isFakeDragging()) {
            ((FadeableViewPager) fragment.findViewById(ViewIds.ob_pager)).endFakeDrag();
        }

        // setCurrentItem runs after the drag is ended, so the pager settles exactly on targetPage
        // even if the drag stopped partway. A cancelled animation skips this step and leaves the
        // pager where the drag stopped.
        FadeableViewPager target = (FadeableViewPager) fragment.findViewById(ViewIds.ob_pager);
        target.setCurrentItem(targetPage);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        FadeableViewPager pager = (FadeableViewPager) fragment.findViewById(ViewIds.ob_pager);
        if (pager.isFakeDragging()) {
            ((FadeableViewPager) fragment.findViewById(ViewIds.ob_pager)).endFakeDrag();
        }
    }

    public PageAnimatorListener(OnboardingFragment fragment, int targetPage) {
        super();
        this.fragment = fragment;
        this.targetPage = targetPage;
    }
}
