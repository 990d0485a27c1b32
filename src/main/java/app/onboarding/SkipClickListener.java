/*
 * A click listener that passes each click to the fragment's static skip method with the held
 * fragment and ignores the clicked view.
 */
package app.onboarding;

import android.view.View;

import com.taldezo.deskfit.feature.onboarding.OnboardingFragment;

public final class SkipClickListener implements View.OnClickListener {
    public final OnboardingFragment frag;

    public SkipClickListener(OnboardingFragment frag) {
        this.frag = frag;
    }

    @Override
    public final void onClick(View v) {
        OnboardingFragment.skip(frag);
    }
}
