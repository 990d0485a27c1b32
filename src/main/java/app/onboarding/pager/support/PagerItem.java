/*
 * One pager page: its fragment, plus whether it is initialized and visible.
 */
package app.onboarding.pager.support;

import androidx.fragment.app.Fragment;

public interface PagerItem {
   boolean isInitialized();

   Fragment getFragment();

   boolean isVisible();
}
