package app.onboarding.pager.support;

import g.n.d.Fragment;

/**
 * One entry of the pager; the adapter asks it for the fragment to show.
 */
public interface PagerItem {
   boolean isInitialized();

   Fragment getFragment();

   boolean isVisible();
}
