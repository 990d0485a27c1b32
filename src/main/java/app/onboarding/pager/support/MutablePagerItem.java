/*
 * A pager item whose fragment can be replaced after creation, as the adapter does.
 */
package app.onboarding.pager.support;

import androidx.fragment.app.Fragment;

public interface MutablePagerItem extends PagerItem {
   void setFragment(Fragment fragment);
}
